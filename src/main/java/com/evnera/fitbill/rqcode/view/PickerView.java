/*
 * Wraps a list of strings in a WheelAdapter and reports the item the wheel settles on. Selection
 * is reported only when scrolling finishes, never while the wheel is still moving.
 */
package com.evnera.fitbill.rqcode.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evnera.fitbill.wheel.OnWheelScrollListener;
import com.evnera.fitbill.wheel.WheelAdapter;
import com.evnera.fitbill.wheel.WheelView;

import java.util.List;

/**
 * A WheelView over a list of strings; when the wheel comes to rest, the listener gets the text of
 * the item in the middle.
 */
public class PickerView extends WheelView {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // With no listener set, finishing a scroll does nothing. Otherwise the item under
                // the wheel's current index is passed on.
                if (mSelectListener != null) {
                    mSelectListener.onSelect(getAdapter().getItem(getCurrentItem()));
                }
            }
        });
    }

    /**
     * The adapter reads the given list on each call instead of copying it, so later changes to
     * that list show up in the wheel.
     */
    public void setData(final List<String> data) {
        setAdapter(new WheelAdapter() {

            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public String getItem(int index) {
                return data.get(index);
            }

            @Override
            public int getMaximumLength() {
                // The length of the longest item in chars, or 0 for an empty list.
                int length = 0;
                for (String item : data) {
                    length = Math.max(length, item.length());
                }
                return length;
            }
        });
    }

    /**
     * 选中第selected项(从0开始)
     */
    public void setSelected(int selected) {
        setCurrentItem(selected);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }
}
