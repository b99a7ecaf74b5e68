/*
 * Supplies a fixed array of five base URL strings to an AdapterView, one text row per string. Rows
 * are reused through a holder kept in the view's tag. getItem returns the string itself, and the
 * id is the position.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

public class ForumIPAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The array is never reassigned here, so getCount always returns five.
     */
    String[] ips = new String[]{"http://10.0.117.104:8082/", "http://10.0.115.233:8082/", "http://10.10.0.155:8082/", "http://forum-test.example/", "http://forum.example/"};

    public ForumIPAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getCount() {
        return ips.length;
    }

    @Override
    public String getItem(int position) {
        return ips[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // A first-time row is inflated and its holder stored as the tag. A recycled row reads the
        // holder back, which skips the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_ip, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        itemHolder.tvIP.setText(ips[position]);
        return convertView;
    }

    private class ItemHolder {
        public View vView;
        public TextView tvIP;

        public ItemHolder(View view) {
            vView = view;
            tvIP = (TextView) vView.findViewById(R.id.tv_forum_ip);
        }

    }

}
