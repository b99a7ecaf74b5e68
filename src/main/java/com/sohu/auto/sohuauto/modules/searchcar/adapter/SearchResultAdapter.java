/*
 * Lists cars found by a condition or tag search, and shows a loading row wherever the list holds
 * null. getItemViewType chooses the row kind from each entry, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills car rows with the name, price range and image, and in
 * tag mode adds a rank badge to the first ten.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;

import java.util.List;

// 按条件查
public class SearchResultAdapter extends BaseAdapter {
    /**
     * 是否是标签选出的车系
     */
    private boolean isTagSelectCar = false;

    /**
     * Every row is inflated from this context, not from the parent's.
     */
    Context context;
    /**
     * May hold null entries, which show as loading rows; the list itself must not be null, because
     * getItemCount reads its size directly.
     */
    List<SearchByConditionCar> carList;

    public SearchResultAdapter(Context context, List<SearchByConditionCar> carList) {
        this.context = context;
        this.carList = carList;
    }

    /**
     * Turns on the rank badges used for tag searches; the two-argument constructor leaves them
     * off.
     */
    public SearchResultAdapter(Context context, List<SearchByConditionCar> carList, boolean isTagSelectCar) {
        this.context = context;
        this.carList = carList;
        this.isTagSelectCar = isTagSelectCar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == CONTENT) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_search_by_condition_result,
                    parent, false);
            vh = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_base_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the footer; [car, car, null] gives two content rows and one progress
        // row.
        return carList.get(position) != null ? CONTENT : FOOTER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        if (viewHolder instanceof ProgressViewHolder) {
            ProgressViewHolder holder = (ProgressViewHolder) viewHolder;
            holder.progressBar.setIndeterminate(true);
        } else {
            // Content rows are bound only for positions inside the list.
            if (carList.size() > 0 && position < carList.size()) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;

                SearchByConditionCar car = carList.get(position);
                // Brand and model are joined with no separator.
                holder.tvName.setText(car.getBrandName() + car.getModelName());
                // Shows the price range in units of 万, such as "10~15万".
                holder.tvPrice.setText(car.minPrice + "~" + car.maxPrice + "万");

                // Outside tag mode the badge keeps the visibility its layout gives it.
                if (isTagSelectCar) {
                    // Positions 0 to 2 show ranks 1 to 3 on the top-three background, and position
                    // 4 shows "5" on the grey one; from position 10 on, the badge is hidden.
                    if (position < 3) {
                        holder.tv_topCarTag.setVisibility(View.VISIBLE);
                        holder.tv_topCarTag.setText(String.valueOf(position + 1));
                        holder.tv_topCarTag.setBackgroundResource(R.mipmap.ic_top_car_three);
                    } else if (position < 10) {
                        holder.tv_topCarTag.setVisibility(View.VISIBLE);
                        holder.tv_topCarTag.setText(String.valueOf(position + 1));
                        holder.tv_topCarTag.setBackgroundResource(R.mipmap.ic_top_car_grey);
                    } else {
                        holder.tv_topCarTag.setVisibility(View.GONE);
                    }
                }
                PicLoaderUtils.LoadImageByUrl(car.modelUrl, holder.ivImage);

            }
        }
    }

    public class ProgressViewHolder extends BaseViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    private class ItemViewHolder extends BaseViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;
        TextView tv_topCarTag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_search_result_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_search_result_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_search_result_price);
            tv_topCarTag = (TextView) itemView.findViewById(R.id.tv_top_car_tag);
        }
    }
}
