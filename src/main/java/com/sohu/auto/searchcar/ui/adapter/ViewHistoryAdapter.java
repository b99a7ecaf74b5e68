/*
 * Shows recently viewed car models as rows with an image, the brand plus model name, and a price
 * range, using the list and context given at construction. The list is held by reference, so each
 * bind reads whatever the caller's list holds at that moment.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;

import java.util.List;

/**
 * 最近浏览的adapter
 */
public class ViewHistoryAdapter extends BaseAdapter {
    List<SearchByConditionCar> lstSources;
    Context context;

    public ViewHistoryAdapter(Context context, List<SearchByConditionCar> lstSources) {
        this.lstSources = lstSources;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.scan_history_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The base binding runs first; the row content is filled only when the position falls
        // inside the list.
        super.onBindViewHolder(viewHolder, i);
        if (lstSources.size() > 0 && i < lstSources.size()) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            SearchByConditionCar car = lstSources.get(i);
            // Brand and model names are joined with no separator.
            holder.tvName.setText(car.getBrandName() + car.getModelName());
            holder.tvPrice.setText(car.getMinMaxPrice());
            // The image is loaded from modelUrl with fit-center scaling, and the placeholder
            // drawable is passed along with it.
            ImageLoadUtils.loadFitCenter(holder.ivImage.getContext(), R.mipmap.img_place_holder_style_1,
                    car.modelUrl, holder.ivImage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return lstSources == null ? 0 : lstSources.size();
    }

    private class ItemViewHolder extends BaseViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_collection_result_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_collection_result_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_collection_result_price);
        }
    }
}
