/*
 * Fills one column of a car configuration comparison list, one row per string in values. When
 * showInquiryButton is set, each non-empty row is shown as a price cut down to its lower bound.
 * Such a row also gets an ask-price button if its trimStatus entry is "1", and the button reports
 * the row position to the listener given through setOnAskPriceBtnClickListener. Without the
 * button, row 0 is padded with spaces and line breaks so it spans as many lines as the longest
 * value in the column.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;

import java.util.List;

/**
 * 配置对比数据填充
 */
public class ConfigDetailsAdapter extends android.widget.BaseAdapter {

	List<String> values;
	/**
	 * Read at the same position as values, and only for non-empty values while the inquiry button
	 * is enabled.
	 */
	List<String> trimStatus;
	boolean showInquiryButton;
	OnAskPriceBtnClickListener onAskPriceBtnClickListener;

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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_compare_config_h_text, parent,
					false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// Empty or null values skip the price branch and show their raw text with the button
		// removed from the layout.
		if (showInquiryButton && values.get(position) != null && values.get(position).length() != 0) {
			// Any status other than "1" uses INVISIBLE rather than GONE, so the button keeps its
			// space and the text stays aligned with rows that show it.
			if(trimStatus.get(position).equals("1")){
				holder.btnAskPrice.setVisibility(View.VISIBLE);
				holder.btnAskPrice.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener is read when the button is tapped, so one set after binding
						// still receives the click.
						if (onAskPriceBtnClickListener != null) {
							onAskPriceBtnClickListener.onClick(position);
						}
					}
				});
			} else {
				holder.btnAskPrice.setVisibility(View.INVISIBLE);
			}
			String minPrice = values.get(position);
			// Only the part before the first "~" is kept, e.g. "10.5~12.8" becomes "10.5万元"; a
			// value without "~" is shown unchanged.
			if (minPrice.contains("~")) {
				minPrice = minPrice.substring(0, minPrice.indexOf("~")) + "万元";
			}
			holder.tvConfig.setText(minPrice);
		} else {
			holder.btnAskPrice.setVisibility(View.GONE);
			holder.tvConfig.setText(values.get(position));

			// Overwrites the text set just above for row 0 only.
			if (position == 0) {
				restTvConfig(holder.tvConfig, values);
			}
		}
		return convertView;
	}

	/**
	 * Finds the longest value; on a tie the earlier value wins. It then appends to values[0] one
	 * character for each position past its length, keeping '\n' and turning everything else into a
	 * space. For example, first "A" and longest "AB\nCD" give "A \n  ", which is two lines tall.
	 */
	private void restTvConfig(TextView tvConfig, List<String> values) {
		if (null == values || values.size() <= 0) {
			return;
		}
		String maxLong = "";
		for (String str : values) {
			if (str.length() > maxLong.length()) {
				maxLong = str;
			}
		}
		String firstStr = values.get(0);
		if (TextUtils.equals(firstStr, maxLong)) {
			tvConfig.setText(firstStr);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(firstStr);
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
			tvConfig = (TextView) itemView.findViewById(R.id.tv_content);
			btnAskPrice = (TextView) itemView.findViewById(R.id.btn_ask_price);
		}

	}

	public interface OnAskPriceBtnClickListener {
		void onClick(int position);
	}

	public void setOnAskPriceBtnClickListener(OnAskPriceBtnClickListener onAskPriceBtnClickListener) {
		this.onAskPriceBtnClickListener = onAskPriceBtnClickListener;
	}
}
