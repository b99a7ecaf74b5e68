/*
 * Feeds a drawer ListView with plain text rows and highlights the one row whose position matches
 * the index given at construction.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏选项 适配器
 */
public class CalculatorDrawerAdapter extends android.widget.BaseAdapter {

    private List<String> mContentList;
    private int          mCheckedPosition;

    public CalculatorDrawerAdapter(List<String> content, int checkedPosition) {
        this.mContentList = content;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (mContentList == null) {
            mContentList = new ArrayList<>();
        }
        this.mCheckedPosition = checkedPosition;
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
        TextView textView = (TextView) view.findViewById(R.id.textview_listitem_drawer_child);
        // Only the matching row gets the highlight color; a checked position outside the list
        // highlights nothing, and since every row is freshly inflated no color carries over to
        // other rows.
        if (position == mCheckedPosition) {
            textView.setTextColor(parent.getContext().getResources().getColor(R.color.colorB1));
        }
        textView.setText(mContentList.get(position));
        return view;
    }
}
