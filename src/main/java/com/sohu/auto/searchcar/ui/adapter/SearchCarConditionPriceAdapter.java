/*
 * Shows price condition items as text tags and highlights the one equal to mSelectItem. The
 * selection is only a reference set from outside with setSelectItem. The adapter handles no taps
 * itself, so its owner must call setSelectItem, which then redraws the tags.
 */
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
 * Price tag cells of the search by condition. Only one is selected; the selected tag shows a blue frame and blue text.
 */
public class SearchCarConditionPriceAdapter<T extends CarConditionItem> extends android.widget.BaseAdapter {
    private List<T> mData = new ArrayList<>();
    /**
     * Typed as the base class so any CarConditionItem can be the selection; it is matched with
     * equals, not identity.
     */
    private CarConditionItem mSelectItem;

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * null means no price tag is selected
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
        // Both branches below set the background and the text colour, so a reused cell never keeps
        // the highlight of its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchcar_condition_price, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.condition_item_tv);
        T item = mData.get(position);
        text.setText(item.name);
        // Selection is decided by CarConditionItem.equals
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
