/*
 * A custom View that draws a line chart of float values, with a date and the value printed beside
 * each point. The constructor stores the screen size and picks the dot colour from the record type
 * on the app singleton, then init builds the paints and sets the view width from the number of
 * points. onDraw passes control to drawBrokenLine only once data is present. The line paint's
 * colour follows the same record-type rule as the dots, and both are fixed at construction time.
 */
package com.evnera.fitbill.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.evnera.fitbill.MyApp;

import java.util.List;

/**
 * @desc: 首页折线图
 */
public class HomeDiagram extends View {
    // 折线数据和对应的日期
    private List<Float> values;
    /**
     * Date labels matched to values by index; only drawing reads them, and there must be at least
     * as many as there are values.
     */
    private List<String> timelists;
    // 折线图的颜色
    private int fineLineColor = Color.RED; // 默认颜色
    private int blueLineColor = Color.CYAN; // 记录类型为1时的颜色
    private int orangeLineColor = 0xffd56f2b;
    private int CycleColor = fineLineColor; // 圆点颜色
    private Paint paint_brokenLine;
    private Paint paint_brokenline_big;
    private Paint paint_date; // 日期画笔
    private Paint paint_dottedline;

    // 左边距、尺寸基数、屏幕宽高、点之间的x间隔
    private float interval_left;
    /**
     * Size base for stroke widths and text sizes; init sets it to 10, so the text size is 40 px
     * and the line stroke is 5 px.
     */
    private float tb;
    private int screenWidth, screenHeight;
    /**
     * Set in init to screenWidth / 6; it drives the view width and the x position of a lone point.
     */
    private float interval_left_right;
    private float chart_startx;
    private float dotted_text;

    public float getChart_startx() {
        return chart_startx;
    }

    public void setChart_startx(float chart_startx) {
        this.chart_startx = chart_startx;
    }

    public float getDotted_text() {
        return dotted_text;
    }

    public void setDotted_text(float dotted_text) {
        this.dotted_text = dotted_text;
    }

    // 时间索引
    private int time_index;
    // 辅助画笔
    private Paint framPanint;
    // 画折线图的path
    private Path path;

