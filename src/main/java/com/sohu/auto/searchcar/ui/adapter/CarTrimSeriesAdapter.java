/*
 * Feeds an expandable list in which each group is a car series and each child is one of its trims,
 * shown by trim-year name. The same series list backs the group rows, the child rows, the pinned
 * header text and the names returned by getIndexList, so setmStringLists refreshes all of them
 * together. The pinned-header methods serve IphoneTreeView through its PinnedHeaderAdapter
 * interface.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarTrimBaseInfo;
import com.sohu.auto.searchcar.entity.CarTrimSeries;

import java.util.ArrayList;
import java.util.List;

public class CarTrimSeriesAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

	private Context context;
	private List<CarTrimSeries> mStringLists;

	/**
	 * Replaces the backing list by reference and notifies observers so that group and child views
	 * are rebuilt.
	 */
	public void setmStringLists(List<CarTrimSeries> mStringLists) {
		this.mStringLists = mStringLists;
		notifyDataSetChanged();
	}

	public CarTrimSeriesAdapter(Context c, List<CarTrimSeries> strings) {
		this.context = c;
		this.mStringLists = strings;
	}

	@Override
	public int getGroupCount() {
		return mStringLists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes every series has a non-null trims list.
		return mStringLists.get(groupPosition).trims.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Groups and children are exposed as display strings rather than entity objects.
		return mStringLists.get(groupPosition).name;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mStringLists.get(groupPosition).trims.get(childPosition).getTrimYearName();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false: after the list
		// changes, the same id can refer to a different series.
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
		// A recycled row is reused when one is given, and inflation happens only when convertView
		// is null; the text is set on every call so recycled rows show the current group.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_drawer_group, null);
		}
		TextView groupTextView = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
		groupTextView.setText(mStringLists.get(groupPosition).name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_inquiry_price_drawer, null);
		}
		CarTrimBaseInfo info = mStringLists.get(groupPosition).trims.get(childPosition);
		TextView nameTv = (TextView) convertView.findViewById(R.id.content);
		nameTv.setText(info.getTrimYearName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		// Every group reports the same state, whatever its position.
		return ALL_GROUP_EXPAND_NO_CLICK;
	}

	@Override
	public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
		// The header must contain the same text view id as the group row layout, so it shows the
		// current group's name.
		TextView textView = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
		textView.setText(mStringLists.get(groupPosition).name);

	}

	@Override
	public boolean getChildLastView(int childPosition) {
		return false;
	}

	@Override
	public List<String> getIndexList() {
		// Builds a fresh list of series names in group order, one per group, duplicates included.
		List<String> strings = new ArrayList<String>();
		for (CarTrimSeries series : mStringLists) {
			strings.add(series.name);
		}
		return strings;
	}

}
