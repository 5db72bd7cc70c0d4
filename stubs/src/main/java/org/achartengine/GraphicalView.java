/*
 * Stand-in for the AChartEngine chart library (org.achartengine), which no registry serves.
 * The chart view draws each series as a line with a dot at each point, in its renderer's colour
 * and width, inside the renderer's margins and axis ranges; its other settings are kept only.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Margins are top, left, bottom, right.
		int[] margins = renderer.getMargins();
		float left = margins[1];
		float top = margins[0];
		float width = getWidth() - margins[1] - margins[3];
		float height = getHeight() - margins[0] - margins[2];
		canvas.clipRect(left, top, left + width, top + height);
		for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			double minX = renderer.getXAxisMin();
			double minY = renderer.getYAxisMin();
			double spanX = renderer.getXAxisMax() > minX ? renderer.getXAxisMax() - minX : 1;
			double spanY = renderer.getYAxisMax() > minY ? renderer.getYAxisMax() - minY : 1;
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(seriesRenderer.getLineWidth());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - minX) * width / spanX);
				float y = (float) (top + height - (series.getY(i) - minY) * height / spanY);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				// Each point is a dot as well, so that a series of one point shows.
				canvas.drawCircle(x, y, renderer.getPointSize() / 2, paint);
				lastX = x;
				lastY = y;
			}
		}
	}
}
