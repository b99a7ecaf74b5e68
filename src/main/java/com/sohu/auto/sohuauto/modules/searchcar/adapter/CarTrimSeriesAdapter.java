/*
 * Feeds an expandable list of car trims grouped by series. Each CarTrimSeries in the list becomes
 * a group headed by its name, and its trims list supplies that group's child rows. Group and child
 * positions index straight into that list, so the count methods and the view methods all read the
 * same list and must see it unchanged between a count and a bind. It also serves the pinned header
 * of IphoneTreeView by writing the current group's name into the floating header, and getIndexList
 * exposes the group names for an index.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimSeries;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

public class CarTrimSeriesAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {
    /**
     * Backing data for every count and bind, so it must not be null; it is replaced through
     * setmStringLists.
     */
    private List<CarTrimSeries> mStringLists;
    private Context context;

    /**
     * Swaps the list and calls notifyDataSetChanged so the view re-queries counts and rebinds its
     * rows.
     */
    public void setmStringLists(final List<CarTrimSeries> mStringLists) {
        this.mStringLists = mStringLists;
        notifyDataSetChanged();
    }

    public CarTrimSeriesAdapter(final Context context, final List<CarTrimSeries> mStringLists) {
        this.context = context;
        this.mStringLists = mStringLists;
    }

    @Override
    public int getGroupCount() {
        return this.mStringLists.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return this.mStringLists.get(groupPosition).trims.size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return this.mStringLists.get(groupPosition).name;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return this.mStringLists.get(groupPosition).trims.get(childPosition).nameZh;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_drawer_group, null);
        }
        final TextView groupTextView = (TextView) convertView
                .findViewById(R.id.textview_listitem_drawer_group);
        groupTextView.setText(this.mStringLists.get(groupPosition).name);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_search_by_condition_result, null);
        }

        // The child text is the year and the Chinese name joined by a space, so year 2016 and name
        // "X" show as "2016 X". The price field of the shared result layout is hidden for trims.
        final CarTrimBaseInfo info = this.mStringLists.get(groupPosition).trims.get(childPosition);

        final TextView nameTv = (TextView) convertView.findViewById(R.id.tv_search_result_name);
        nameTv.setText(info.year + " " + info.nameZh);

        final TextView priceTv = (TextView) convertView.findViewById(R.id.tv_search_result_price);
        priceTv.setVisibility(View.GONE);

        final ImageView carPicImageView = (ImageView) convertView.findViewById(R.id.iv_search_result_img);
        if (!StringUtils.isEmpty(info.picUrl)) {
            PicLoaderUtils.LoadImageByUrl(info.picUrl, carPicImageView);
        } else {
            carPicImageView.setImageDrawable(null);
        }

        return convertView;
    }

    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    /**
     * The same value, 2, is returned for every position, so the header behaves the same for all
     * groups and children.
     */
    @Override
    public int getPinnedHeaderState(final int groupPosition, final int childPosition) {
        return 2;
    }

    @Override
    public void configurePinnedHeader(final View header, final int groupPosition, final int childPosition, final int alpha) {
        final TextView textView = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
        textView.setText(this.mStringLists.get(groupPosition).name);
    }

    public boolean getChildLastView(final int groupPosition) {
        return false;
    }


    /**
     * Builds a new list with one name per series, in group order, with duplicates kept; an empty
     * backing list gives an empty result.
     */
    public List<String> getIndexList() {
        final List<String> strings = new ArrayList<String>();
        for (final CarTrimSeries carSeries : this.mStringLists) {
            strings.add(carSeries.name);
        }
        return strings;
    }

}
