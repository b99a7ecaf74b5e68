/*
 * Shows car model series as an expandable list with pinned headers: each CarModelSeries is a group
 * titled by its name, and its cars are the children. Child rows show model name, price range and
 * an image loaded from the trimmed modelUrl. The pinned header and group rows use the same group
 * layout, and both are filled with the series name. getIndexList returns series names in group
 * order, so entry i names group i.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarModel;
import com.sohu.auto.searchcar.entity.CarModelSeries;

import java.util.ArrayList;
import java.util.List;

public class CarModelSeriesAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {
    /**
     * Group i is series i; its cars list holds the children.
     */
    private List<CarModelSeries> mStringLists;

    public CarModelSeriesAdapter(List<CarModelSeries> stringLists) {
        this.mStringLists = stringLists;
    }

    @Override
    public int getGroupCount() {
        return mStringLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mStringLists.get(groupPosition).cars.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mStringLists.get(groupPosition).name;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mStringLists.get(groupPosition).cars.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so child ids repeat across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates the group layout only when no view is recycled, then sets the series name on every
     * call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_group, parent, false);
        }
        TextView groupTextView = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
        groupTextView.setText(mStringLists.get(groupPosition).name);
        return convertView;
    }

    /**
     * A recycled view is refilled each time; price reads "min ~ max 万", and the URL is trimmed
     * before loading the image.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_by_condition_result, parent, false);
        }
        CarModel carModel = mStringLists.get(groupPosition).cars.get(childPosition);
        TextView carNameTextView = (TextView) convertView.findViewById(R.id.tv_search_result_name);
        carNameTextView.setText(carModel.modelName);
        TextView carPriceTextView = (TextView) convertView.findViewById(R.id.tv_search_result_price);
        carPriceTextView.setText(mStringLists.get(groupPosition).cars.get(childPosition).minPrice + " ~ " + mStringLists.get(groupPosition).cars.get(childPosition).maxPrice + " 万");
        ImageView carPicImageView = (ImageView) convertView.findViewById(R.id.iv_search_result_img);
        String url = mStringLists.get(groupPosition).cars.get(childPosition).modelUrl.trim();
        ImageLoadUtils.load(parent.getContext(), url, carPicImageView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the same constant for every group and child.
     */
    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        return ALL_GROUP_EXPAND_NO_CLICK;
    }

    /**
     * Rewrites the pinned header's text with the name of the group now at the top.
     */
    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        TextView textView = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
        textView.setText(mStringLists.get(groupPosition).name);
    }

    @Override
    public boolean getChildLastView(int childPosition) {
        return false;
    }

    /**
     * Builds a new list on each call, so later edits to it do not touch the adapter.
     */
    @Override
    public List<String> getIndexList() {
        List<String> strings = new ArrayList<>();
        for (CarModelSeries item : mStringLists) {
            strings.add(item.name);
        }
        return strings;
    }

    /**
     * Replaces the series list and refreshes the whole expandable list.
     */
    public void setList(List<CarModelSeries> mStringLists) {
        this.mStringLists = mStringLists;
        notifyDataSetChanged();
    }

    class ViewHolder {
        View view;
        ImageView ivLogo;
        TextView tvName;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
