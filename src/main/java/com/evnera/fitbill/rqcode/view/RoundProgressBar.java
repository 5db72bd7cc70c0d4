package com.evnera.fitbill.rqcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc for progress / max, drawn clockwise from the top. The max starts at 6, the
 * seconds of the session's countdown.
 */
public class RoundProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    /**
     * Colours of the ring and of the progress arc.
     */
    protected int roundColor = Color.parseColor("#FFD6D6D6");
    protected int roundProgressColor = Color.parseColor("#FF4CAF50");
    private float roundWidth;
    private int max = 6;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roundWidth = 6 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        float radius = Math.min(centreX, centreY) - roundWidth / 2;
        paint.setColor(roundColor);
        canvas.drawCircle(centreX, centreY, radius, paint);
        oval.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        paint.setColor(roundProgressColor);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }

    /**
     * A max below 1 is ignored.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
        }
    }

    /**
     * Kept within 0..max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }
}
