/*
 * Callback taking a WheelView with its old and new integer values.
 */
package com.evnera.fitbill.wheel;

public interface OnWheelChangedListener {

   void onChanged(WheelView wheelView, int oldValue, int newValue);
}
