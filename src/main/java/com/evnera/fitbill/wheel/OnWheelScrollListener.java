/*
 * Callbacks taking a WheelView when scrolling starts and when it finishes.
 */
package com.evnera.fitbill.wheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

}
