/*
 * Fills a grid with hot brands from a CarBean list; each cell shows the nameZh text and a logo
 * loaded from logoUrl.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;

import java.util.List;

/**
 * Hot brand grid at the top of the brand search page: a brand logo and name per cell
 */
public class HotCarAdapter extends android.widget.BaseAdapter {

    private List<CarBean> mListHotCar;

    public HotCarAdapter(List<CarBean> listHotCar) {
        mListHotCar = listHotCar;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the grid asks for no cells.
        return mListHotCar == null ? 0 : mListHotCar.size();
    }

    @Override
    public CarBean getItem(int position) {
        return mListHotCar.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell comes back as it was, so both the name and the logo are set on every
            // call; otherwise the cell would keep the previous brand.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_brand, parent, false);
        }
        CarBean carBean = mListHotCar.get(position);
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_hot_brand_logo);
        TextView name = (TextView) convertView.findViewById(R.id.tv_hot_brand_name);
        name.setText(carBean.nameZh);
        // Loading is handed to PicLoaderUtils together with the target view, once per bind.
        PicLoaderUtils.LoadImageByUrl(carBean.logoUrl, logo);
        return convertView;
    }
}
