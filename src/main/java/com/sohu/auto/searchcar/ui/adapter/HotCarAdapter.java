/*
 * Fills the hot brand cells, each a logo and a name, from a list fixed at construction, where null
 * becomes empty. Cells are reused through convertView, and both child views are looked up on every
 * call since no holder is kept.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot brand cells of the car search home page: brand logo and name
 */
public class HotCarAdapter extends android.widget.BaseAdapter {
    private List<Brand> mBrands;

    public HotCarAdapter(List<Brand> brands) {
        mBrands = brands == null ? new ArrayList<>() : brands;
    }

    @Override
    public int getCount() {
        return mBrands.size();
    }

    @Override
    public Brand getItem(int position) {
        return mBrands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not identify a brand across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell offered by the AdapterView is reused; otherwise one is inflated without
        // attaching, since the AdapterView adds it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_brand, parent, false);
        }
        Brand brand = mBrands.get(position);
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_hot_brand_logo);
        TextView name = (TextView) convertView.findViewById(R.id.tv_hot_brand_name);
        name.setText(brand.name);
        ImageLoadUtils.load(parent.getContext(), R.drawable.ic_img_default_small, brand.logoUrl, logo);
        return convertView;
    }
}
