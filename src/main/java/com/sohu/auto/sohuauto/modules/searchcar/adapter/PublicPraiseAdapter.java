/*
 * Shows owner ratings for a car model. Row 0 is a summary header built from a CarModelPraiseBean,
 * and each later row shows one CarModelPraisedetailBean from mList, offset by one.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all branch on the same rule, position 0
 * versus the rest, so the casts in bindHeader and bindContent match the holder type. setHeader and
 * setList only replace the data, and the caller must notify the adapter to redraw. Tapping a
 * detail row opens DetailCarPraiseActivity for that entry's id.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.DetailCarPraiseActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraiseBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.DetailCarPraiseFragment;

import java.util.ArrayList;
import java.util.List;

public class PublicPraiseAdapter extends BaseAdapter {
	Context mContext;
	CarModelPraiseBean mCarModelPraise;
	List<CarModelPraisedetailBean> mList;

	public PublicPraiseAdapter(Context context) {
		mContext = context;
		// Starting with an empty bean and list lets the header render and getItemCount work before
		// any data arrives.
		mCarModelPraise = new CarModelPraiseBean();
		mList = new ArrayList<CarModelPraisedetailBean>();
	}

	public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Index i holds the bar with id pro i. bindHeader fills them in a fixed order, so the two
		 * orders must stay aligned.
		 */
		ProgressBar[] progressBars = new ProgressBar[8];
		TextView dealPriceTxt;
		TextView fuleTxt;
		RatingBar ratingBar;
		TextView ratingTxt;

		public MyHeaderViewHolder(View view) {
			super(view);
			dealPriceTxt = (TextView) view.findViewById(R.id.dealer_price_detail);
			fuleTxt = (TextView) view.findViewById(R.id.fule_detail);
			progressBars[0] = (ProgressBar) view.findViewById(R.id.pro0);
			progressBars[1] = (ProgressBar) view.findViewById(R.id.pro1);
			progressBars[2] = (ProgressBar) view.findViewById(R.id.pro2);
			progressBars[3] = (ProgressBar) view.findViewById(R.id.pro3);
			progressBars[4] = (ProgressBar) view.findViewById(R.id.pro4);
			progressBars[5] = (ProgressBar) view.findViewById(R.id.pro5);
			progressBars[6] = (ProgressBar) view.findViewById(R.id.pro6);
			progressBars[7] = (ProgressBar) view.findViewById(R.id.pro7);
			ratingBar = (RatingBar) view.findViewById(R.id.public_praise_ratingBar);
			ratingTxt = (TextView) view.findViewById(R.id.ratingTxt);
		}
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView titleTxt;
		public TextView commentTxt;
		public TextView priceTxt;
		public TextView distanceTxt;
		public TextView fuleTxt;
		public TextView eliteTxt;
		public TextView satisfyTxt;
		public TextView unsatisfyTxt;
		public TextView priaseDetailButton;

		public MyViewHolder(View view) {
			super(view);
			titleTxt = (TextView) view.findViewById(R.id.public_praise_item_title);
			commentTxt = (TextView) view.findViewById(R.id.comment);
			priceTxt = (TextView) view.findViewById(R.id.price);
			distanceTxt = (TextView) view.findViewById(R.id.travel_distance);
			fuleTxt = (TextView) view.findViewById(R.id.fule_average);
			eliteTxt = (TextView) view.findViewById(R.id.tv_is_elite);
			satisfyTxt = (TextView) view.findViewById(R.id.txt_satisfy);
			unsatisfyTxt = (TextView) view.findViewById(R.id.txt_unsatisfy);
			priaseDetailButton = (TextView) view.findViewById(R.id.praise_detail_button);
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Position 0 is always the header, even when the list is empty.
		switch (position) {

			case 0:
				bindHeader(holder);
				break;
			default:
				bindContent(holder, position);
				break;

		}
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = HEADER;
		switch (position) {
			case 0:
				viewType = HEADER;
				break;
			default:
				viewType = CONTENT;
				break;
		}
		return viewType;
	}

	@Override
	public int getItemCount() {
		// The extra row is the header, so an empty list still yields one row.
		return mList.size() + 1;
	}

	public void bindHeader(RecyclerView.ViewHolder holder) {
		MyHeaderViewHolder mHolder = (MyHeaderViewHolder) holder;
		// Each score is multiplied by 20 and truncated, e.g. 4.5 becomes progress 90 and 3.96
		// becomes 79.
		mHolder.progressBars[0].setProgress((int) (mCarModelPraise.waiguan * 20));
		mHolder.progressBars[1].setProgress((int) (mCarModelPraise.neishi * 20));
		mHolder.progressBars[2].setProgress((int) (mCarModelPraise.kongjian * 20));
		mHolder.progressBars[3].setProgress((int) (mCarModelPraise.dongli * 20));
		mHolder.progressBars[4].setProgress((int) (mCarModelPraise.caokong * 20));
		mHolder.progressBars[5].setProgress((int) (mCarModelPraise.youhao * 20));
		mHolder.progressBars[6].setProgress((int) (mCarModelPraise.shushi * 20));
		mHolder.progressBars[7].setProgress((int) (mCarModelPraise.xingjia * 20));
		// Prices are divided by 10000 to show them in 万, e.g. price_min 125000 and price_max
		// 189800 give "12.5 ~ 18.98万".
		mHolder.dealPriceTxt.setText((mCarModelPraise.price_min / 10000.0f) + " ~ " + (mCarModelPraise.price_max / 10000.0f) + "万");
		mHolder.fuleTxt.setText(mCarModelPraise.fuelcost_min + " ~ " + mCarModelPraise.fuelcost_max+ "L");
		mHolder.ratingBar.setRating(mCarModelPraise.avgScore);
		// Concatenating with "" turns the score into its string form for the label.
		mHolder.ratingTxt.setText("" + mCarModelPraise.avgScore);

	}

	public void bindContent(RecyclerView.ViewHolder holder, final int position) {
		MyViewHolder mHolder = (MyViewHolder) holder;
		// Detail rows are shifted by one because row 0 is the header, so row 1 shows mList[0].
		mHolder.titleTxt.setText(mList.get(position - 1).carName);
		mHolder.commentTxt.setText(mList.get(position - 1).avgScore + "分");
		mHolder.priceTxt.setText(mList.get(position - 1).price + "万");
		mHolder.distanceTxt.setText(mList.get(position - 1).distance + "公里");
		mHolder.fuleTxt.setText(mList.get(position - 1).fuel + "L");
		mHolder.satisfyTxt.setText(mList.get(position - 1).satisfy);
		mHolder.unsatisfyTxt.setText(mList.get(position - 1).dissatisfy);

		if (mList.get(position - 1).flagStatus != 2) { // only flagStatus 2 shows the elite tag
			mHolder.eliteTxt.setVisibility(View.GONE);
		} else {
			mHolder.eliteTxt.setVisibility(View.VISIBLE);
		}

		// The listener is replaced on each bind and captures this position. When tapped, it reads
		// mList and passes that entry's id under DetailCarPraiseFragment.EVAL_ID.
		mHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailCarPraiseActivity.class);
				intent.putExtra(DetailCarPraiseFragment.EVAL_ID, mList.get(position - 1).id);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		View v;
		// Any type other than HEADER gets the detail layout, which matches the CONTENT rows from
		// getItemViewType.
		if (viewType == HEADER) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publicpraise_list_header, parent, false);
			holder = new MyHeaderViewHolder(v);
		} else {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_publicpraise, parent, false);
			holder = new MyViewHolder(v);
		}
		return holder;
	}

	public void setList(List<CarModelPraisedetailBean> list) {
		// Replaces the list reference without notifying, so call a notify method afterwards to
		// update counts and rows.
		mList = list;
	}

	public void setHeader(CarModelPraiseBean carModelPraise) {
		// Like setList, this sends no notification, so the header redraws only after the adapter
		// is notified.
		mCarModelPraise = carModelPraise;
	}
}
