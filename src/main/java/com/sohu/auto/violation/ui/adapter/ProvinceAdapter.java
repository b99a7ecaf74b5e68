/*
 * Feeds the province picker. Groups come from setData, and each group's provinces are its
 * children. The pinned-header callbacks and getIndexList read the same group list, so header text
 * and index entries follow group order. Group and child rows are single TextViews from their
 * layouts, and ids are plain positions.
 */
package com.sohu.auto.violation.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.entity.ProvinceModel;
import com.sohu.auto.violation.entity.ProvinceSelectionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Province picker list: one ProvinceSelectionModel per group, one province per row in a group. All groups expanded, group headers pinned at the top.
 */
public class ProvinceAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

    private List<ProvinceSelectionModel> mGroups = new ArrayList<>();

    public void setData(List<ProvinceSelectionModel> groups) {
        // The list is held by reference, not copied, so the caller's later changes show after the
        // next notifyDataSetChanged; null becomes an empty list, so the group count is 0.
        mGroups = groups == null ? new ArrayList<>() : groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ProvinceModel> provinces = mGroups.get(groupPosition).provinces;
        // A group whose provinces list is null counts as having no children.
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Precondition: childPosition is below getChildrenCount for this group, so provinces is
        // non-null here.
        return mGroups.get(groupPosition).provinces.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only together with the group;
        // hasStableIds returns false accordingly.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.select_province_group_item, parent, false);
        }
        ((TextView) convertView).setText(mGroups.get(groupPosition).groupName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.select_province_child_item, parent, false);
        }
        ProvinceModel province = (ProvinceModel) getChild(groupPosition, childPosition);
        ((TextView) convertView).setText(province.name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        // All groups expanded; group headers cannot be tapped to collapse
        return ALL_GROUP_EXPAND_NO_CLICK;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        // A group position outside the list leaves the header text as it was.
        if (groupPosition >= 0 && groupPosition < mGroups.size()) {
            ((TextView) header).setText(mGroups.get(groupPosition).groupName);
        }
    }

    @Override
    public List<String> getIndexList() {
        List<String> names = new ArrayList<>();
        // Adds one entry per group in group order, so index entry i matches group i; a null
        // groupName is added as null.
        for (ProvinceSelectionModel group : mGroups) {
            names.add(group.groupName);
        }
        return names;
    }

    @Override
    public boolean getChildLastView(int groupPosition) {
        return false;
    }
}
