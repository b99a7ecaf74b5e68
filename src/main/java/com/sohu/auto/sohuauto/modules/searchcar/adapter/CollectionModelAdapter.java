/*
 * Binds a list of SearchByConditionCar entries to RecyclerView rows built from the search-result
 * layout. Each row shows brand plus model name, a price range and a picture. The class extends the
 * project's BaseAdapter: that adapter's onBindViewHolder runs first for each row, and the row
 * holder extends its BaseViewHolder.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;

import java.util.List;

public class CollectionModelAdapter extends BaseAdapter {
    List<SearchByConditionCar> carList;
    Context context;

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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Positions at or past the end of carList are left unbound instead of throwing.
        if (carList.size() > 0 && position < carList.size()) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            SearchByConditionCar car = carList.get(position);
            // Brand and model are joined with no separator between them.
            holder.tvName.setText(car.getBrandName() + car.getModelName());
            // Prices are printed as they are, around a tilde and followed by the 万 unit, so 10.5
            // and 15 give "10.5~15万".
            holder.tvPrice.setText(car.minPrice + "~" + car.maxPrice + "万");
            PicLoaderUtils.LoadImageByUrl(car.modelUrl, holder.ivImage);
        }
    }

    /**
     * Caches the three views of the search-result layout so each bind avoids findViewById.
     */
    private class ItemViewHolder extends BaseAdapter.BaseViewHolder {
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
