package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarConditionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选车里的价格标签格子. 只有一个选中项, 选中的标签显示为蓝框蓝字.
 */
public class SearchCarConditionPriceAdapter<T extends CarConditionItem> extends android.widget.BaseAdapter {
    private List<T> mData = new ArrayList<>();
    private CarConditionItem mSelectItem;

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * null 表示没有选中的价格标签
     */
    public void setSelectItem(CarConditionItem item) {
        mSelectItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchcar_condition_price, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.condition_item_tv);
        T item = mData.get(position);
        text.setText(item.name);
        // 以 CarConditionItem.equals 判断是否选中
        if (item.equals(mSelectItem)) {
            text.setBackgroundResource(R.drawable.shape_rectangle_1px_blue_stroke);
            text.setTextColor(parent.getContext().getResources().getColor(R.color.cB1));
        } else {
            text.setBackgroundResource(R.drawable.shape_rectangle_1px_dbdbdb_stroke);
            text.setTextColor(parent.getContext().getResources().getColor(R.color.cG1));
        }
        return convertView;
    }
}
