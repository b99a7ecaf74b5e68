/*
 * Lists dealer details in which each row is a HashMap holding a label and its value. The label
 * goes into the left text and the value into the right.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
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
 * Dealer intro list of the used-car detail page: one item per row (opening hours, address, dealer name), the name on the left, the content on the right
 */
public class SecondhandCarSealerIntroAdapter extends BaseAdapter {

    private Context mContext;
    private List<HashMap<String, String>> mList;

    public SecondhandCarSealerIntroAdapter(Context context, List<HashMap<String, String>> content) {
        mContext = context;
        // A null list is replaced by an empty one, so getCount and getItem work on a list that is
        // never null.
        mList = content != null ? content : new ArrayList<HashMap<String, String>>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_sealer_intro_secondhand_car_detail, parent, false);
        }
        TextView key = (TextView) convertView.findViewById(R.id.textview_key_listitem_sealer_intro);
        TextView value = (TextView) convertView.findViewById(R.id.textview_value_listitem_sealer_intro);
        HashMap<String, String> item = mList.get(position);
        // A null or empty map leaves both texts as the inflated or recycled view already had them.
        if (item != null && !item.isEmpty()) {
            // Only the first key from the map's iterator is used. HashMap iteration order is
            // undefined, so a map with more than one entry shows an arbitrary pair; each row
            // relies on holding a single entry.
            String keyString = item.keySet().iterator().next();
            key.setText(keyString);
            value.setText(item.get(keyString));
        }
        return convertView;
    }
}
