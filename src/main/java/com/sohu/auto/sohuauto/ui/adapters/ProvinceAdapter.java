/*
 * Backs a list of provinces for an AdapterView, reusing row views through a holder kept in each
 * view's tag. Each row shows the province name and, depending on type, either a support icon or an
 * unsupported label; rows whose province has no city list lose the icon. Tapping a row passes its
 * Province to the registered OnProvinceSelectListener, if one is set.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.Province;
import com.sohu.auto.sohuauto.entities.SelectCityType;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    private List<Province> mProvinces;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnProvinceSelectListener onProvinceSelectListener;
    /**
     * Defaults to SELECT_CITY, where every province is shown as supported; QUERY_VIOLATION uses
     * each province's own supported flag.
     */
    private SelectCityType type = SelectCityType.SELECT_CITY;

    public ProvinceAdapter(List<Province> provinces, Context context) {
        this.mProvinces = provinces;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public ProvinceAdapter(List<Province> provinces, Context context,SelectCityType type) {
        this(provinces,context);
        this.type = type;
    }

    /**
     * Does not notify; the type applies to rows bound afterwards.
     */
    public void setType(SelectCityType type) {
        this.type = type;
    }

    public void setProvinces(List<Province> provinces) {
        mProvinces = provinces;
        notifyDataSetChanged();
    }

    /**
     * mProvinces must be non-null whenever the list asks for its size.
     */
    @Override
    public int getCount() {
        return mProvinces.size();
    }

    @Override
    public Object getItem(int position) {
        return mProvinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a province across setProvinces.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceViewHolder provinceViewHolder;
        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            provinceViewHolder = new ProvinceViewHolder();
            convertView = mInflater.inflate(R.layout.item_province_selector, null);
            provinceViewHolder.rlProvince = (RelativeLayout) convertView.findViewById(R.id.rl_item_province);
            provinceViewHolder.tvProvinceName = (TextView) convertView.findViewById(R.id.tv_item_province_city_name);
            provinceViewHolder.tvUnSupport = (TextView) convertView.findViewById(R.id.tv_item_province_un_support);
            provinceViewHolder.ivSupport= (ImageView) convertView.findViewById(R.id.iv_item_province_support);
            convertView.setTag(provinceViewHolder);
        } else {
            provinceViewHolder = (ProvinceViewHolder) convertView.getTag();
        }

        final Province province = mProvinces.get(position);
        provinceViewHolder.tvProvinceName.setText(province.getName());
        // Only these two types set the flags, so for any other type a recycled row keeps the flags
        // it showed last.
        switch (type){
            case QUERY_VIOLATION:
                setSupportFlag(provinceViewHolder, province.getSupported());
                break;
            case SELECT_CITY:
                setSupportFlag(provinceViewHolder, true);
                break;
        }

        // Runs after setSupportFlag, so it overrides the icon shown there; a null city list hides
        // the icon and leaves the unsupported label as it was set.
        if(province.getCities()==null){
            provinceViewHolder.ivSupport.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind, so a click reports the province now at this
        // position; with no listener registered, the click does nothing.
        provinceViewHolder.rlProvince.setOnClickListener(v -> {
            if (onProvinceSelectListener != null) {
                onProvinceSelectListener.selectProvince(province);
            }
        });

        return convertView;
    }

    /**
     * Shows exactly one of the support icon and the unsupported label.
     */
    private void setSupportFlag(ProvinceViewHolder provinceViewHolder, boolean supported) {
        if(supported){
            provinceViewHolder.tvUnSupport.setVisibility(View.GONE);
            provinceViewHolder.ivSupport.setVisibility(View.VISIBLE);
        }else{
            provinceViewHolder.ivSupport.setVisibility(View.GONE);
            provinceViewHolder.tvUnSupport.setVisibility(View.VISIBLE);
        }
    }

    public void setOnProvinceSelectListener(OnProvinceSelectListener onProvinceSelectListener) {
        this.onProvinceSelectListener = onProvinceSelectListener;
    }

    public interface OnProvinceSelectListener {
        void selectProvince(Province province);
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ProvinceViewHolder {
        RelativeLayout rlProvince;
        TextView tvProvinceName;
        TextView tvUnSupport;
        ImageView ivSupport;
    }
}
