/*
 * Fills one column of a car comparison table, one list row per string in values. When
 * showInquiryButton is set, a non-empty value is treated as a price range and cut to its lower
 * bound. In that case an ask-price button appears for rows whose trimStatus entry is "1", and
 * tapping it reports the row position to the registered OnAskPriceBtnClickListener. Otherwise row
 * 0 may be padded with blank lines by restTvConfig. values and trimStatus are read by the same
 * position, so trimStatus must be at least as long as values whenever the flag is set.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.List;

public class ConfigDetailsAdapter extends android.widget.BaseAdapter {
    List<String> values;
    List<String> trimStatus;
    OnAskPriceBtnClickListener onAskPriceBtnClickListener;
    boolean showInquiryButton;

    public ConfigDetailsAdapter(List<String> values, boolean showInquiryButton, List<String> trimStatus) {
        this.values = values;
        this.showInquiryButton=showInquiryButton;
        this.trimStatus=trimStatus;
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
            // The holder is stored in the view's tag, so a recycled row skips the findViewById
            // lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_compare_config_h_text, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        if(this.showInquiryButton&&values.get(position)!=null&&values.get(position).length()!=0){
            // Only "1" shows the button. Any other status hides it with INVISIBLE, which keeps its
            // space, unlike GONE in the non-price branch. The entry must not be null here.
            if(trimStatus.get(position).equals("1")){
                holder.btnAskPrice.setVisibility(View.VISIBLE);
                holder.btnAskPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onAskPriceBtnClickListener!=null){
                            onAskPriceBtnClickListener.onClick(position);
                        }
                    }
                });
            }else{
                holder.btnAskPrice.setVisibility(View.INVISIBLE);
            }
            String minPrice=values.get(position);
            // Keeps only the text before the first '~' and adds the 万元 unit, e.g. "12.58~18.98"
            // becomes "12.58万元". A value without '~' is shown unchanged.
            if(minPrice.contains("~")){
                minPrice=minPrice.substring(0,minPrice.indexOf("~"))+"万元";
            }
            holder.tvConfig.setText(minPrice);

        }else{
            holder.btnAskPrice.setVisibility(View.GONE);
            holder.tvConfig.setText(values.get(position));
            // Only row 0 is padded, and this replaces the text set just above.
            if(position==0){
            	restTvConfig(holder.tvConfig,values);
            }
        }

        return convertView;
    }

	/**
	 * Appends to the first value a newline, then one character for each position of the longest
	 * value past the first value's length: a newline where that character is one, a space
	 * otherwise. For values ["A", "B\nC"] the longest is "B\nC", so the text becomes "A\n" plus
	 * '\n' for index 1 and ' ' for index 2. If values[0] is already among the longest (the strict
	 * > keeps the earliest), or all entries are null, it is shown as is. A null first value counts
	 * as empty.
	 */
	private void restTvConfig(TextView tvConfig,List<String> values) {
		if (values != null && values.size() > 0) {
			String maxLong = "";
			for (String value : values) {
				if (value != null && value.length() > maxLong.length()) {
					maxLong = value;
				}
			}
			String firstStr = values.get(0) == null ? "" : values.get(0);
			if (TextUtils.equals(firstStr, maxLong)) {
				tvConfig.setText(firstStr);
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(firstStr).append('\n');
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
	}

    private class ItemHolder {
        TextView tvConfig;
        TextView btnAskPrice;

        public ItemHolder(View itemView) {
            tvConfig = (TextView) itemView.findViewById(R.id.tv_content);
            btnAskPrice=(TextView)itemView.findViewById(R.id.btn_ask_price);
        }
    }

    public interface OnAskPriceBtnClickListener{
        public void onClick(int position);

    }

    public void setOnAskPriceBtnClickListener(OnAskPriceBtnClickListener onAskPriceBtnClickListener){
        this.onAskPriceBtnClickListener=onAskPriceBtnClickListener;
    }
}
