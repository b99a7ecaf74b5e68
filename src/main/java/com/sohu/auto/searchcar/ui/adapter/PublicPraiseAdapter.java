/*
 * Feeds a RecyclerView a header row followed by one row per CarModelPraisedetailBean. Position 0
 * binds the summary in mCarModelPraise through MyHeaderViewHolder. Every later position p binds
 * mList entry p - 1 through MyViewHolder, which is why getItemCount adds one. setHeader and
 * setList swap in new data without notifying the RecyclerView, so the caller decides when rows
 * refresh. Tapping a content row opens DetailCarPraiseActivity with that entry's id.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarModelPraiseBean;
import com.sohu.auto.searchcar.entity.CarModelPraisedetailBean;
import com.sohu.auto.searchcar.ui.activity.DetailCarPraiseActivity;
import com.sohu.auto.searchcar.ui.fragment.DetailCarPraiseFragment;

import java.util.ArrayList;
import java.util.List;

public class PublicPraiseAdapter extends BaseAdapter {
    /*Item的类型*/
    private static final int TYPE_LIST_HEADER = 0;//头布居
    private static final int TYPE_LIST_CONTENT = 1;//子布居


    List<CarModelPraisedetailBean> mList;
    CarModelPraiseBean mCarModelPraise;
    Context mContext;

    /**
     * Starts with a new bean and an empty list, so before setList the adapter reports a single
     * item, the header, and bindHeader reads whatever the new bean holds.
     */
    public PublicPraiseAdapter(Context context) {
        mContext = context;
        mCarModelPraise = new CarModelPraiseBean();
        mList = new ArrayList<CarModelPraisedetailBean>();
    }


    /**
     * Dispatches on the raw position: TYPE_LIST_HEADER is 0, so only position 0 goes to bindHeader
     * and every other position goes to bindContent, matching the view types from getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (position) {
            case TYPE_LIST_HEADER:
                bindHeader(viewHolder);
                break;
            default:
                bindContent(viewHolder, position);
                break;
        }
    }

    /**
     * onCreateViewHolder relies on this split to build the holder class that each bind method
     * casts to.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_LIST_HEADER;
            default:
                return TYPE_LIST_CONTENT;
        }
    }

    /**
     * One extra slot for the header: an empty list still yields 1, and three entries yield 4.
     */
    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Casts without checking, so it must only receive a holder built for TYPE_LIST_HEADER.
     */
    public void bindHeader(RecyclerView.ViewHolder holder) {
        MyHeaderViewHolder mHolder = (MyHeaderViewHolder) holder;

        // Each score is multiplied by 20 and truncated to an int for its bar, so 4.5 gives 90 and
        // 4.99 gives 99. The pro0 to pro7 order set up in MyHeaderViewHolder fixes which bar shows
        // which score.
        mHolder.progressBars[0].setProgress((int) (mCarModelPraise.waiguan * 20.0F));
        mHolder.progressBars[1].setProgress((int) (mCarModelPraise.neishi * 20.0F));
        mHolder.progressBars[2].setProgress((int) (mCarModelPraise.kongjian * 20.0F));
        mHolder.progressBars[3].setProgress((int) (mCarModelPraise.dongli * 20.0F));
        mHolder.progressBars[4].setProgress((int) (mCarModelPraise.caokong * 20.0F));
        mHolder.progressBars[5].setProgress((int) (mCarModelPraise.youhao * 20.0F));
        mHolder.progressBars[6].setProgress((int) (mCarModelPraise.shushi * 20.0F));
        mHolder.progressBars[7].setProgress((int) (mCarModelPraise.xingjia * 20.0F));

        // Prices are divided by 10000 as floats and labelled 万, so a price_min of 125800 prints as
        // 12.58.
        mHolder.dealPriceTxt.setText((mCarModelPraise.price_min / 10000.0F) + " ~ " + (mCarModelPraise.price_max / 10000.0F) + "万");
        mHolder.fuleTxt.setText(mCarModelPraise.fuelcost_min + " ~ " + mCarModelPraise.fuelcost_max + "L");
        mHolder.ratingBar.setRating(mCarModelPraise.avgScore);
        // Appending an empty string turns the score into its string form for the text view.
        mHolder.ratingTxt.setText(mCarModelPraise.avgScore + "");
    }

    /**
     * Row p shows mList entry p - 1 because the header takes position 0. position is final so the
     * click listener below can read it.
     */
    public void bindContent(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;

        mHolder.titleTxt.setText(mList.get(position - 1).carName);
        mHolder.commentTxt.setText(mList.get(position - 1).avgScore + "");
        // price is parsed with Integer.parseInt, so a value that is present but not an integer
        // string throws NumberFormatException. An integer such as 98000 prints as 9.8万.
        mHolder.priceTxt.setText(StringUtils.isNull(mList.get(position - 1).price) ? "-" : Integer.parseInt(mList.get(position - 1).price)/10000f + "万");
        // Where StringUtils.isNull reports the field empty, distance and fuel show "-" instead of
        // a value with a unit suffix.
        mHolder.distanceTxt.setText(StringUtils.isNull(mList.get(position - 1).distance) ? "-" : mList.get(position - 1).distance + "公里");
        mHolder.fuleTxt.setText(StringUtils.isNull(mList.get(position - 1).fuel) ? "-" : mList.get(position - 1).fuel + "L");
        mHolder.satisfyTxt.setText(mList.get(position - 1).satisfy);
        mHolder.unsatisfyTxt.setText(mList.get(position - 1).dissatisfy);
        // Only flagStatus 2 shows the elite label. Visibility is set in both branches because a
        // recycled row keeps the state left by its previous entry.
        if(mList.get(position - 1).flagStatus!=2) {
            mHolder.eliteTxt.setVisibility(View.GONE);
        } else {
            mHolder.eliteTxt.setVisibility(View.VISIBLE);
        }
        // Each bind installs a new listener. When tapped, it reads the entry's id from mList using
        // the position captured at bind time.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, DetailCarPraiseActivity.class);
                intent.putExtra(DetailCarPraiseFragment.EVAL_ID,mList.get(position-1).id);
                mContext.startActivity(intent);
            }
        });

    }


    /**
     * Picks the layout from viewType. bindHeader and bindContent cast to the holder types created
     * here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_LIST_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publicpraise_list_header, parent, false);
            holder = new MyHeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_publicpraise, parent, false);
            holder = new MyViewHolder(v);
        }
        return holder;
    }

    /**
     * Holds the header's views. progressBars has eight slots, filled from pro0 to pro7 in index
     * order.
     */
    public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBars[];
        RatingBar ratingBar;
        TextView dealPriceTxt;//经销商报价
        TextView fuleTxt;//油耗参考
        TextView ratingTxt;

        public MyHeaderViewHolder(View view) {
            super(view);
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

    /**
     * Views of one content row, looked up once when the holder is created so bindContent can set
     * them each time the row is reused.
     */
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
            priaseDetailButton= (TextView) view.findViewById(R.id.praise_detail_button);
        }
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * appear at the next bind.
     */
    public void setList(List<CarModelPraisedetailBean> list) {
        mList = list;
    }

    /**
     * Replaces the bean the header shows. bindHeader reads its fields directly, so it must not be
     * null.
     */
    public void setHeader(CarModelPraiseBean carModelPraise) {
        mCarModelPraise = carModelPraise;
    }

}
