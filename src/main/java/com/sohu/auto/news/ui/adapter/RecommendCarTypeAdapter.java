/*
 * Lists recommended car models, each row showing a name, a guide price, a tinted picture and a
 * divider, and reports a tapped row's model to an optional listener. A row whose model picture URL
 * is empty is collapsed to zero size by the holder's setVisibility, not removed from the list.
 * Positions and getItemCount therefore still match mCarTypes. The list passed to the constructor
 * is held by reference and read on each bind.
 */
package com.sohu.auto.news.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.news.CarTypes;

import java.util.List;

public class RecommendCarTypeAdapter extends RecyclerView.Adapter<RecommendCarTypeAdapter.RecommendCarTypeViewHolder> {

    private List<CarTypes> mCarTypes;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickRecommendCarType onClickRecommendCarType;

    public RecommendCarTypeAdapter(List<CarTypes> mCarTypes, Context mContext) {
        this.mCarTypes = mCarTypes;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecommendCarTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the layout root's own layout_ attributes are
        // not applied.
        View view = mInflater.inflate(R.layout.item_recommend_car_types, null);
        return new RecommendCarTypeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecommendCarTypeViewHolder holder, int position) {
        // The item is final so the click lambda captures this row's own item.
        final CarTypes carTypes = mCarTypes.get(position);
        boolean isVisible = true;
        // An empty picture URL hides the row. A non-empty URL must restore the row explicitly,
        // because a recycled holder may have been collapsed.
        if (TextUtils.isEmpty(carTypes.getModelUrl())) {
            isVisible = false;
        }
        if(isVisible) {
            holder.setVisibility(true);
        }else{
            holder.setVisibility(false);
        }
        holder.tvModelName.setText(carTypes.getModelName());
        // The no-quote text is matched exactly and drawn in cG2. Any other price uses the colors
        // saved from the layout, so a recycled row does not stay grey.
        if ("暂无报价".equals(carTypes.getPriceGuide())) {
            holder.tvPriceGuide.setText("暂无报价");
            holder.tvPriceGuide.setTextColor(mContext.getResources().getColor(R.color.cG2));
        } else {
            holder.tvPriceGuide.setText(carTypes.getPriceGuide() + "");
            holder.tvPriceGuide.setTextColor(holder.priceGuideColors);
        }
        // The tint is set before loading, so the placeholder, the error image and the loaded
        // picture all share it.
        holder.ivModelPic.setColorFilter(ContextCompat.getColor(mContext, R.color.video_detail_recommend_video_filter));
        Glide.with(mContext).load(carTypes.getModelUrl())
                .centerCrop()
                .placeholder(R.mipmap.img_place_holder_style_1)
                .error(R.mipmap.img_place_holder_style_1)
                .into(holder.ivModelPic);
        // The listener is read at click time, so one set after binding still receives clicks.
        holder.rlItem.setOnClickListener(v -> {
            if (onClickRecommendCarType != null) {
                onClickRecommendCarType.onClickCarType(carTypes);
            }
        });
        // The last row hides its divider. With 5 items, position 4 hides it and positions 0 to 3
        // show it.
        if (position == mCarTypes.size() - 1) {
            holder.vDivider.setVisibility(View.GONE);
        } else {
            holder.vDivider.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(carTypes.getModelUrl())){
            holder.setVisibility(false);
        }
    }

    class RecommendCarTypeViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        TextView tvModelName, tvPriceGuide;
        View vDivider;
        ImageView ivModelPic;
        /**
         * These colors are captured from the layout when the holder is created, so binding can
         * restore the default after the grey override.
         */
        ColorStateList priceGuideColors;

        public RecommendCarTypeViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_recommend_car_types_item);
            tvModelName = (TextView) itemView.findViewById(R.id.tv_recommend_car_type_title);
            tvPriceGuide = (TextView) itemView.findViewById(R.id.tv_recommend_car_types_price_guide);
            priceGuideColors = tvPriceGuide.getTextColors();
            ivModelPic = (ImageView) itemView.findViewById(R.id.iv_recommend_car_types_model_pic);
            vDivider = itemView.findViewById(R.id.v_recommend_car_divider);
        }

        /**
         * New layout params are set on every call. Visible rows get match-parent width and
         * wrap-content height. Hidden rows become GONE at 0×0, so the RecyclerView leaves no gap
         * for them.
         */
        public void setVisibility(boolean isVisible) {
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (param != null) {
                if (isVisible) {
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                }
                itemView.setLayoutParams(param);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCarTypes.size();
    }

    public void setOnClickRecommendCarType(OnClickRecommendCarType onClickRecommendCarType) {
        this.onClickRecommendCarType = onClickRecommendCarType;
    }

    /**
     * Receives the tapped row's CarTypes item.
     */
    public interface OnClickRecommendCarType {
        void onClickCarType(CarTypes carTypes);
    }
}
