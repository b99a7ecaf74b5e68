/*
 * Backs a ListView of cities: setCities swaps the data and refreshes, getView binds each row
 * through a holder cached in the view tag, and a row click reports its City to the registered
 * OnCitySelectListener.
 */
package com.sohu.auto.base.selectcity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.auto.base.R;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount returns 0 before setCities is called.
     */
    private List<City> mCities;
    private OnCitySelectListener onCitySelectListener;

    public CityAdapter() {
        mCities = new ArrayList<>();
    }

    public void setCities(List<City> cities) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show up on the
        // next refresh.
        mCities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        // Inflates and tags a new row only when there is no view to recycle; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cities_selector, null);
            holder = new CityViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        City city = mCities.get(position);
        holder.setCity(city);
        return convertView;
    }

    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }

    public interface OnCitySelectListener {
        void selectCity(City city);
    }


    /**
     * Inner class so row clicks can read the adapter's current listener.
     */
    class CityViewHolder {
        View itemView;
        TextView tvCityName;
        TextView tvCitySupport;

        public CityViewHolder(View itemView) {
            this.itemView = itemView;
            tvCityName = itemView.findViewById(R.id.tv_item_cities_name);
            tvCitySupport = itemView.findViewById(R.id.tv_item_cities_un_support);
            // The "unsupported" label is always hidden in this list.
            tvCitySupport.setVisibility(View.GONE);
        }

        public void setCity(City city) {
            // Rebound on every bind so a recycled row reports the city now shown, not the one it
            // first held. The listener is read at click time, so one set after binding still
            // works.
            itemView.setOnClickListener(v -> {
                if (onCitySelectListener != null) {
                    onCitySelectListener.selectCity(city);
                }
            });
            tvCityName.setText(city.name);
        }
    }
}
