/*
 * Lists car trims in a price-inquiry drawer, one text row per CarTrimmItem showing its trimmName.
 * The text is coloured cB1 when isSelect is set and cG1 otherwise. The list is stored by reference
 * in the public carTrimms field and returned by getOptions, so a caller can flip isSelect on items
 * and rebind to change which rows are highlighted.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarTrimmItem;

import java.util.List;

public class InquiryPriceDrawerAdapter extends BaseAdapter {

	public List<CarTrimmItem> carTrimms;
	Context context;

	public InquiryPriceDrawerAdapter(Context context, List<CarTrimmItem> carTrimms){
		this.context = context;
		this.carTrimms = carTrimms;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_inquiry_price_drawer, parent, false));
	}

	@Override
	public int getItemCount() {
		return carTrimms.size();
	}

	public List<CarTrimmItem> getOptions(){
		return carTrimms;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The base class's bind step runs before this row's text and colour are set.
		super.onBindViewHolder(viewHolder, position);
		ItemViewHolder holder = (ItemViewHolder) viewHolder;
		CarTrimmItem carTrimm = carTrimms.get(position);
		holder.content.setText(carTrimm.trimmName);
		// Both branches set a colour, so a recycled row never keeps the previous item's highlight.
		if (carTrimm.isSelect){
			holder.content.setTextColor(ContextCompat.getColor(context, R.color.cB1));
		} else {
			holder.content.setTextColor(ContextCompat.getColor(context, R.color.cG1));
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