    /**
     * screenWidth must be set before init runs, because init derives the point spacing and view
     * width from it; timelists is assigned after init, which works because only drawing reads it.
     */
    public HomeDiagram(Context context, List<Float> values, List<String> timelists, int screenWidth, int screenHeight) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        if (MyApp.getInstance().trainingRecord.getRecordType() != 1) {
            CycleColor = fineLineColor;
        } else {
            CycleColor = blueLineColor;
        }
        init(values);
        this.timelists = timelists;
    }

    /**
     * @方法：init
     * @描述：初始化 参数
     * @参数：@param values
     * 返回值：void
     **/
    public void init(List<Float> values) {
        // With null or empty data nothing is stored and no paints are built. values then stays
        // null, and onDraw checks the same condition before touching any paint.
        if (values == null || values.size() == 0)
            return;
        this.values = values;

        getResources();
        tb = 10;
        // The division is done on ints before widening to float, so 1081 / 6 gives 180, not
        // 180.17.
        interval_left_right = screenWidth / 6;

        // 左边的时间间隔
        interval_left = tb * 0.5f;

        paint_date = new Paint();
        paint_date.setStrokeWidth(tb * 0.1f);
        paint_date.setTextSize(tb * 4);
        paint_date.setColor(fineLineColor);
        paint_date.setAntiAlias(true);

        paint_brokenLine = new Paint();
        paint_brokenLine.setStrokeWidth(tb * 0.5f);
        paint_brokenLine.setTextSize(tb * 4);
        // Record type 1 draws the line and value text in cyan; any other type draws them in red,
        // the same as the dots.
        if (MyApp.getInstance().trainingRecord.getRecordType() != 1) {
            paint_brokenLine.setColor(fineLineColor);
        } else {
            paint_brokenLine.setColor(blueLineColor);
        }
        paint_brokenLine.setAntiAlias(true);

        paint_dottedline = new Paint();
        paint_dottedline.setStyle(Paint.Style.STROKE);
        paint_dottedline.setColor(fineLineColor);
        paint_dottedline.setAntiAlias(true);

        paint_brokenline_big = new Paint();
        paint_brokenline_big.setStrokeWidth(tb * 0.5f);
        paint_brokenline_big.setColor(fineLineColor);
        paint_brokenline_big.setAntiAlias(true);

        // 辅助画笔
        framPanint = new Paint();
        framPanint.setAntiAlias(true);

        path = new Path();

        // Width is (count + 5) spacings; for example, 4 values with a spacing of 180 give 1620 px,
        // so a parent that can scroll can pan across the chart. Height fills the parent.
        setLayoutParams(new ViewGroup.LayoutParams((int) (this.values.size() * interval_left_right + interval_left_right * 5), ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values == null || values.size() == 0)
            return;
        drawBrokenLine(canvas);
    }


    /**
     * @param canvas 画布
     * @方法：drawStraightLine
     * @描述：绘制直线
     * @参数：void
     * 返回值：void
     **/
    public void drawStraightLine(Canvas canvas) {
        paint_dottedline.setColor(fineLineColor);
        // Draws with paint_brokenline_big from half the screen width to twice the screen width
        // along the bottom edge.
        canvas.drawLine(screenWidth / 2, getHeight() - tb * 0.2f, screenWidth * 2, getHeight(), paint_brokenline_big);
    }

    /**
     * @param canvas 画布
     * @方法：drawBrokenLine
     * @描述：绘制折线
     * @参数：void
     * 返回值：void
     **/
    public void drawBrokenLine(Canvas canvas) {
        // Text baseline 35 px from the top, used only for the date of a lone point.
        float index = tb * 3 + 5;
        if (values.size() == 1) {
            // 只有一个数据时只画一个点
            float x1 = (interval_left_right) * 1;
            // A lone point sits at one spacing from the left and halfway down the view, unlike the
            // multi-point layout below, which is measured from the screen height.
            float y1 = getHeight() * 0.5f;
            drawCircleView(canvas, x1 - 8, y1 + 5, true, CycleColor);
            if (timelists.get(0) != null) {
                // Subtracting length() moves the text one pixel per character, not by its measured
                // width.
                canvas.drawText(timelists.get(0), (interval_left_right) * 1 - timelists.get(0).length() - 15, index, paint_date);
                canvas.drawText(String.format("%.1f", values.get(0)), x1, y1 + 55, paint_brokenLine);
            }
        } else {
            // Each pass draws the segment from point i to i+1, so size-1 passes cover every point.
            // timelists must hold at least as many entries as values, or get throws.
            for (int i = 0; i < values.size() - 1; i++) {
                // Multi-point x positions use a fixed 150 px step from x = 50, apart from
                // interval_left_right; for example, i = 2 gives x1 = 350 and x2 = 500.
                float baseWidth = 150f;
                float baseHeight = 300f;
                float baseX = 50f;
                float x1 = baseX + baseWidth * i;
                float x2 = baseX + baseWidth * (i + 1);

                // Larger values are drawn higher: with screenHeight 1920 and value 80, y = 1920 -
                // 80 - 300 = 1540.
                float y1 = screenHeight - values.get(i) - baseHeight;
                float y2 = screenHeight - values.get(i + 1) - baseHeight;

                // A point that would land above y = 50 is pulled down to y = 55, so it is not
                // drawn against the top edge.
                if (y1 < 50)
                    y1 = 55;

                if (y2 < 50)
                    y2 = 55;

                // 画线
                canvas.drawLine(x1, y1, x2, y2, paint_brokenLine);

                // Each pass labels point i, and the last pass (i == size - 2) also labels point i
                // + 1, so every point gets one dot, one date and one value.
                if (i != 0) {
                    // 非第一个点设置圆点
                    if (i == values.size() - 2) {
                        drawCircleView(canvas, x1 + 5, y1 + 5, true, CycleColor);
                        // 画日期
                        canvas.drawText(timelists.get(i), (x1 - 28), y2 + 70, paint_date);
                        // 画消耗量
                        canvas.drawText(String.format("%.1f", values.get(i)), x1 - 10, y1 - 5, paint_brokenLine);
                        canvas.drawText(timelists.get(i + 1), (x2 - 28), y2 + 50, paint_date);
                        canvas.drawText(String.format("%.1f", values.get(i + 1)), x2 - 10, y2 - 5, paint_brokenLine);
                        drawCircleView(canvas, x2 + 3, y2 + 5, true, CycleColor);
                    } else {
                        drawCircleView(canvas, x1 + 5, y1 + 5, true, CycleColor);
                        // 画日期
                        canvas.drawText(timelists.get(i), (x1 - 28), y2 + 70, paint_date);
                        // 画消耗量
                        canvas.drawText(String.format("%.1f", values.get(i)), x1 - 10, y1 - 5, paint_brokenLine);
                    }
                } else if (i == values.size() - 2) {
                    drawCircleView(canvas, 1 * interval_left_right + 5, y1 + 5, true, CycleColor);
                    canvas.drawText(timelists.get(i), (x1 - 28), y2 + 70, paint_date);
                    canvas.drawText(String.format("%.1f", values.get(i)), ((interval_left_right) * 1) - 10, y1 - 5, paint_brokenLine);
                    canvas.drawText(timelists.get(i + 1), (x2 - 28), y2 + 70, paint_date);
                    canvas.drawText(String.format("%.1f", values.get(i + 1)), x2 - 10, y2 - 5, paint_brokenLine);
                    drawCircleView(canvas, x2 + 5, y2 + 5, true, CycleColor);
                } else {
                    // First point of a chart with more than two values; its value text starts at
                    // x1 rather than x1 - 10.
                    drawCircleView(canvas, x1 - 3, y1 + 5, true, CycleColor);
                    // 画日期和消耗量
                    canvas.drawText(timelists.get(i), (x1 - 28), y2 + 70, paint_date);
                    canvas.drawText(String.format("%.1f", values.get(i)), x1, y1 - 5, paint_brokenLine);
                }
            }
        }
    }

    // 绘制折线上的圆点
    private void drawCircleView(Canvas canvas, float x, float y, boolean whether_solid, int circleColor) {
        // A new Paint is built for each dot, so the colour and fill style apply only to that
        // circle, drawn with a fixed 7 px radius.
        Paint circle = new Paint();
        circle.setColor(circleColor);
        if (whether_solid) {
            // 实心的
            circle.setStyle(Paint.Style.FILL);
        } else {
            // 空心的
            circle.setStyle(Paint.Style.STROKE);
        }
        canvas.drawCircle(x, y, 7f, circle);
    }

    private void drawText(Canvas canvas, String str, float x, float y) {
        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(30f);
        canvas.drawText(str, x, y, textPaint);
    }

    /**
     * @param canvas 画布
     * @方法：drawDate
     * @描述：绘制日期
     * @参数：void
     * 返回值：void
     **/
    public void drawDate(Canvas canvas) {
        for (int i = 0; i < timelists.size(); i++) {
            paint_date.setStrokeWidth(tb * 4f);
        }
    }
}
