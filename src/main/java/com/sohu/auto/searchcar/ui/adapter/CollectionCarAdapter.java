/*
 * Lists saved car models in a RecyclerView, one row per SearchByConditionCar, each with a picture,
 * the brand plus model name and a price range. Long clicks go to an optional listener along with
 * the model id, and plain clicks open the model summary screen through RouterManager. Both click
 * handlers read the row's current adapter position at the moment they fire.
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
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;

import java.util.ArrayList;
import java.util.List;

public class CollectionCarAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this list with its argument, so the caller's list becomes the
     * backing list.
     */
    private List<SearchByConditionCar> mCars = new ArrayList<SearchByConditionCar>();
    private Context mContext;
    private OnItemLongClickListener onItemLongClickListener;

    public CollectionCarAdapter(Context context, List<SearchByConditionCar> models) {
        this.mContext = context;
        mCars = models;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int postion, String modelId);
    }

    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scan_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding is skipped entirely when the list is empty.
        if (mCars.size() > 0) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final SearchByConditionCar car = mCars.get(position);
            // The image URL is built from the endpoint and the model id; for example, model id 123
            // gives WZ_ENDPOINT followed by db/models/123/pic.
            ImageLoadUtils.load(mContext, DebugConfig.WZ_ENDPOINT + "db/models/" + car.modelId + "/pic", viewHolder.ivImage);
            viewHolder.tvBrand.setText(car.getBrandName() + car.getModelName());
            // The price color is set on every bind, so a recycled row always uses cR1.
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.cR1));
            viewHolder.tvPrice.setText(car.getMinMaxPrice());
            // getAdapterPosition is read at click time instead of the bound position, so a row
            // that later inserts or removals have shifted still reports its current item.
            viewHolder.rlCarModel.setOnLongClickListener(v -> {
                if (null != onItemLongClickListener) {
                    int newPos = holder.getAdapterPosition();
                    onItemLongClickListener.onItemLongClick(v, newPos, mCars.get(newPos).modelId);
                    // The press is consumed only when a listener exists; without one, false is
                    // returned and the press is left unconsumed.
                    return true;
                }
                return false;
            });
            viewHolder.rlCarModel.setOnClickListener(v -> {
                int newPos = holder.getAdapterPosition();
                // Navigates by building a route URI whose only parameter is the clicked model's
                // id.
                RouterManager.getInstance().createUri("/searchCar/modelSummary").addParams("modelId", mCars.get(newPos).modelId).buildByUri();
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCars.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvBrand;
        private TextView tvPrice;
        LinearLayout rlCarModel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlCarModel = itemView.findViewById(R.id.ll_car_model);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_collection_result_img);
            tvBrand = (TextView) itemView.findViewById(R.id.tv_collection_result_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_collection_result_price);
        }

    }
}
