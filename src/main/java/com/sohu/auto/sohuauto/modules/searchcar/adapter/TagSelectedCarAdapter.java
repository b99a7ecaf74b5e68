/*
 * Shows TagSelectedCarInfo names in grid cells in list order. The adapter does not sort by
 * orderNum.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.TagSelectedCarInfo;

import java.util.List;

/**
 * Hot tag grid of the brand search page: one tag name per cell
 */
public class TagSelectedCarAdapter extends android.widget.BaseAdapter {

    private List<TagSelectedCarInfo> mTags;

    public TagSelectedCarAdapter(List<TagSelectedCarInfo> tags) {
        mTags = tags;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return mTags == null ? 0 : mTags.size();
    }

    @Override
    public TagSelectedCarInfo getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the tag's own id, not the position. hasStableIds keeps BaseAdapter's
        // default of false, so the grid does not rely on these ids to track cells.
        return mTags.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_selected_car, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_tag_name)).setText(mTags.get(position).getName());
        return convertView;
    }
}
