/*
 * Draws a fixed seven-point line chart across the view. Each value becomes a filled red dot with
 * its number beneath it, joined by a red line to the next dot. Each date becomes a label under a
 * vertical red grid line. All geometry is in raw pixels, measured from a baseline at two fifths of
 * DeviceUtil.SCREEN_HEIGHT.
 */
package com.evnera.fitbill.rqcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evnera.fitbill.util.DeviceUtil;

/**
 * The type Draw image.
 */
public class DrawImage extends View {

    /**
     * Instantiates a new Draw image.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public DrawImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Instantiates a new Draw image.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DrawImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Draw image.
     *
     * @param context the context
     */
    public DrawImage(Context context) {
        super(context);
    }

    /**
     * Draws text in 38 px blue monospace at a fixed spot, 16 px in from the left with its baseline
     * 80 px down; onDraw does not call it.
     */
    private void drawTxtView(Canvas canvas, String drawTxt) {

        Paint txtPaint = new Paint();
        txtPaint.setColor(Color.BLUE);
        txtPaint.setTextAlign(Paint.Align.LEFT);
        txtPaint.setTextSize(38);
        txtPaint.setAntiAlias(true);
        txtPaint.setTypeface(Typeface.MONOSPACE);
        canvas.drawText(drawTxt, 16, 80, txtPaint);
    }

    /**
     * Draws a radius-10 circle centred on (x, y); isSx true fills it, false draws only its
     * outline.
     */
    private void drawCircleView(Canvas canvas, float x, float y, boolean isSx, int color) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(color);
        if (isSx) {
            circlePaint.setStyle(Paint.Style.FILL);
        } else {
            circlePaint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawCircle(x, y, 10, circlePaint);
    }

    /**
     * Draws a 4 px red line; onDraw uses it both for chart segments and for vertical grid lines.
     */
    private void drawSlash(Canvas canvas, float x1, float y1, float x2, float y2) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4); //设置线的宽度
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * Draws data as 28 px red text, with (x, y) as the left end of its baseline.
     */
    private void drawText(Canvas canvas, String data, float x, float y) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(28);
        canvas.drawText(data, x, y, paint);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = DeviceUtil.SCREEN_WIDTH;  //屏幕宽度
        int height = DeviceUtil.SCREEN_HEIGHT; //屏幕高度
        String[] values = { "100", "200", "50", "80", "90", "150", "300" };//静态数据，图表需要的数据
        String[] dates = { "9/1", "9/2", "9/3", "9/4", "9/5", "9/6", "9/7" };//静态数据，图表需要的数据

        int xsite1;
        int ysite1;
        for (int i = 0; i < values.length; i++) {
            int ysite2;
            // Points sit 100 px apart starting at x = 50, so the seven points span x 50 to 650
            // whatever the screen width.
            xsite1 = 50 + i * 100;   //初始原点x坐标
            int xsite2 = xsite1 + 100;  //两点之间x的距离
            // Higher values sit higher because y grows downward: with a height of 1000 the
            // baseline is 400, and value 100 lands at y = 300.
            ysite1 = 2 * height / 5 - Integer.parseInt(values[i]); //  原点y坐标

            // The value label goes 30 px below its dot.
            ysite2 = ysite1 + 30;
            //画点，参数为点的x,y坐标
            drawCircleView(canvas, xsite1, ysite1, true, Color.RED);
            //画文本，第一个参数为文本内容，第二个参数为起始位置x坐标,第三个为起始位置y坐标
            drawText(canvas, values[i], xsite1, ysite2);
            // The last point has no next value, so it gets no segment; here ysite2 is reused to
            // hold the next point's y.
            if ((i) != (values.length - 1)) {
                ysite2 = 2 * height / 5 - Integer.parseInt(values[i + 1]);
                // 画线 参数为两个点的x,y坐标
                drawSlash(canvas, xsite1, ysite1, xsite2, ysite2);
            }
        }
        for (int i = 0; i < dates.length; i++) {
            xsite1 = 50 + i * 100;
            // Date labels sit 30 px below the baseline under the matching point's x, and each grid
            // line runs from y = 50 down to the baseline.
            drawText(canvas, dates[i], xsite1, 2 * height / 5 + 30);
            drawSlash(canvas, xsite1, 50, xsite1, 2 * height / 5);
        }

    }
}
