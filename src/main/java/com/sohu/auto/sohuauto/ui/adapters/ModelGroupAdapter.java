/*
 * Feeds ModelGroup headers and their models to an expandable list and implements IphoneTreeView's
 * pinned-header callbacks. Group rows show the group name. Child rows show a model's name and a
 * picture loaded by Glide. Every count and row is read straight from the held list by index, so
 * the list must not change without refreshing the view.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

public class ModelGroupAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {
    private Context context;
    private List<ModelGroup> mModelGroups;

    public ModelGroupAdapter(Context context, List<ModelGroup> modelGroups) {
        this.context = context;
        this.mModelGroups = modelGroups;
    }

    @Override
    public int getGroupCount() {
        return mModelGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mModelGroups.get(groupPosition).getModels().size();
    }

    /**
     * Returns the group's name, not the ModelGroup; getChild likewise returns the model's name.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mModelGroups.get(groupPosition).getName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mModelGroups.get(groupPosition).getModels().get(childPosition).getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Uses only the child index, so ids repeat across groups; stable ids are reported as false.
     */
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_series_group, null);
        }
        // No holder is used, so findViewById runs on every call, including for recycled views.
        TextView groupTextView = (TextView) convertView.findViewById(R.id.groupTextView );
        groupTextView.setText(mModelGroups.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_series_child, null);
        }
        TextView childTextView = (TextView) convertView.findViewById(R.id.childTextView );
        childTextView.setText(mModelGroups.get(groupPosition).getModels().get(childPosition).getName());
        ImageView carPicImageView = (ImageView) convertView.findViewById(R.id.carPicImageView );
        // The default car image shows until the model's picture loads, center-cropped.
        Glide.with(context).load(mModelGroups.get(groupPosition).getModels().get(childPosition).getPic()).centerCrop().placeholder(R.mipmap.image_car_default).into(carPicImageView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        return 2;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        TextView textView = (TextView) header.findViewById(R.id.groupTextView);
        String name = mModelGroups.get(groupPosition).getName();
        textView.setText(name);
    }

    @Override
    public boolean getChildLastView(int childPosition) {
        return false;
    }

    @Override
    public List<String> getIndexList() {
        List<String> strings = new ArrayList<>();
        for(ModelGroup modelGroup: mModelGroups){
            strings.add(modelGroup.getName());
        }
        return strings;
    }
}
