/*
 * Draws the 27 labels in equal horizontal bands and maps a touch's y to a band. chosen remembers
 * the last reported band, so the listener and overlay update once per letter change rather than
 * once per move event. Up and cancel reset the choice without notifying the listener.
 */
package com.evnera.fitbill.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母条: the letters A to Z and #; touching or sliding over one reports it to the
 * listener and shows it in the overlay TextView until the finger lifts.
 */
public class Sidebar extends View {

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means nothing is chosen, so the first touched band is always reported.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band height of one label; 540px gives 20px per letter.
        float height = getHeight() / (float) LETTERS.length;
        // The text size is capped by both the band height and the view width.
        paint.setTextSize(Math.min(height * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // Each baseline sits 0.8 of the way down its band.
            canvas.drawText(LETTERS[i], getWidth() / 2f, height * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // A y of 105 in a 540px view gives 105 / 540 × 27 = 5.25, which truncates to 5, the letter
        // F.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Keeps a finger slid above or below the view on A or #.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    /**
     * The overlay that shows the touched letter.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
