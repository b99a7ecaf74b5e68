/*
 * Shows collected car models in a RecyclerView through BaseAdapter, one row per
 * SearchByConditionCar with its name, price range and a fit-centered picture taken from the
 * model's URL. The list passed to the constructor is kept by reference and serves both the item
 * count and the binding.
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

public class CollectionModelAdapter extends BaseAdapter {
    Context context;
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
        // The base class binding runs first, and the row is filled only when i falls inside the
        // list; for example, index 3 on a 3-item list leaves the row untouched.
        super.onBindViewHolder(viewHolder, i);
        if (carList.size() > 0 && i < carList.size()) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            SearchByConditionCar car = carList.get(i);
            holder.tvName.setText(car.getBrandName() + car.getModelName());
            holder.tvPrice.setText(car.getMinMaxPrice());
            // The placeholder resource shows while modelUrl loads, and loading uses the image
            // view's own context.
            ImageLoadUtils.loadFitCenter(holder.ivImage
                    .getContext(), R.mipmap.img_place_holder_style_1,
                    car.modelUrl, holder.ivImage);
        }
    }

    private class ItemViewHolder extends BaseViewHolder {

        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView
                    .findViewById(R.id.iv_search_result_img);
            tvName = itemView.findViewById(R.id.tv_search_result_name);
            tvPrice = itemView
                    .findViewById(R.id.tv_search_result_price);
        }

    }
}
