/*
 * Shows a list of car trims in a RecyclerView, one text row per CarTrimmItem, with the trim name
 * coloured B1 when the item's isSelect flag is set and G1 otherwise. The adapter keeps the same
 * list object passed to the constructor, and getOptions and the public carTrimms field hand it
 * back, so a caller can change isSelect on those items and rebind to recolour rows.
 */
package com.sohu.auto.sohuauto.modules.specialcar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimmItem;

import java.util.List;

public class InquiryPriceDrawerAdapter extends BaseAdapter {

    Context context;

    public List<CarTrimmItem> carTrimms;

    public InquiryPriceDrawerAdapter(Context context, List<CarTrimmItem> carTrimms) {
        this.context = context;
        this.carTrimms = carTrimms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_inquiry_price_drawer, parent, false));
    }

    @Override
    public int getItemCount() {
        // One row per trim with no header, so an empty list yields no rows.
        return carTrimms.size();
    }

    public List<CarTrimmItem> getOptions() {
        return carTrimms;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        ItemViewHolder vh = (ItemViewHolder) holder;

        CarTrimmItem item = carTrimms.get(position);

        vh.content.setText(item.trimmName);
        // Both branches set a colour because holders are recycled; a row must not keep the
        // selected colour of the item it showed before.
        if (item.isSelect) {
            vh.content.setTextColor(ContextCompat.getColor(context, R.color.B1));
        } else {
            vh.content.setTextColor(ContextCompat.getColor(context, R.color.G1));
        }
    }

    private class ItemViewHolder extends BaseAdapter.BaseViewHolder {
        TextView content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
