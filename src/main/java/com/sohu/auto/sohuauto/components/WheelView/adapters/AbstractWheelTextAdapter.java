/*
 * Serves as the base for text-only wheel adapters. Subclasses supply the count and getItemText,
 * and getItem turns an index into a row view by inflating the row layout, or by making a bare
 * TextView, and writing the text into it. It keeps its own observer list. Subclasses call
 * notifyDataChangedEvent after changing data, so registered wheels re-clamp and redraw.
 */
package com.sohu.auto.sohuauto.components.WheelView.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter with text rows: the TextView itemTextResourceId in the row layout itemResourceId shows getItemText;
 * with itemResourceId 0 the whole row is one TextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * A plain list, so registering the same observer twice makes it notified twice.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null; WheelView fills those slots with blank padding rows.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Inflates with attachToRoot false, so the parent's layout params apply but the row is
            // not added; the caller adds it.
            convertView = itemResourceId == 0 ? new TextView(context)
                    : inflater.inflate(itemResourceId, parent, false);
        }
        // A text id of 0 means the row itself is the TextView; otherwise the view with that id is
        // looked up inside the row.
        TextView textView = itemTextResourceId == 0 && convertView instanceof TextView
                ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResourceId);
        // If no text view is found, the row is returned without text.
        if (textView != null) {
            textView.setText(getItemText(index));
        }
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Iterates over a copy so an observer that unregisters during its callback does not
        // disturb the loop.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
