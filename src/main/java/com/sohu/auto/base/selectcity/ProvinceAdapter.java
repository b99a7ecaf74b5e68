/*
 * Backs a ListView of provinces: each row shows the name, shows an arrow image only when the
 * province has cities, and reports clicks to OnProvinceSelectListener. getView reuses rows through
 * a holder that the holder's own constructor stores in the view tag.
 */
package com.sohu.auto.base.selectcity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.R;

import java.util.List;

class ProvinceAdapter extends BaseAdapter {

    private List<Province> mProvinces;
    private OnProvinceSelectListener onProvinceSelectListener;

    public ProvinceAdapter(List<Province> provinces) {
        // Uses the given list directly; it must not be null because getCount reads its size.
        mProvinces = provinces;
    }

    public void setOnProvinceSelectListener(OnProvinceSelectListener onProvinceSelectListener) {
        this.onProvinceSelectListener = onProvinceSelectListener;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceViewHolder holder;
        if (convertView == null) {
            // Tagging happens inside the ProvinceViewHolder constructor, which the else branch
            // relies on for recycled rows.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_province, null);
            holder = new ProvinceViewHolder(convertView);
        } else {
            holder = (ProvinceViewHolder) convertView.getTag();
        }

        Province province = mProvinces.get(position);
        holder.setProvince(province);
        return convertView;
    }

    interface OnProvinceSelectListener {
        void onSelect(Province province);
    }

    class ProvinceViewHolder {
        View itemView;

        TextView tvProvinceName;
        ImageView ivSupport;


        public ProvinceViewHolder(View itemView) {
            this.itemView = itemView;
            // Stores the holder in the view tag here, so getView can fetch it back when the row is
            // recycled.
            itemView.setTag(this);

            tvProvinceName = itemView.findViewById(R.id.tv_item_province_name);
            ivSupport = itemView.findViewById(R.id.iv_province_has_cities);
        }

        public void setProvince(Province province) {
            tvProvinceName.setText(province.name);
            // Visible when cities is non-null and non-empty; this matches the presenter's choice
            // between picking directly and opening the drawer.
            ivSupport.setVisibility(province.cities != null && province.cities.size() != 0 ? View.VISIBLE : View.GONE);
            // Set again on every bind so a recycled row reports the province it now shows.
            itemView.setOnClickListener(v -> {
                if (onProvinceSelectListener != null) {
                    onProvinceSelectListener.onSelect(province);
                }
            });
        }
    }
}
