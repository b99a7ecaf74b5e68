/*
 * Defines what a WheelView uses to count items, build row views by index and subscribe to data
 * changes.
 */
package com.sohu.auto.sohuauto.components.WheelView.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Data source of a Wheel.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * The shown text adapter returns null for indexes outside 0..count-1, and WheelView treats
     * that as an empty slot.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
