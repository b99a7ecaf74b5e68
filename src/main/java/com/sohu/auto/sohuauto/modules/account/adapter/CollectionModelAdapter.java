/*
 * Binds car models from a list into RecyclerView rows that show a picture, the brand and model
 * name, and a price range. onCreateViewHolder inflates the search-result layout, and
 * ItemViewHolder looks up its three views once. onBindViewHolder fills them from the car at that
 * position and loads the picture through ImageLoaderUtils.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

import java.util.List;

public class CollectionModelAdapter extends BaseAdapter {

    Context context;
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    List<SearchByConditionCar> carList;

    public CollectionModelAdapter(Context context, List<SearchByConditionCar> carList) {
        this.context = context;
        this.carList = carList;
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_search_by_condition_result, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // Positions outside the list are skipped, which leaves the holder's views as they were.
        if (carList.size() > 0 && i < carList.size()) {
            // 绑定view
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            SearchByConditionCar car = carList.get(i);
            // Brand and model names are joined with no separator between them.
            holder.tvName.setText(car.getBrandName() + car.getModelName());
            // The range is built from the two price fields; e.g. 10.5 and 15.8 show as
            // "10.5~15.8万".
            holder.tvPrice.setText(car.minPrice + "~" + car.maxPrice + "万");

            ImageLoaderUtils.loadImage(car.modelUrl, holder.ivImage);
        }
    }

    private class ItemViewHolder extends BaseViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_search_result_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_search_result_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_search_result_price);
        }
    }


}
