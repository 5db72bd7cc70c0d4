/*
 * Keeps the wheel's position as currentItem plus a pixel scrollingOffset, both read by onDraw.
 * onTouchEvent starts scrolling on a press and turns each move into a doScroll delta. On release
 * it either starts a Scroller fling or calls justify. computeScroll feeds each step of a fling or
 * settle animation from the scroller into doScroll, and calls justify again when the scroller
 * stops; justify then either animates to the nearest item or, with no offset left, ends the
 * scrolling. The scrolling flag pairs each onScrollingStarted with one onScrollingFinished, and
 * changing listeners hear changes made through setCurrentItem, which doScroll also uses.
 */
package com.evnera.fitbill.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker drawing the text items of a WheelAdapter, the current one in the middle
 * between two lines. Dragging and flinging move the items; when the wheel stops, it settles on the
 * nearest item. Not cyclic: the first and last items stop in the middle.
 */
public class WheelView extends View {

    /**
     * Sets the measured height: five item heights plus vertical padding.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem = 0;
    /**
     * Pixels the items are moved down from their rest place, less than one item either way.
     */
    private int scrollingOffset = 0;
    /**
     * Set on the first press and cleared only by justify once no offset is left, so a press during
     * a fling or settle does not fire a second onScrollingStarted.
     */
    private boolean scrolling = false;
    /**
     * Twice the text size; at 20sp with a scaledDensity of 2, the text is 40px and an item is
     * 80px.
     */
    private int itemHeight;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * downY is where the press began, for the slop check; lastY is the previous touch y, for move
     * deltas; lastScrollY is the previous scroller y, for animation deltas.
     */
    private int touchSlop, minFlingVelocity;
    private int downY, lastY, lastScrollY;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextSize(20 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textPaint.getTextSize() * 2);
        linePaint.setColor(Color.parseColor("#FF4CAF50"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * A current item past the new adapter's end moves to its last item, without a change event.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // With an empty adapter, min gives -1 and max lifts it to 0.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are moved to the nearest item; a change tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // With no items, nothing changes and no listener is called.
        if (getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes for at least two characters, even with no adapter.
        int length = Math.max(adapter == null ? 0 : adapter.getMaximumLength(), 2);
        // Width of a "0" times the length, plus one item height of margin; a 22px "0" at length 4
        // with 80px items gives 88 + 80 = 168px before padding.
        int width = (int) (textPaint.measureText("0") * length) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this shifts the text down to centre it on y;
        // ascent -37 and descent 10 give 13.5.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Items drawn on each side; a 400px height with 80px items gives 400 / 80 / 2 + 1 = 3, one
        // beyond the visible rows, so a row moving in with the offset is already drawn.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // Items fade with their distance from the middle.
            float distance = Math.min(1f, Math.abs(y - centerY) / centerY);
            textPaint.setColor(i == 0 ? Color.BLACK : Color.DKGRAY);
            // Alpha runs from 255 in the middle down to 76 at a distance of 1, since 255 × 0.3 =
            // 76.5.
            textPaint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            canvas.drawText(adapter.getItem(index), centerX, y + baseline, textPaint);
        }
        // The two lines lie half an item above and below the centre and frame the current item.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes events while disabled or empty, so nothing scrolls.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        // Obtained on the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Keeps the parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            // A new press stops any running fling or settle animation in place.
            scroller.forceFinished(true);
            downY = y;
            if (!scrolling) {
                scrolling = true;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // lastY holds the y of the previous event, which includes the press itself.
            doScroll(y - lastY);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Velocity in pixels per second; positive means downward, which moves the items down.
            velocityTracker.computeCurrentVelocity(1000);
            int velocity = (int) velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            // Flings only when the finger travelled at least the touch slop and the speed passes
            // the minimum; otherwise the wheel settles where it is.
            if (Math.abs(y - downY) >= touchSlop && Math.abs(velocity) > minFlingVelocity) {
                lastScrollY = 0;
                // The scroller starts at 0 with bounds wide enough not to clamp the fling; the
                // wheel ends stop it in doScroll instead.
                scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
            } else {
                justify();
            }
            break;
        }
        // Runs for every action, so the next move measures from here.
        lastY = y;
        return true;
    }

    /**
     * Moves the items down by delta pixels (up when negative), passing the current item on to the
     * item that reaches the middle.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        scrollingOffset += delta;
        // Each whole item height of offset moves the current item by one, the opposite way. With
        // itemHeight 80, currentItem 5 and an offset of 170, 170 / 80 = 2 gives pos 3 and the
        // offset drops to 10. Division truncates toward zero, so the offset stays under one item
        // either way.
        int pos = Math.max(0, Math.min(count - 1, currentItem - scrollingOffset / itemHeight));
        scrollingOffset -= (currentItem - pos) * itemHeight;
        // Fires the changing listeners only when pos differs.
        setCurrentItem(pos);
        // At the first item the items cannot move further down, and at the last they cannot move
        // further up. The offset that the clamp left over is dropped, and a fling stops there.
        if (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest item, or ends the scrolling when the wheel already rests on one.
     */
    private void justify() {
        int delta = -scrollingOffset;
        // More than half an item down: scrolls on to a full item, which doScroll turns into the
        // previous item at offset 0. With itemHeight 80, offset 50 gives a delta of 30, while
        // offset 30 gives -30 back to 0.
        if (scrollingOffset > itemHeight / 2) {
            delta = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2) {
            delta = -itemHeight - scrollingOffset;
        }
        if (delta != 0) {
            lastScrollY = 0;
            // A 200ms animation, stepped by computeScroll.
            scroller.startScroll(0, 0, 0, delta, 200);
            invalidate();
        } else if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; doScroll invalidates, which brings the next
        // step.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // After a fling or settle ends, justify either starts a settle or, at offset 0, ends
            // the scrolling.
            if (scroller.isFinished()) {
                justify();
            }
        }
    }
}
