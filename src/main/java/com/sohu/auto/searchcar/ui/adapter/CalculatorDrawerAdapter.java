/*
 * Feeds a ListView of plain strings for a drawer. At most one row, chosen at construction, is
 * drawn in the cB1 highlight color. Each row is inflated fresh, so rows that are not selected keep
 * the layout's default text color.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;

import java.util.ArrayList;
import java.util.List;

public class CalculatorDrawerAdapter extends android.widget.BaseAdapter {
    private List<String> mContentList;
    /**
     * -1 matches no row, so nothing is highlighted unless the constructor gives a valid index.
     */
    private int mCheckedPosition = -1;

    public CalculatorDrawerAdapter(List<String> content, int position) {
        mContentList = content;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if (mContentList == null) {
            mContentList = new ArrayList<>();
        }
        mCheckedPosition = position;
    }

    @Override
    public int getCount() {
        return mContentList.size();
    }


    @Nullable
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_child, parent, false);
        TextView content = (TextView) view.findViewById(R.id.textview_listitem_drawer_child);
        // Any row other than the checked one keeps the freshly inflated default color; nothing
        // resets it, because views are never reused.
        if (position == mCheckedPosition) {
            content.setTextColor(parent.getContext().getResources().getColor(R.color.cB1));
        }
        content.setText(mContentList.get(position));
        return view;
    }
}
