/*
 * Lists trim names as RecyclerView rows in a drawer, drawing selected items (isSelect) in color B1
 * and the rest in G1. The adapter holds the caller's list, and getOptions returns that same
 * reference. Selection flags changed through it therefore show only after the rows are rebound,
 * e.g. after a notify call.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimmItem;

import java.util.List;

public class InquiryPriceDrawerAdapter extends BaseAdapter {

    Context context;

    public List<CarTrimmItem> carTrimms;

    public InquiryPriceDrawerAdapter(Context context, List<CarTrimmItem> carTrimms) {
        this.context = context;
        this.carTrimms=carTrimms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_inquiry_price_drawer,parent,false));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so carTrimms must always hold a list.
        return carTrimms.size();
    }

    public List<CarTrimmItem> getOptions(){
        // Returns the live list, not a copy, so changes made through it affect what the adapter
        // binds.
        return carTrimms;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ItemViewHolder holder=(ItemViewHolder)viewHolder;
        CarTrimmItem carTrimm=carTrimms.get(position);
        holder.content.setText(carTrimm.trimmName);
        // Both branches set the color because a recycled row may still carry the other one.
        if (carTrimm.isSelect){
            holder.content.setTextColor(ContextCompat.getColor(context, R.color.colorB1));
        }else {
            holder.content.setTextColor(ContextCompat.getColor(context, R.color.G1));
        }
    }

    private class ItemViewHolder extends BaseViewHolder
    {
        TextView content;
        public ItemViewHolder(View itemView) {
            super(itemView);
            content = (TextView)itemView.findViewById(R.id.content);
        }
    }
}
