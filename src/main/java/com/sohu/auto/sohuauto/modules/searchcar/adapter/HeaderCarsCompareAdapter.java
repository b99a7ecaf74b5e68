/*
 * Builds the header row of the comparison table, one cell per string in dataList. A cell whose
 * text is exactly "选择车款" acts as the add slot: it shows the add icon and gray G3 text, and a tap
 * on its name calls onAddAction. Every other cell shows a delete icon whose tap reports its
 * position through onDeleteAction. Both callbacks go to the single listener set by
 * setOnColumnActionListener.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.List;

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
            // Recycled cells keep their holder in the tag, so the view lookups run once per
            // inflated view.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_header_cars, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.tvCarName.setText(dataList.get(position));
        // The color is reset to G1 on every bind because a recycled cell may still carry the G3 of
        // an add slot.
        holder.tvCarName.setTextColor(context.getResources().getColor(R.color.G1));
        // Matching is by exact text, so a car whose name equals this label would be treated as the
        // add slot. A null entry would throw here.
        if (dataList.get(position).equals("选择车款")){
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.tvCarName.setTextColor(context.getResources().getColor(R.color.G3));
            holder.tvCarName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColumnDeleteListener.onAddAction();
                }
            });
        }else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColumnDeleteListener!=null){
                        onColumnDeleteListener.onDeleteAction(position);
                    }
                }
            });
            // Clears any add action a recycled cell kept from an add slot, so tapping a car name
            // does nothing.
            holder.tvCarName.setOnClickListener(null);
        }
        return convertView;
    }

    private class ItemHolder {
        TextView tvCarName;
        ImageView ivDelete;
        ImageView ivAdd;
        public ItemHolder(View itemView) {
            tvCarName = (TextView) itemView.findViewById(R.id.tv_header_car_name);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_header_delete_car);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_header_add_car);
        }
    }

    public interface OnColumnDeleteListener{
        public void onDeleteAction(int position);
        public void onAddAction();
    }

    public void setOnColumnActionListener(OnColumnDeleteListener onColumnDeleteListener){
        this.onColumnDeleteListener=onColumnDeleteListener;
    }
}
