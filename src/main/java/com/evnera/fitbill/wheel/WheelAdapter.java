/*
 * Text item source giving an item count, a string per index and a maximum length.
 */
package com.evnera.fitbill.wheel;

public interface WheelAdapter {

    public int getItemsCount();

    public String getItem(int index);

    public int getMaximumLength();
    
}
