/*
 * Feeds the horizontal list inside one comparison row, with one cell per car; values and
 * trimStatus are indexed by the same column position. Cells show either plain text or, on the
 * inquiry row, a shortened price with an ask-price button whose clicks go to
 * OnAskPriceBtnClickListener. The first column of a plain row is padded by restTvConfig so that it
 * spans as many lines as the longest value.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.List;

/**
 * 车型对比横向内容adapter
 */
public class ConfigDetailsAdapter extends BaseAdapter {

    List<String> values;
    /**
     * True only for the price row; when it is false, every cell takes the plain-text branch.
     */
    boolean showInquiryButton;
    List<String> trimStatus;

    public ConfigDetailsAdapter(List<String> values, boolean showInquiryButton, List<String> trimStatus) {
        this.values = values;
        this.showInquiryButton = showInquiryButton;
        this.trimStatus = trimStatus;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public String getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_compare_config_h_text, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Null or empty values fall into this branch even on the price row, so the button is
        // hidden and the price parsing below never sees null.
        if (!showInquiryButton || values.get(position) == null || values.get(position).length() == 0) {
            holder.btnAskPrice.setVisibility(View.GONE);
            holder.tvConfig.setText(values.get(position));

            //对比车款,设置TextLabel的行距
            if (position == 0) {
                // Overwrites the text just set with the padded version.
                restTvConfig(holder.tvConfig, values);
            }
        } else {
            // Only status "1" gets a clickable button; any other status uses INVISIBLE, so the
            // button's space remains and the prices stay aligned.
            if (this.trimStatus.get(position).equals("1")) {
                holder.btnAskPrice.setVisibility(View.VISIBLE);
                holder.btnAskPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAskPriceBtnClickListener != null) {
                            onAskPriceBtnClickListener.onClick(position);
                        }
                    }
                });
            } else {
                holder.btnAskPrice.setVisibility(View.INVISIBLE);
            }
            String minPrice = values.get(position);
            // Keeps the part before the first tilde and appends the unit, so "10.5~12.8万元" becomes
            // "10.5万元"; values without a tilde are shown as given.
            if (minPrice.contains("~"))
                minPrice = minPrice.substring(0, minPrice.indexOf("~")) + "万元";

            holder.tvConfig.setText(minPrice);
        }

        return convertView;
    }


    /**
     * 设置车款对比Label，需要有统一的制表符
     */
    private void restTvConfig(TextView tvConfig, List<String> values) {
        // Finds the longest non-null value, then after the first value appends a newline plus one
        // character for each character the longest has beyond the first's length, copying newlines
        // and writing spaces otherwise. Example: first "A" and longest "AB\nCD" give "A\n"
        // followed by space, newline, space, space, which is three lines of text.
        if (values == null || values.size() <= 0)
            return;

        String maxLong = "";
        for (String str : values) {
            if (str != null && str.length() > maxLong.length()) {
                maxLong = str;
            }
        }

        String firstStr = values.get(0) == null ? "" : values.get(0);
        if (TextUtils.equals(firstStr, maxLong)) {
            tvConfig.setText(firstStr);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(firstStr);
            sb.append('\n');
            for (int i = firstStr.length(); i < maxLong.length(); i++) {
                char c = maxLong.charAt(i);
                if ('\n' == c) {
                    sb.append('\n');
                } else {
                    sb.append(' ');
                }
            }
            tvConfig.setText(sb.toString());
        }
    }

    private class ItemHolder {
        TextView tvConfig;
        TextView btnAskPrice;

        public ItemHolder(View itemView) {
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
