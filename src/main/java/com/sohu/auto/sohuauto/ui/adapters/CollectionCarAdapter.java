/*
 * Shows a list of SearchByConditionCar records in a RecyclerView, filling each inflated row with a
 * model picture, brand name and price range. A tap on a row starts CarDetailActivity with that
 * row's modelId under the "model_id" extra. A long press goes to an optional
 * OnItemLongClickListener with the view, position and modelId. The constructor keeps the caller's
 * list reference, so a caller that changes that list must notify the adapter itself.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;

import java.util.ArrayList;
import java.util.List;

public class CollectionCarAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor always replaces this empty list with the list passed in.
     */
    private List<SearchByConditionCar> mCars = new ArrayList<>();
    private OnItemLongClickListener onItemLongClickListener;


    /**
     * Can be set before or after rows are bound, because the long-click lambda reads this field
     * when the press happens.
     */
    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public CollectionCarAdapter(Context mContext, List<SearchByConditionCar> mCars) {
        this.mContext = mContext;
        this.mCars = mCars;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_collection_car, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding runs only when the list has entries.
        if (mCars.size() > 0) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            SearchByConditionCar car = mCars.get(position);

            // The picture URL is built from the car's modelId, so each row's image follows its
            // model.
            Glide.with(mContext).load("http://cars.example//db/models/" + car.modelId + "/pic").into(viewHolder.ivImage);
            viewHolder.tvBrand.setText(car.brandName);
            viewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.R1));
            // A car with minPrice 10 and maxPrice 15 shows as "10-15万".
            viewHolder.tvPrice.setText(car.minPrice + "-" + car.maxPrice + "万");
            viewHolder.rlCarModel.setOnLongClickListener(view -> {
                if (onItemLongClickListener != null) {
                    // Reads the holder's current adapter position when pressed, not the bound
                    // position, so a row that has moved since binding still reports its own car.
                    int pos = holder.getAdapterPosition();
                    onItemLongClickListener.onItemLongClick(view, pos, mCars.get(pos).modelId);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire; with no listener the press is left unhandled.
                    return true;
                }
                return false;
            });

            viewHolder.rlCarModel.setOnClickListener(view->{
                // As with the long press, the position is read when tapped, so the detail screen
                // opens for the car now in this row.
                int pos = holder.getAdapterPosition();
                Intent toCarDetailActivity = new Intent(mContext, CarDetailActivity.class);
                toCarDetailActivity.putExtra("model_id", mCars.get(pos).modelId);
                mContext.startActivity(toCarDetailActivity);

            });

        }
    }

    @Override
    public int getItemCount() {
        return mCars.size();
    }


    /**
     * Implemented by the screen that shows this list; gets the pressed row's view, its adapter
     * position and its modelId.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(final View view, final int position, String modelId);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvBrand, tvPrice;
        LinearLayout rlCarModel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlCarModel=(LinearLayout)itemView.findViewById(R.id.ll_car_model);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_collection_result_img);
            tvBrand = (TextView) itemView.findViewById(R.id.tv_collection_result_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_collection_result_price);
        }
    }
}
