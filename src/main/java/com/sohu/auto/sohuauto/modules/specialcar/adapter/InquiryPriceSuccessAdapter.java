/*
 * Shows recommended cars in a RecyclerView under a single header row. Position 0 is always the
 * header, and every later position p shows carList entry p - 1 with its name, its price and a
 * picture loaded through ImageLoaderUtils. getItemViewType picks HEADER or CONTENT, inherited from
 * BaseAdapter, and onCreateViewHolder inflates the matching layout, so the two must agree for the
 * cast in onBindViewHolder to hold.
 */
package com.sohu.auto.sohuauto.modules.specialcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.RecommandCar;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

import java.util.List;

public class InquiryPriceSuccessAdapter extends BaseAdapter implements View.OnClickListener {

    List<RecommandCar> carList;
    Context context;

    public InquiryPriceSuccessAdapter(Context context, List<RecommandCar> recommandCars) {
        carList = recommandCars;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Any type other than HEADER gets the content layout.
        switch (viewType) {
            case HEADER: {
                vh = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inquiry_price_success_header, parent, false));
                break;
            }
            default: {
                vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inquiry_price_success, parent, false));
                break;
            }
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return carList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with three cars position 0 is the header and positions 1 to 3 are content
        // rows.
        switch (position) {
            case 0:
                return HEADER;
            default:
                return CONTENT;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The header has nothing to bind, and skipping position 0 keeps its HeaderViewHolder from
        // being cast to ViewHolder.
        if (position > 0) {
            ViewHolder vh = (ViewHolder) holder;
            // Shift back by one for the header: position 3 reads carList index 2.
            RecommandCar car = carList.get(position - 1);
            vh.tvName.setText(car.name);
            vh.tvPrice.setText(car.price);
            ImageLoaderUtils.loadImage(car.picUrl, vh.ivPic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private class ViewHolder extends BaseViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        TextView tvBtnAskPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.car_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvBtnAskPrice = (TextView) itemView.findViewById(R.id.btn_ask_price);
        }

    }

    private class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
