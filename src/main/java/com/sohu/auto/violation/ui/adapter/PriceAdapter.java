package com.sohu.auto.violation.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.violation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 油价列表：一行一种油，顺序为 92#、95#、98# 汽油和 0# 柴油，与 R.array.oil_price_names 一致。
 */
public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceViewHolder> {

    private final List<String> mPrices = new ArrayList<>();

    public void setData(List<String> prices) {
        mPrices.clear();
        if (prices != null) {
            mPrices.addAll(prices);
        }
        notifyDataSetChanged();
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_price, parent, false);
        return new PriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {
        String[] names = holder.itemView.getResources().getStringArray(R.array.oil_price_names);
        holder.tvName.setText(position < names.length ? names[position] : "");
        String price = mPrices.get(position);
        // 没有该油品的价格时显示 "--"
        holder.tvPrice.setText(price == null || price.isEmpty() ? "--" : price);
    }

    @Override
    public int getItemCount() {
        return mPrices.size();
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;

        PriceViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_oil_price_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_oil_price_value);
        }
    }
}
