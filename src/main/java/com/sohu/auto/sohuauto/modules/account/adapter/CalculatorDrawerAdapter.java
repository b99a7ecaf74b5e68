/*
 * Shows a list of strings as drawer rows and colors the row at the checked position with the B1
 * color; the list and position are fixed in the constructor.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.ArrayList;
import java.util.List;

public class CalculatorDrawerAdapter extends BaseAdapter {
    private List<String> mContentList;
    private int mCheckedPosition;

    public CalculatorDrawerAdapter(List<String> content, int checkedPosition) {
        mContentList = content;
        // A null list becomes empty, so getCount returns 0 and no rows are drawn.
        if (mContentList == null) {
            mContentList = new ArrayList<>();
        }
        mCheckedPosition = checkedPosition;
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
        // Only the matching row is recolored. Other rows keep the layout's color because each call
        // inflates a fresh view. A position such as -1 matches no row.
        if (position == mCheckedPosition)
            content.setTextColor(parent.getContext().getResources().getColor(R.color.B1));
        content.setText(mContentList.get(position));
        return view;
    }
}
