/*
 * Presents car brands as groups and each brand's car entries as their children in a pinned-header
 * expandable list. Group rows and the pinned header show the brand's cap text, and children show
 * the entry's logo and Chinese name. The index list of caps is built at construction from the same
 * brand list, in group order.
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
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBrand;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

public class SelectCarModelAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {

	private Context mContext;
	/**
	 * Group source, where each brand's list field supplies its children; neither this list nor any
	 * inner list may be null, since sizes and loops read them directly.
	 */
	private List<CarBrand> mListCarBrand;
	/**
	 * Caps in group order, so index i matches group i; filled by initData.
	 */
	private List<String> mListIndex;

	public SelectCarModelAdapter(Context context, List<CarBrand> listcarBrand) {
		this.mContext = context;
		this.mListCarBrand = listcarBrand;
		initData();
	}

	@Override
	public int getGroupCount() {
		return mListCarBrand.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mListCarBrand.get(groupPosition).list.size();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
		TextView textView = ((TextView) header.findViewById(R.id.textview_listitem_drawer_group));
		textView.setText(mListCarBrand.get(groupPosition).cap);
	}

	@Override
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		return 2;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_drawer_group, null);
		}

		TextView groupTextView = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
		groupTextView.setText(mListCarBrand.get(groupPosition).cap);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views lacking a ViewHolder tag are replaced by a fresh inflation, so only rows built
		// here are reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_carbrand, null);
			holder = new ViewHolder();
			holder.text = ((TextView) convertView.findViewById(R.id.txt_carband));
			holder.image = ((ImageView) convertView.findViewById(R.id.pic_carbrand));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The logo and name are set on every bind, since the holder may belong to a recycled row
		// that showed another entry.
		PicLoaderUtils.LoadImageByUrl(mListCarBrand.get(groupPosition).list.get(childPosition).logoUrl, holder.image);
		holder.text.setText(mListCarBrand.get(groupPosition).list.get(childPosition).nameZh);
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
		TextView text;
	}

	@Override
	public List<String> getIndexList() {
		// Reflects the brand list as of the last initData call; later changes to that list need
		// initData to run again.
		return mListIndex;
	}

	@Override
	public boolean getChildLastView(int listViewCalculateHeight) {
		return false;
	}

	/**
	 * Rebuilds the index from scratch with one cap per brand, duplicates kept, e.g. brands with
	 * caps A, A, B give [A, A, B].
	 */
	public void initData() {
		mListIndex = new ArrayList<String>();
		List<CarBean> allList = new ArrayList<CarBean>();
		for (CarBrand carbrand : mListCarBrand) {
			mListIndex.add(carbrand.cap);
			for (CarBean carBean : carbrand.list) {
				allList.add(carBean);
			}
		}
	}
}
