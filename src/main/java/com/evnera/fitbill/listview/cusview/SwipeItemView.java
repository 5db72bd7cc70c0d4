package com.evnera.fitbill.listview.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evnera.fitbill.R;

/**
 * A list row that slides left to show its edit and delete actions (R.layout.swipe_item_view).
 * CustomSwipeListView hands it the touches of its row; a horizontal drag scrolls the row, and on
 * release it settles open or closed, telling the OnSlideListener.
 */
public class SwipeItemView extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private FrameLayout mViewContent;
    private View mHolder;
    private Scroller mScroller;
    private OnSlideListener mOnSlideListener;
    private int mTouchSlop;
    private int mDownX, mDownY, mLastX;
    private boolean mDragging;

    public SwipeItemView(Context context) {
        super(context);
        init(context);
    }

    public SwipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View.inflate(context, R.layout.swipe_item_view, this);
        mViewContent = (FrameLayout) findViewById(R.id.swipe_item_content);
        mHolder = findViewById(R.id.swipe_item_holder);
    }

    public void setContentView(View view) {
        mViewContent.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /**
     * 关闭滑开的item
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * Takes one touch event of this row, in any coordinates that stay fixed while it scrolls.
     *
     * @return true while the touch is a horizontal drag, which the list must not treat as a
     *         scroll or a click
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int holderWidth = mHolder.getWidth();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDragging = false;
            mDownX = x;
            mDownY = y;
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            if (mOnSlideListener != null) {
                mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging && Math.abs(x - mDownX) > mTouchSlop
                    && Math.abs(x - mDownX) > 2 * Math.abs(y - mDownY)) {
                mDragging = true;
            }
            if (mDragging) {
                int newScrollX = Math.max(0, Math.min(holderWidth, getScrollX() + mLastX - x));
                scrollTo(newScrollX, 0);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDragging) {
                smoothScrollTo(getScrollX() > holderWidth / 2 ? holderWidth : 0);
            }
            break;
        }
        mLastX = x;
        return mDragging;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        invalidate();
        if (mOnSlideListener != null) {
            mOnSlideListener.onSlide(this, destX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
