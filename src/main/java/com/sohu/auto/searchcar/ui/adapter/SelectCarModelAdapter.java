/*
 * Feeds an IphoneTreeView an expandable brand list for display only, with no selection state. Each
 * CarBrand is a group captioned by its cap, and each Brand a row with logo and name. initData runs
 * once from the constructor and builds the side index from each group's full caption. getIndexList
 * returns that same list without rebuilding it, so the index reflects mListCarBrand as it was at
 * construction.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型适配器
 *
 */
public class SelectCarModelAdapter extends BaseExpandableListAdapter implements
		IphoneTreeView.PinnedHeaderAdapter {

	/**
	 * The caller's list, not a copy.
	 */
	private List<CarBrand> mListCarBrand;
	private Context mContext;
	private List<String> mListIndex;

	/**
	 * Every CarBrand must have a non-null list, since initData walks each one right here.
	 */
	public SelectCarModelAdapter(Context context, List<CarBrand> listCarBrand) {
		this.mContext = context;
		this.mListCarBrand = listCarBrand;
		initData();
	}

	@Override
	public int getGroupCount() {

		return mListCarBrand.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes a non-null list for every group, as initData does.
		return mListCarBrand.get(groupPosition).list.size();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		return ALL_GROUP_EXPAND_NO_CLICK;
	}

	@Override
	public void configurePinnedHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		TextView textView = (TextView) header
				.findViewById(R.id.textview_listitem_drawer_group);
		// The pinned header shows the caption of the group at the top.
		textView.setText(mListCarBrand.get(groupPosition).cap);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only unique within a group; hasStableIds returns false.
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mListCarBrand.get(groupPosition).list.get(childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mListCarBrand.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the adapter's stored Context and no parent view.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_drawer_group, null);
		}
		TextView groupTextView = (TextView) convertView
				.findViewById(R.id.textview_listitem_drawer_group);
		groupTextView.setText(mListCarBrand.get(groupPosition).cap);
		return convertView;
	}


	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views without a ViewHolder tag are inflated anew.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_carbrand, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.txt_carband);
			holder.image = (ImageView) convertView.findViewById(R.id.pic_carbrand);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The logo comes from the brand's logoUrl through ImageLoadUtils, with the
		// shape_rectangle_bg_g1 drawable passed alongside it.
		ImageLoadUtils.load(holder.image.getContext(), R.drawable.shape_rectangle_bg_g1,
				mListCarBrand.get(groupPosition).list.get(childPosition).logoUrl,holder.image);
		holder.text
				.setText(mListCarBrand.get(groupPosition).list.get(childPosition).name);
		return convertView;
	}

	@Override
	public List<String> getIndexList() {

		// Returns the list built in the constructor; it is not rebuilt here.
		return mListIndex;
	}

	@Override
	public boolean getChildLastView(int groupPosition) {
		return false;
	}

	private class ViewHolder {
		TextView text;
		ImageView image;
	}

	public void initData() {
		mListIndex = new ArrayList<String>();
		List<Brand> allList = new ArrayList<Brand>();
		for (CarBrand carbrand : mListCarBrand) {
			// The whole cap string becomes the index entry, not just its first letter.
			mListIndex.add(carbrand.cap);
			for (Brand brand : carbrand.list) {
				allList.add(brand);
			}
		}

	}
}
