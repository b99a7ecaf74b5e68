/*
 * RecyclerView counterpart of ConfigDetailsAdapter for one comparison row: one cell per car, with
 * values and trimStatus indexed alike. Plain cells show their text as given; on the price row a
 * non-empty value is cut to its lower bound and paired with an ask-price button. Unlike
 * ConfigDetailsAdapter, it does not pad the first column.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;

import java.util.List;

/**
 * 车型对比横向内容adapter
 */
public class NewConfigDetailsAdapter extends BaseAdapter {

    Context context;
    List<String> values;
    boolean showInquiryButton;
    List<String> trimStatus;

    public NewConfigDetailsAdapter(Context context, List<String> values, boolean showInquiryButton, List<String> trimStatus) {
        this.context = context;
        this.values = values;
        this.showInquiryButton = showInquiryButton;
        this.trimStatus = trimStatus;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // Every cell of a non-price row, and null or empty values on the price row, take this
        // branch and hide the button.
        if (!showInquiryButton || values.get(i) == null || values.get(i).length() == 0) {
            holder.btnAskPrice.setVisibility(View.GONE);
            holder.tvConfig.setText(values.get(i));
        } else {
            // A status of "1" enables the button; otherwise INVISIBLE keeps its space so the cells
            // stay aligned.
            if (trimStatus.get(i).equals("1")) {
                holder.btnAskPrice.setVisibility(View.VISIBLE);
                // The listener field is read at click time, so a listener set after binding still
                // takes effect.
                holder.btnAskPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAskPriceBtnClickListener != null) {
                            onAskPriceBtnClickListener.onClick(i);
                        }
                    }
                });
            } else {
                holder.btnAskPrice.setVisibility(View.INVISIBLE);
            }
            String minPrice = values.get(i);
            // Keeps the text before the first tilde and adds the unit, so "8.0~9.5万元" shows as
            // "8.0万元".
            if (minPrice.contains("~"))
                minPrice = minPrice.substring(0, minPrice.indexOf("~")) + "万元";

            holder.tvConfig.setText(minPrice);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item layout as ConfigDetailsAdapter, so both adapters expect the views
        // tv_content and btn_ask_price.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_compare_config_h_text, parent, false);
        return new ItemHolder(item);
    }

    private class ItemHolder extends BaseAdapter.BaseViewHolder {
        TextView tvConfig;
        TextView btnAskPrice;

        public ItemHolder(View itemView) {
            super(itemView);
            this.tvConfig = (TextView) itemView.findViewById(R.id.tv_content);
            this.btnAskPrice = (TextView) itemView.findViewById(R.id.btn_ask_price);
        }
    }

    public void setOnAskPriceBtnClickListener(OnAskPriceBtnClickListener onAskPriceBtnClickListener) {
        this.onAskPriceBtnClickListener = onAskPriceBtnClickListener;
    }

    OnAskPriceBtnClickListener onAskPriceBtnClickListener;

    public interface OnAskPriceBtnClickListener {
        void onClick(int position);
    }
}
