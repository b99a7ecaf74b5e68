/*
 * Binds a list of CarInfo to rows showing image, brand plus name, and a guide price range. With
 * isShowIndex, each row also shows its 1-based rank and sales count. Tapping a row sends one of
 * two analytics events, chosen by isShowIndex, and routes to the model summary page with the car's
 * id. setData swaps the list reference, while addData appends to whatever list is currently held.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter {
    /**
     * The list is held by reference, not copied, so addData changes the caller's list too.
     */
    private List<CarInfo> mCars = new ArrayList<>();
    private Context mContext;

    public CarListAdapter(Context mContext, List<CarInfo> mCars, boolean isShowIndex) {
        this.mContext = mContext;
        this.mCars = mCars;
        this.isShowIndex = isShowIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = new ItemViewHolder(LayoutInflater
                .from(mContext).inflate(R.layout.list_item_sellrank_car, parent, false));
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing; getItemCount is then 0 as well.
        if (mCars.size() > 0) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            CarInfo car = mCars.get(position);
            ImageLoadUtils.loadFitCenter(mContext, R.mipmap.img_place_holder_style_1, car.whiteGroundFocusPic, viewHolder.ivImage);
            // Rank comes from adapter position, so position 0 shows "1"; a null salesNum shows
            // empty text.
            if (isShowIndex) {
                viewHolder.rankTv.setVisibility(View.VISIBLE);
                viewHolder.rankTv.setText((position + 1) + "");
                viewHolder.sellNumTv.setVisibility(View.VISIBLE);
                if (null == car.salesNum) {
                    viewHolder.sellNumTv.setText("");
                } else {
                    viewHolder.sellNumTv.setText("" + car.salesNum + "辆");
                }
            } else {
                viewHolder.rankTv.setVisibility(View.GONE);
            }
            viewHolder.tvBrand.setText(car.rootBrandNameZh + car.nameZh); // 车款名字；
            // Shown as "min-max万", e.g. 10 and 20 give "10-20万".
            viewHolder.tvPrice.setText("" + car.minPriceGuide +"-"+car.maxPriceGuide +"万");
            // The car is looked up again at click time by the bound position, in whatever list is
            // held then.
            viewHolder.rlCarModel.setOnClickListener(v -> {
                if (isShowIndex) {
                    MobclickAgent.onEvent(mContext, "Auto_Sales_CarInfo");
                } else {
                    MobclickAgent.onEvent(mContext, "SeclectCar_List_CarInfo");
                }
                RouterManager.getInstance().createUri("/searchCar/modelSummary").addParams("modelId", mCars.get(position).id).buildByUri();
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCars.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<CarInfo> mCars) {
        this.mCars = mCars;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the held list, then redraws every row.
     */
    public void addData(List<CarInfo> cars) {
        mCars.addAll(cars);
        notifyDataSetChanged();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlCarModel;
        ImageView ivImage;
        TextView tvBrand;
        TextView tvPrice;
        TextView sellNumTv;
        TextView rankTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlCarModel = (LinearLayout) itemView.findViewById(R.id.ll_car_model);
            rankTv = (TextView) itemView.findViewById(R.id.rank_index_tv);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_collection_result_img);
            tvBrand = (TextView) itemView.findViewById(R.id.tv_collection_result_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_collection_result_price);
            sellNumTv = (TextView) itemView.findViewById(R.id.sell_num_tv);
        }
    }
    /**
     * Set only by the constructor; decides rank display and which analytics event a click sends.
     */
    private boolean isShowIndex = false;
}
