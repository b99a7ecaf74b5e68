/*
 * Feeds a RecyclerView with one summary header followed by one row per praise entry. Position 0 is
 * always the header, bound from the CarModelPraiseBean given to setHeader, and every later
 * position N shows entry N-1 of the list given to setList. getItemViewType and onBindViewHolder
 * both branch on position alone, and onCreateViewHolder inflates the header or row layout from the
 * resulting type, so the holder cast in each bind method depends on these agreeing. Tapping a row
 * starts DetailCarPraiseActivity with that entry's id.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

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
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.DetailCarPraiseFragment;
import com.sohu.auto.sohuauto.modules.cardetail.activity.DetailCarPraiseActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraiseBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean;

import java.util.ArrayList;
import java.util.List;

public class PublicPraiseAdapter extends BaseAdapter {

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTxt, commentTxt, priceTxt, distanceTxt, fuleTxt, eliteTxt, satisfyTxt, unsatisfyTxt, priaseDetailButton;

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

    public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView dealPriceTxt, fuleTxt, ratingTxt;
        ProgressBar progressBars[];
        RatingBar ratingBar;

        public MyHeaderViewHolder(View view) {
            super(view);
            // Eight bars, looked up from pro0 to pro7 in order; bindHeader fills them by the same
            // index.
            progressBars = new ProgressBar[8];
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

    List<CarModelPraisedetailBean> mList;
    CarModelPraiseBean mCarModelPraise;
    Context mContext;

    /**
     * Starts with an empty bean and an empty list, so before data arrives getItemCount is 1 and
     * only the header binds, showing the bean's default field values.
     */
    public PublicPraiseAdapter(Context context) {
        mContext = context;
        mCarModelPraise = new CarModelPraiseBean();
        mList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header and every other position is a row; onBindViewHolder repeats
        // this split by position, so the two must change together.
        int type = HEADER;
        switch (position) {
            case 0:
                type = HEADER;
                break;
            default:
                type = CONTENT;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, e.g. 3 entries give 4 items; mList must not be null since
        // size() is called on it.
        return mList.size() + 1;
    }

    public void bindHeader(RecyclerView.ViewHolder holder) {
        MyHeaderViewHolder mHolder = (MyHeaderViewHolder) holder;
        // Each score is multiplied by 20 and truncated to int, e.g. 4.3 gives 86.
        mHolder.progressBars[0].setProgress((int) (mCarModelPraise.waiguan * 20));
        mHolder.progressBars[1].setProgress((int) (mCarModelPraise.neishi * 20));
        mHolder.progressBars[2].setProgress((int) (mCarModelPraise.kongjian * 20));
        mHolder.progressBars[3].setProgress((int) (mCarModelPraise.dongli * 20));
        mHolder.progressBars[4].setProgress((int) (mCarModelPraise.caokong * 20));
        mHolder.progressBars[5].setProgress((int) (mCarModelPraise.youhao * 20));
        mHolder.progressBars[6].setProgress((int) (mCarModelPraise.shushi * 20));
        mHolder.progressBars[7].setProgress((int) (mCarModelPraise.xingjia * 20));

        // Both price bounds are divided by 10000.0f before the 万 suffix, e.g. a price_min of
        // 125000 prints as 12.5.
        mHolder.dealPriceTxt.setText(mCarModelPraise.price_min / 10000.0f + " ~ " + mCarModelPraise.price_max / 10000.0f + "万");
        mHolder.fuleTxt.setText(mCarModelPraise.fuelcost_min + " ~ " + mCarModelPraise.fuelcost_max + "L");
        // avgScore drives both the star rating and its text, so they always show the same number.
        mHolder.ratingBar.setRating(mCarModelPraise.avgScore);
        mHolder.ratingTxt.setText(mCarModelPraise.avgScore + "");
    }

    public void bindContent(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        // Rows are offset by the header, so position 1 reads mList index 0.
        mHolder.titleTxt.setText(mList.get(position - 1).carName);
        mHolder.commentTxt.setText(mList.get(position - 1).avgScore + "分");
        mHolder.priceTxt.setText(mList.get(position - 1).price + "万");
        mHolder.distanceTxt.setText(mList.get(position - 1).distance + "公里");
        mHolder.fuleTxt.setText(mList.get(position - 1).fuel + "L");
        mHolder.satisfyTxt.setText(mList.get(position - 1).satisfy);
        mHolder.unsatisfyTxt.setText(mList.get(position - 1).dissatisfy);
        // The elite tag is shown only when flagStatus is exactly 2; visibility is set both ways
        // because a recycled row keeps whatever the previous row left.
        if (mList.get(position - 1).flagStatus != 2) {
            mHolder.eliteTxt.setVisibility(View.GONE);
        } else {
            mHolder.eliteTxt.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // row; it reads mList at click time with the captured position and passes that entry's id
        // under DetailCarPraiseFragment.EVAL_ID.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on position rather than holder type; the cast in each bind method holds only
        // because getItemViewType uses the same position-0 rule.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // HEADER gets the header layout; any other type falls through to the row layout.
        if (viewType == HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publicpraise_list_header, parent, false);
            holder = new MyHeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_publicpraise, parent, false);
            holder = new MyViewHolder(v);
        }
        return holder;
    }

    public void setList(List<CarModelPraisedetailBean> list) {
        // Keeps the caller's list by reference and requests no redraw; its contents are read on
        // the next count or bind.
        mList = list;
    }

    public void setHeader(CarModelPraiseBean carModelPraise) {
        // Replaces the header bean wholesale and requests no redraw, so the header changes when
        // position 0 is next bound.
        mCarModelPraise = carModelPraise;
    }
}
