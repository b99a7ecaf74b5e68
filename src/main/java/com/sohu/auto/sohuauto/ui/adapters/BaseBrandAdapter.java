/*
 * Feeds an expandable brand list whose groups are brand groups headed by their first letter. Group
 * 0 is special: it has exactly one child, the HotBrandsView handed in, while every other group
 * shows one text row per brand. As an IphoneTreeView.PinnedHeaderAdapter it also fills the pinned
 * letter header and supplies the letter index, built from the groups in list order.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.garage.Brand;
import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.widgets.HotBrandsView;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

public class BaseBrandAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

    Context mContext;
    LayoutInflater mInflater;
    List<BrandGroup> mBrandGroups;
    HotBrandsView hotBrandsView;

    public BaseBrandAdapter(Context context, HotBrandsView hbvHotBrands, List<BrandGroup> brandGroups) {
        mContext = context;
        mBrandGroups = brandGroups;
        mInflater = LayoutInflater.from(mContext);
        hotBrandsView = hbvHotBrands;
    }

    /**
     * Swaps both the group list and the hot-brands view before refreshing, so the next
     * getChildView for group 0 returns the new view.
     */
    public void updateView(List<BrandGroup> brandGroups, HotBrandsView hbvHotBrands) {
        mBrandGroups = brandGroups;
        hotBrandsView = hbvHotBrands;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mBrandGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0's own brand list is never counted; its single child is the hot-brands view.
        return groupPosition == 0 ? 1 : mBrandGroups.get(groupPosition).getBrands().size();
    }

    @Override
    public BrandGroup getGroup(int groupPosition) {
        return mBrandGroups.get(groupPosition);
    }

    @Override
    public Brand getChild(int groupPosition, int childPosition) {
        return mBrandGroups.get(groupPosition).getBrands().get(childPosition);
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
        // Ids are plain positions from getGroupId and getChildId, so they change whenever the
        // groups change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {

        GroupViewHolder groupViewHolder;

        // The holder inflates the group layout when it is created; on reuse, the holder stored in
        // the tag supplies the cached TextView.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = groupViewHolder.groupView;
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.tvGroup.setText(mBrandGroups.get(groupPosition).getFirstLetter());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        View view;
        // Every call for group 0 returns the same HotBrandsView instance and ignores convertView.
        if (groupPosition == 0) view = hotBrandsView;
        else {
            // For other groups, each call creates a new holder, which inflates a new row;
            // convertView is not reused here.
            ChildViewHolder childViewHolder = new ChildViewHolder();
            view = childViewHolder.childView;
            childViewHolder.tvChild.setText(mBrandGroups.get(groupPosition).getBrands().get(childPosition).getName());
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        // Returns the same state value for every group and child position.
        return 2;
    }

    @Override
    public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
        // The header view must contain a TextView with id groupTextView; it shows the letter of
        // the group at the top.
        TextView textView = (TextView) header.findViewById(R.id.groupTextView);
        textView.setText(mBrandGroups.get(groupPosition).getFirstLetter());
    }

    @Override
    public boolean getChildLastView(int childPosition) {
        return false;
    }

    @Override
    public List<String> getIndexList() {
        // Entry i is the first letter of group i, so index positions line up with group positions,
        // including group 0.
        List<String> indexList = new ArrayList<>();
        for (BrandGroup brandGroup : mBrandGroups) {
            indexList.add(brandGroup.getFirstLetter());
        }
        return indexList;
    }

    /**
     * 子类viewholder
     */
    private class ChildViewHolder {
        /**
         * The field initializers inflate the row with the outer adapter's inflater, so each new
         * holder creates its own view.
         */
        View childView = mInflater.inflate(R.layout.adapter_brand_child, null);
        TextView tvChild = (TextView) childView.findViewById(R.id.childTextView);
    }

    /**
     * 组viewholder
     */
    private class GroupViewHolder {
        /**
         * Creating this holder inflates a fresh group row; getGroupView does so only when there is
         * no convertView.
         */
        View groupView = mInflater.inflate(R.layout.adapter_brand_group, null);
        TextView tvGroup = (TextView) groupView.findViewById(R.id.groupTextView);
    }
}
