/*
 * Stand-in for the AChartEngine chart library (org.achartengine), which no registry serves:
 * the point style that util/ShowLineUtil names.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
