package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.Province;

import java.util.List;

/**
 * Province rows of the city picker; provinces without violation queries are greyed.
 */
public class ProvinceCityAdapter extends android.widget.BaseAdapter {
    private final Context context;
    private final List<Province> provinces;

    public ProvinceCityAdapter(List<Province> provinces, Context context) {
        this.provinces = provinces;
        this.context = context;
    }

    @Override
    public int getCount() {
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_province_city, parent, false);
        }
        Province province = provinces.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_province_name);
        tvName.setText(province.name);
        boolean supported = province.supported != null && province.supported;
        tvName.setEnabled(supported);
        return convertView;
    }
}
