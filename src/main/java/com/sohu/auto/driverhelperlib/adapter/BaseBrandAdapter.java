/*
 * Feeds an IphoneTreeView with brands grouped by first letter, and also supplies the pinned-header
 * text and the side index it asks for. Group 0 is special: it always has exactly one child, and
 * that child is the HotBrandsView given to the constructor, returned as the same instance each
 * time. Every later group has one child row per brand. A group's firstLetter is used in three
 * places: the group header, the pinned header and the index list, which comes out in group order
 * so index entry i matches group i. Group header views are recycled through their tag, while brand
 * rows are inflated again on every call.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.Brand;
import com.sohu.auto.driverhelperlib.entity.BrandGroup;
import com.sohu.auto.driverhelperlib.view.HotBrandsView;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

public class BaseBrandAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

    Context mContext;
    /**
     * The list is used directly, and its order decides the group order, the header text and the
     * index letters.
     */
    List<BrandGroup> mBrandGroups;
    LayoutInflater mInflater;
    HotBrandsView hotBrandsView;

    public BaseBrandAdapter(Context context, HotBrandsView hbvHotBrands, List<BrandGroup> brandGroups) {
        mContext = context;
        mBrandGroups = brandGroups;
        mInflater = LayoutInflater.from(context);

        hotBrandsView = hbvHotBrands;
    }

    @Override
    public int getGroupCount() {
        return mBrandGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The first group holds a single child: the hot brands view
        if (groupPosition == 0) {
            return 1;
        } else {
            // For example, groups [hot, A with 3 brands, B with 2 brands] give child counts 1, 3
            // and 2.
            return mBrandGroups.get(groupPosition).brands.size();
        }
    }

    @Override
    public BrandGroup getGroup(int groupPosition) {
        return mBrandGroups.get(groupPosition);
    }

    @Override
    public Brand getChild(int groupPosition, int childPosition) {
        return mBrandGroups.get(groupPosition).brands.get(childPosition);
    }

    @Override
    public long getGroupId(int groupId) {
        // Group and child ids are plain positions, and hasStableIds returns false, so the list
        // does not treat them as stable across data changes.
        return groupId;
    }

    @Override
    public long getChildId(int groupId, int childId) {
        return childId;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;

        if(convertView == null) {
            groupViewHolder = new GroupViewHolder();
            // The holder inflates its own view, which then replaces convertView; the tag ties the
            // two together so the view can be reused later.
            convertView = groupViewHolder.groupView;
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.tvGroup.setText(mBrandGroups.get(groupPosition).firstLetter);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        if (groupPosition == 0) {
            // convertView is ignored here, and the single HotBrandsView instance is returned every
            // time.
            return hotBrandsView;
        } else {
            // A new holder is built on each call and convertView is ignored, so every brand row is
            // freshly inflated.
            ChildViewHolder childViewHolder = new ChildViewHolder();
            convertView = childViewHolder.childView;
            childViewHolder.tvChild.setText(mBrandGroups.get(groupPosition).brands.get(childPosition).name);

            return convertView;
        }
    }

    @Override
    public boolean isChildSelectable(int groupId, int childId) {
        return true;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        // The same state is returned for every group and child position.
        return 2;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        // The header passed in must contain a TextView with the groupTextView id, the same id the
        // group layout uses.
        TextView headerTextView = (TextView) header.findViewById(R.id.groupTextView);
        headerTextView.setText(mBrandGroups.get(groupPosition).firstLetter);
    }

    @Override
    public boolean getChildLastView(int groupPosition) {
        // Returns false for every group.
        return false;
    }

    @Override
    public List<String> getIndexList() {
        // One entry is added per group, including group 0's firstLetter, so list positions line up
        // with group positions.
        List<String> alphabetList = new ArrayList<String>();
        for (BrandGroup group : mBrandGroups) {
            alphabetList.add(group.firstLetter);
        }
        return alphabetList;
    }

    private class ChildViewHolder {

        View childView;
        TextView tvChild;

        public ChildViewHolder() {
            // The row is inflated with no parent, and the TextView is looked up once for the row.
            childView = mInflater.inflate(R.layout.adapter_brand_child, null);

            tvChild = (TextView) childView.findViewById(R.id.childTextView);
        }
    }

    private class GroupViewHolder {

        View groupView;
        TextView tvGroup;

        public GroupViewHolder() {
            groupView = mInflater.inflate(R.layout.adapter_brand_group, null);

            tvGroup = (TextView) groupView.findViewById(R.id.groupTextView);
        }
    }
}
