/*
 * Stand-in for the AChartEngine chart library (org.achartengine), which no registry serves:
 * how one series is drawn. GraphicalView uses the colour and line width; the rest is kept only.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private int color;
	private float lineWidth = 1;
	private PointStyle pointStyle;
	private boolean fillPoints;
	private boolean displayChartValues;
	private float chartValuesSpacing;
	private float chartValuesTextSize;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void setDisplayChartValues(boolean displayChartValues) {
		this.displayChartValues = displayChartValues;
	}

	public void setChartValuesSpacing(float chartValuesSpacing) {
		this.chartValuesSpacing = chartValuesSpacing;
	}

	public void setChartValuesTextSize(float chartValuesTextSize) {
		this.chartValuesTextSize = chartValuesTextSize;
	}
}
