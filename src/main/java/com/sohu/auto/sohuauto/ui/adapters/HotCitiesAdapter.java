/*
 * Shows city names in an AdapterView and reports a tapped name to an optional listener. setCities
 * swaps the array and notifies observers so visible rows rebind. getView reuses rows through a
 * tag-held holder and attaches a fresh click listener on every call.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

public class HotCitiesAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private String[] mCities;
    private Context mContext;

    private OnHotCitiesSelectListener onHotCitiesSelectListener;

    public HotCitiesAdapter(String[] cities, Context context) {
        this.mCities = cities;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setCities(String[] cities) {
        this.mCities = cities;
        // The array reference is replaced rather than edited, so the view learns of the change
        // only through this notification.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null array; a null passed to the constructor or to setCities makes this
        // call throw.
        return mCities.length;
    }

    @Override
    public Object getItem(int position) {
        return mCities[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if(convertView == null) {
            // First-time rows look up their two views once and keep them in the tag. Recycled rows
            // take the holder from the tag.
            convertView = mInflater.inflate(R.layout.item_hot_cities_selector, null);
            holder = new GridViewHolder();
            holder.rlHotCity = (RelativeLayout) convertView.findViewById(R.id.rl_item_hot_city);
            holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_grid_view_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        holder.tvCityName.setText(mCities[position]);

        // The listener is re-attached on every call so a recycled row reports the city at its
        // current position. The city is read from mCities when the tap happens.
        holder.rlHotCity.setOnClickListener(v -> {
            if(onHotCitiesSelectListener != null) {
                onHotCitiesSelectListener.selectHotCity(mCities[position]);
            }
        });

        return convertView;
    }

    class GridViewHolder {
        RelativeLayout rlHotCity;
        TextView tvCityName;
    }

    public void setOnHotCitiesSelectListener(OnHotCitiesSelectListener onHotCitiesSelectListener) {
        this.onHotCitiesSelectListener = onHotCitiesSelectListener;
    }

    /**
     * Called with the tapped city's name.
     */
    public interface OnHotCitiesSelectListener {
        void selectHotCity(String cityName);
    }
}
