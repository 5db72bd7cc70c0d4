package com.evnera.fitbill.listview.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose SwipeItemView rows slide sideways. The row under a touch gets its events; while
 * that row is dragged sideways the list neither scrolls nor clicks.
 */
public class CustomSwipeListView extends ListView {

    /**
     * The row touched last; the adapter closes it when the list reloads.
     */
    public static SwipeItemView mFocusedItemView;

    private boolean mSwiping;

    public CustomSwipeListView(Context context) {
        super(context);
    }

    public CustomSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mSwiping = false;
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            mFocusedItemView = child instanceof SwipeItemView ? (SwipeItemView) child : null;
        }
        if (mFocusedItemView != null && mFocusedItemView.onRequireTouchEvent(event)) {
            if (!mSwiping) {
                // The list drops the press it has begun, so no click or scroll follows.
                mSwiping = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
