package com.evnera.fitbill.rqcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evnera.fitbill.rqcode.camera.CameraManager;

/**
 * Lies over the camera preview of the scan screen: it darkens all but the scan frame, outlines
 * the frame and runs a scan line down it while scanning.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 50L;
    /**
     * ARGB with alpha 0x80, so the preview shows through dimmed outside the frame.
     */
    private static final int MASK_COLOR = 0x80000000;
    private static final int FRAME_COLOR = Color.WHITE;
    private static final int LINE_COLOR = Color.GREEN;
    private static final int LINE_STEP = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    /**
     * -1 lies above any frame top, so the next onDraw puts the line at the frame's top.
     */
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Redraws the frame, and starts the scan line again from the top.
     */
    public void drawViewfinder() {
        lineTop = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame comes from the camera manager, so nothing is drawn until setCameraManager has
        // been called.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four rectangles cover everything outside the frame: a full-width band above, strips to
        // its left and right, and a full-width band below.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);

        // With a frame from 100 to 300, the line goes 100, 105, … up to 295, then wraps back to
        // 100.
        if (lineTop < frame.top || lineTop >= frame.bottom - LINE_STEP) {
            lineTop = frame.top;
        } else {
            lineTop += LINE_STEP;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(LINE_COLOR);
        canvas.drawRect(frame.left + LINE_STEP, lineTop, frame.right - LINE_STEP, lineTop + 2, paint);
        // Asks for a redraw of only the frame's area after 50 ms, and that keeps the scan line
        // moving.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
