/*
 * Binds a ranked list of hot cars into RecyclerView rows showing name, price range, picture and,
 * for the first ten places, a rank badge. Rows are inflated from fragment_hot_car_item and filled
 * from lstSources by position, so the list order is the ranking shown.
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
import com.sohu.auto.sohuauto.modules.searchcar.entities.HotCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;

import java.util.List;

public class HotCarsAdapter extends BaseAdapter {
    Context context;
    List<HotCarInfo> lstSources;

    public HotCarsAdapter(Context context, List<HotCarInfo> lstSources) {

        this.lstSources = lstSources;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;

        HotCarInfo car = lstSources.get(position);

        holder.tv_carName.setText(car.modelName);
        // Joins the two prices with a dash and the 万 unit, e.g. MinPrice "10.5" and MaxPrice "15"
        // give "10.5-15万".
        holder.tv_carPrice.setText(String.format("%s-%s万", car.MinPrice, car.MaxPrice));
        // Positions 0–2 show ranks 1–3 on the ic_top_car_three badge, positions 3–9 show ranks
        // 4–10 on the grey badge, and later rows hide it. For example, position 4 shows "5" on
        // grey. Each branch sets visibility because rows are recycled.
        if (position < 3) {
            holder.tv_topCarTag.setVisibility(View.VISIBLE);
            holder.tv_topCarTag.setText(String.valueOf(position + 1));
            holder.tv_topCarTag.setBackgroundResource(R.mipmap.ic_top_car_three);
        } else if (position < 10) {
            holder.tv_topCarTag.setVisibility(View.VISIBLE);
            holder.tv_topCarTag.setText(String.valueOf(position + 1));
            holder.tv_topCarTag.setBackgroundResource(R.mipmap.ic_top_car_grey);
        }else {
            holder.tv_topCarTag.setVisibility(View.GONE);
        }
        // With no picture URL the image is cleared, so a recycled row does not keep the previous
        // car's picture.
        if (!StringUtils.isEmpty(car.IndexPic)) {
            PicLoaderUtils.LoadImageByUrl(car.IndexPic, holder.iv_indexPic);
        } else {
            holder.iv_indexPic.setImageDrawable(null);
        }
    }

    @Override
    public void setOnScrollListener(RecyclerView recyclerView, com.sohu.auto.sohuauto.base.BaseAdapter.OnScrollListener onScrollListener) {
        // Only forwards to the base class.
        super.setOnScrollListener(recyclerView, onScrollListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_hot_car_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return lstSources == null ? 0 : lstSources.size();
    }

    private class ViewHolder extends BaseViewHolder {
        public TextView tv_carName;
        public TextView tv_carPrice;
        public ImageView iv_indexPic;
        public TextView tv_topCarTag;

        public ViewHolder(View view) {
            super(view);
            tv_carName=(TextView)view.findViewById(R.id.tv_special_cars_car_name);
            tv_carPrice=(TextView)view.findViewById(R.id.tv_special_cars_price_range);
            iv_indexPic=(ImageView)view.findViewById(R.id.iv_special_cars_item_pic);
            tv_topCarTag = (TextView)view.findViewById(R.id.tv_top_car_tag);
        }
    }
}
