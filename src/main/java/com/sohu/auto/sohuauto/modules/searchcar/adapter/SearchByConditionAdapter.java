/*
 * Shows each SearchByCondition as a row with its name and its current content, and lets the caller
 * replace the whole list.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByCondition;

import java.util.List;

/**
 * Condition list of the search by condition: the condition name on the left of each row (class, body...), the current choice on the right ("不限" by default)
 */
public class SearchByConditionAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<SearchByCondition> mDataList;

    public SearchByConditionAdapter(Context context, List<SearchByCondition> conditions) {
        mContext = context;
        mDataList = conditions;
    }

    /**
     * Replaces the reference, not the contents, then calls notifyDataSetChanged so the list view
     * asks for its rows again. Edits made directly to the held list appear only after such a
     * notify.
     */
    public void setDataList(List<SearchByCondition> conditions) {
        mDataList = conditions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so both the constructor and setDataList accept null.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public SearchByCondition getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_search_by_condition, parent, false);
        }
        // Both texts are set on every call because a convert view comes back holding another row's
        // values.
        SearchByCondition condition = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_condition_name)).setText(condition.name);
        ((TextView) convertView.findViewById(R.id.tv_condition_content)).setText(condition.content);
        return convertView;
    }
}
