/*
 * Supplies the header row of car names above the comparison table. An entry equal to the literal
 * "选择车款" is drawn as an empty slot with gray text and an add icon, and tapping its name calls
 * onAddAction. Every other entry shows a delete icon that reports its position through
 * onDeleteAction.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.List;

/**
 * 车型对比详情头部车款对比
 */
public class HeaderCarsCompareAdapter extends BaseAdapter {

    Context context;
    List<String> dataList;

    public HeaderCarsCompareAdapter(Context context, List<String> datas){
        this.context = context;
        this.dataList = datas;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here; dataList is read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null){
            // Inflated with a null parent, so the item root's layout parameters are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_header_cars, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }

        holder.tvCarName.setText(dataList.get(position));

        // Color and listeners are reset on every bind because a recycled view may previously have
        // been an add slot or a car.
        holder.tvCarName.setTextColor(context.getResources().getColor(R.color.G1));
        if (dataList.get(position).equals("选择车款")){
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);

            holder.tvCarName.setTextColor(context.getResources().getColor(R.color.G3));
            holder.tvCarName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so a listener must be set before an add slot
                    // can be tapped.
                    onColumnDeleteListener.onAddAction();
                }
            });
        }
        else{
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColumnDeleteListener != null){
                        onColumnDeleteListener.onDeleteAction(position);
                    }
                }
            });
            // Clears any add-slot click listener that a recycled view may still carry.
            holder.tvCarName.setOnClickListener(null);
        }

        return convertView;
    }

    private class ItemHolder{
        ImageView ivAdd;
        ImageView ivDelete;
        TextView tvCarName;

        public ItemHolder(View itemView) {
            this.tvCarName = (TextView)itemView.findViewById(R.id.tv_header_car_name);
            this.ivDelete = (ImageView)itemView.findViewById(R.id.iv_header_delete_car);
            this.ivAdd = (ImageView)itemView.findViewById(R.id.iv_header_add_car);
        }
    }

    public void setOnColumnActionListener(OnColumnDeleteListener onColumnDeleteListener){
        this.onColumnDeleteListener = onColumnDeleteListener;
    }

    /**
     * Receives add and delete actions; a delete reports the column index taken from getView.
     */
    OnColumnDeleteListener onColumnDeleteListener;
    public interface OnColumnDeleteListener{
        void onAddAction();
        void onDeleteAction(int index);
    }
}
