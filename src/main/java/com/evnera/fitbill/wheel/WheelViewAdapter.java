/*
 * Supplies views for a wheel: the item count, a view per index, an empty-item view (each taking a
 * convertView and a parent), and registration of data-set observers.
 */
package com.evnera.fitbill.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    public int getItemsCount();

    public View getItem(int index, View convertView, ViewGroup parent);

    public View getEmptyItem(View convertView, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);

}
