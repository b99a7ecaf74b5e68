/*
 * Shows oil price rows. setData copies the caller's price strings. Each row takes its label by
 * position from the oil_price_names string array and its value from that copy. The row count is
 * the number of prices, not the number of names.
 */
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
 * Oil price list: one oil per row, in the order 92#, 95#, 98# petrol and 0# diesel, matching R.array.oil_price_names.
 */
public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceViewHolder> {

    private final List<String> mPrices = new ArrayList<>();

    public void setData(List<String> prices) {
        // The list is copied rather than kept, so later changes to the caller's list show only
        // after another setData; passing null clears the rows.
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
        // A price beyond the names array gets an empty label instead of an index error, for
        // example position 4 when the array holds 4 names.
        holder.tvName.setText(position < names.length ? names[position] : "");
        String price = mPrices.get(position);
        // Shows "--" when there is no price for that oil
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
