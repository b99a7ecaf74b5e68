/*
 * Feeds an IphoneTreeView expandable list of newly published car models, grouped by yearMonth,
 * with a pinned header that shows the current group's label. A group's children are its newCars.
 * When newCars is null or empty, getChildrenCount records the group in mEmptyGroup and reports one
 * child. getChild then returns 0 and getChildView draws an empty-state view for that child. Both
 * therefore depend on getChildrenCount having run for the group first. Car rows show the cover
 * image, title, price, publish time and a tag picked by isNew, and tapping a row routes to the
 * model summary for the car's id.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.CarPublish;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 他们最新发布Adapter
 */
public class NewCarPublishAdapter extends BaseExpandableListAdapter implements IphoneTreeView.PinnedHeaderAdapter {
	private List<CarPublish> mListCarBrand;
	/**
	 * Group positions whose car list is null or empty. SparseBooleanArray returns false for a
	 * position that was never put, so unrecorded groups count as non-empty.
	 */
	public SparseBooleanArray mEmptyGroup = new SparseBooleanArray();
	/**
	 * Called on every header configuration, not only when the group changes.
	 */
	private 	OnGridItemClickListener onGroupSelectedListener;
	public NewCarPublishAdapter(List<CarPublish> mListCarBrand) {
		this.mListCarBrand = mListCarBrand;
	}

	@Override
	public int getGroupCount() {
		return mListCarBrand.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list and an empty list are handled the same way: both mark the group as empty and
		// report a single placeholder child.
		if (mListCarBrand.get(groupPosition).newCars == null) {
			mEmptyGroup.put(groupPosition, true);
			return 1;
		} else {
			if (mListCarBrand.get(groupPosition).newCars.size() == 0) {
				mEmptyGroup.put(groupPosition, true);
				return 1;
			} else {
				return mListCarBrand.get(groupPosition).newCars.size();
			}
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
		TextView textView = (TextView) header.findViewById(R.id.textview_listitem_drawer_group);
		textView.setVisibility(View.VISIBLE);
		textView.setText(mListCarBrand.get(groupPosition).yearMonth);
		// Hands the header view and group position to the listener each time the pinned header is
		// redrawn.
		onGroupSelectedListener.onGroupSelected(header,groupPosition);
	}

	@Override
	public int getPinnedHeaderState(int groupPosition, int childPosition) {
		// Every group and child position reports the same header state.
		return ALL_GROUP_EXPAND_NO_CLICK;
	}

	@Override
	public boolean getChildLastView(int childPosition) {
		return false;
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

		if (mEmptyGroup.get(groupPosition)) {
			// The single child of an empty group has no car, so a boxed 0 is returned in its
			// place.
			return 0;
		} else {
			return mListCarBrand.get(groupPosition).newCars.get(childPosition);
		}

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
			// Group views keep no holder, so the label view is looked up on every bind.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer_group, null);
		}
		TextView groupTextView = (TextView) convertView.findViewById(R.id.textview_listitem_drawer_group);
		groupTextView.setVisibility(View.VISIBLE);
		groupTextView.setText(mListCarBrand.get(groupPosition).yearMonth);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (mEmptyGroup.get(groupPosition)) {
			// The empty-state view is inflated fresh and carries no tag, so the tag check below
			// keeps it from being reused as a car row.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_new_car,
					parent, false);
		} else {
			ItemViewHolder viewHolder;
			// A missing tag also catches a recycled empty-state view, which is then replaced by a
			// newly inflated car row.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_car_publish_item,
						parent, false);
				viewHolder = new ItemViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}

			// Final so the click handler below can capture this car.
			final CarInfo car = mListCarBrand.get(groupPosition).newCars.get(childPosition);

			// 设置封面
			ImageLoadUtils.load(parent.getContext(), car.focus, viewHolder.ivImage);

			// 设置车名
			viewHolder.tvBrand.setText(car.title);

			// 设置价格
			viewHolder.tvPrice.setText(car.price);

			// 设置发布的时间
			viewHolder.publishTimeTv.setText(car.pub);

			// 设置标签
			if (car.isNew == 0) {
				// An isNew of 0 gets the yellow "车型改款" tag; every other value gets the blue "全新车型"
				// tag. Colour, text and background are all set in both branches, so a recycled row
				// never mixes the two styles.
				viewHolder.tagTv.setTextColor(parent.getContext().getResources().getColor(R.color.cY1));
				viewHolder.tagTv.setText("车型改款");
				viewHolder.tagTv.setBackgroundResource(R.drawable.rectangle_corner_bg_yellow);
			} else {
				viewHolder.tagTv.setTextColor(parent.getContext().getResources().getColor(R.color.cB1));
				viewHolder.tagTv.setText("全新车型");
				viewHolder.tagTv.setBackgroundResource(R.drawable.rectangle_corner_bg);
			}


			// Replaced on each bind, so a recycled row opens the model of the car it currently
			// shows.
			viewHolder.rlCarModel.setOnClickListener(v -> {
				RouterManager.getInstance().createUri("/searchCar/modelSummary")
						.addParams("modelId",car.id).buildByUri();
			});

		}
		return convertView;
	}

	@Override
	public List<String> getIndexList() {
		// Returns a new empty list on every call, so no side index is offered.
		return new ArrayList<>();
	}

	/**
	 * Used only to hold the row's views in the item view's tag between binds.
	 */
	private class ItemViewHolder extends RecyclerView.ViewHolder {

		ImageView ivImage;
		TextView tvBrand;
		TextView tvPrice;
		TextView tagTv;
		TextView publishTimeTv;
		LinearLayout rlCarModel;

		public ItemViewHolder(View itemView) {
			super(itemView);
			rlCarModel = (LinearLayout) itemView.findViewById(R.id.ll_car_model);
			ivImage = (ImageView) itemView.findViewById(R.id.iv_collection_result_img);
			tvBrand = (TextView) itemView.findViewById(R.id.tv_collection_result_name);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_collection_result_price);
			publishTimeTv = (TextView) itemView.findViewById(R.id.publish_time_tv);
			tagTv = (TextView) itemView.findViewById(R.id.tag_tv);
		}
	}

	public void setOnGroupSelectedListener(OnGridItemClickListener onGroupSelectedListener) {
		this.onGroupSelectedListener = onGroupSelectedListener;
	}

	/**
	 * Despite its name, this interface's only callback is the pinned-header notification sent from
	 * configurePinnedHeader.
	 */
	public interface OnGridItemClickListener {
		void onGroupSelected(View header, int position);
	}
}
