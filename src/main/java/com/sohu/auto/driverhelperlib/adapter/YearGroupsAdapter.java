package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.YearGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Specs grouped by model year: the year ("2016款") is the group row, pinned header and index
 * entry; each spec is a child row.
 */
public class YearGroupsAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {
    private final Context context;
    private final List<YearGroup> mYearGroups;

    public YearGroupsAdapter(Context context, List<YearGroup> yearGroups) {
        this.context = context;
        this.mYearGroups = yearGroups;
    }

    private String yearText(int groupPosition) {
        return mYearGroups.get(groupPosition).year + "款";
    }

    @Override
    public int getGroupCount() {
        return mYearGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mYearGroups.get(groupPosition).specses.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mYearGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mYearGroups.get(groupPosition).specses.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_brand_group, null);
        }
        ((TextView) convertView.findViewById(R.id.groupTextView)).setText(yearText(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_brand_child, null);
        }
        ((TextView) convertView.findViewById(R.id.childTextView)).setText(mYearGroups.get(groupPosition).specses.get(childPosition).name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        return IphoneTreeView.PinnedHeaderAdapter.ALL_GROUP_EXPAND_NO_CLICK;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        ((TextView) header.findViewById(R.id.groupTextView)).setText(yearText(groupPosition));
    }

    @Override
    public List<String> getIndexList() {
        List<String> years = new ArrayList<>();
        for (int i = 0; i < mYearGroups.size(); i++) {
            years.add(yearText(i));
        }
        return years;
    }

    @Override
    public boolean getChildLastView(int groupPosition) {
        return false;
    }
}
