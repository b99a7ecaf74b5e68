/*
 * Shows label/value pairs: each list entry is a map whose first key becomes the label and whose
 * value for that key becomes the text. Values equal to 暂无数据 are drawn in colour G3, while all
 * others get the default colour taken from the first inflated row, so a recycled view does not
 * keep G3 from an earlier row.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二手车详情页基本信息适配器
 */
public class SecondhandCarBasicInfoAdapter extends BaseAdapter {

    private List<HashMap<String, String>> mList;

    private ColorStateList mDefaultValueColors;

    /**
     * Null content becomes an empty list so getCount returns 0; otherwise the list is held by
     * reference.
     */
    public SecondhandCarBasicInfoAdapter(List<HashMap<String, String>> content) {
        if (content != null) {
            mList = content;
        } else {
            mList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * getItem always returns null and getItemId always 0, so rows cannot be looked up through
     * them.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_gridview_secondhand_car_detail_activity, parent, false);
            // Captured once, from the first inflated value view, before any row can have been
            // recoloured.
            if (mDefaultValueColors == null) {
                mDefaultValueColors = ((TextView) convertView.findViewById(R.id.textview_value_listitem_gridview_secondhand_car_detail_activity)).getTextColors();
            }
        }
        TextView key = (TextView) convertView.findViewById(R.id.textview_key_listitem_gridview_secondhand_car_detail_activity);
        TextView value = (TextView) convertView.findViewById(R.id.textview_value_listitem_gridview_secondhand_car_detail_activity);
        HashMap<String, String> secondCarInfo = mList.get(position);
        // Uses the first key in the map's iteration order, which for a one-entry map is its only
        // key. A null or empty map blanks both views so a recycled view shows no stale text.
        if (secondCarInfo != null && secondCarInfo.keySet().toArray().length > 0) {
            String keyString = secondCarInfo.keySet().toArray()[0].toString();
            key.setText(keyString);
            String info = secondCarInfo.get(keyString);
            if (!TextUtils.isEmpty(info) && info.equals("暂无数据")) {
                value.setTextColor(parent.getContext().getResources().getColor(R.color.G3));
            } else if (mDefaultValueColors != null) {
                value.setTextColor(mDefaultValueColors);
            }
            value.setText(secondCarInfo.get(keyString));
        } else {
            key.setText("");
            value.setText("");
        }
        return convertView;
    }

}
