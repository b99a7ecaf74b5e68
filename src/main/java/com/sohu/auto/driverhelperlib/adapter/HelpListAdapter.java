package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.HelpActivity;

import java.util.List;

/**
 * Help questions as groups, each with its answer as the child.
 */
public class HelpListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<HelpActivity.HelpContent> mHelpContents;

    public HelpListAdapter(Context context, List<HelpActivity.HelpContent> helpContents) {
        this.context = context;
        this.mHelpContents = helpContents;
    }

    @Override
    public int getGroupCount() {
        return mHelpContents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = mHelpContents.get(groupPosition).childStringList;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mHelpContents.get(groupPosition).groupString;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mHelpContents.get(groupPosition).childStringList.get(childPosition);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_help_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.groupTextView)).setText(mHelpContents.get(groupPosition).groupString);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_help_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.childTextView)).setText(mHelpContents.get(groupPosition).childStringList.get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
