/*
 * Fills the header strip of a car comparison screen with one cell per name in dataList. A cell
 * whose text is "选择车款" is a placeholder: it shows an add icon and grey text, and tapping the whole
 * cell calls onAddAction. Any other cell shows a delete icon that reports the cell's position
 * through onDeleteAction. Both callbacks go to the single listener set by
 * setOnColumnActionListener.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;

import java.util.List;

/**
 * 汽车对比顶部车系数据填充
 */
public class HeaderCarsCompareAdapter extends android.widget.BaseAdapter {

	Context context;
	List<String> dataList;
	OnColumnDeleteListener onColumnDeleteListener;

	public HeaderCarsCompareAdapter(Context context, List<String> datas) {
		this.context = context;
		this.dataList = datas;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_header_cars, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		holder.tvCarName.setText(dataList.get(position));
		// The colour is reset on every bind because a recycled cell may still carry the
		// placeholder's grey colour.
		holder.tvCarName.setTextColor(context.getResources().getColor(R.color.cG1));
		if (dataList.get(position).equals("选择车款")) {
			holder.ivDelete.setVisibility(View.GONE);
			holder.ivAdd.setVisibility(View.VISIBLE);
			holder.tvCarName.setTextColor(context.getResources().getColor(R.color.cG3));
			// The add action is bound to the whole cell rather than to the add icon.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onColumnDeleteListener.onAddAction();
				}
			});
		} else {
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivAdd.setVisibility(View.GONE);
			// A new delete listener is installed on each bind, so a recycled cell reports its
			// current position.
			holder.ivDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onColumnDeleteListener != null) {
						onColumnDeleteListener.onDeleteAction(position);
					}
				}
			});
			// Clears any whole-cell listener left from a recycled placeholder, so tapping a real
			// car cell does not trigger the add action.
			holder.itemView.setOnClickListener(null);
		}
		return convertView;
	}

	private class ItemHolder {
		TextView tvCarName;
		ImageView ivDelete;
		ImageView ivAdd;
		/**
		 * Kept so the whole-cell click listener can be set or cleared on each bind.
		 */
		View itemView;

		public ItemHolder(View itemView) {
			tvCarName = (TextView) itemView.findViewById(R.id.tv_header_car_name);
			ivDelete = (ImageView) itemView.findViewById(R.id.iv_header_delete_car);
			ivAdd = (ImageView) itemView.findViewById(R.id.iv_header_add_car);
			this.itemView = itemView;
		}

	}

	public interface OnColumnDeleteListener {
		void onDeleteAction(int dataPos);

		void onAddAction();
	}

	public void setOnColumnActionListener(OnColumnDeleteListener onColumnDeleteListener) {
		this.onColumnDeleteListener = onColumnDeleteListener;
	}
}
