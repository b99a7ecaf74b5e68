/*
 * Shows a list of cities in a RecyclerView, using BaseAdapter so each row gets its shared click
 * and long-click callbacks. Each row shows the city name, and the not-supported note appears only
 * for cities whose supported flag is false. setCities swaps the backing list without notifying, so
 * the caller must trigger the refresh.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.City;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> mCities;

    public CityAdapter(Context context, List<City> cities) {
        mContext = context;
        this.mCities = cities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot set to false lets the row use layout params from the
        // RecyclerView, while the RecyclerView itself attaches the view.
        return new ItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_list_city_drawer_cities, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The super call attaches the item click listeners that report position i.
        super.onBindViewHolder(viewHolder, i);

        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

        City city = mCities.get(i);
        itemViewHolder.tvName.setText(city.name);

        // Visibility is set in both branches because recycled holders keep whatever state the
        // previous city left them in.
        if (city.supported) {
            itemViewHolder.tvSupport.setVisibility(View.GONE);
        } else {
            itemViewHolder.tvSupport.setVisibility(View.VISIBLE);
        }
    }

    public void setCities(List<City> cities) {
        // The list is only replaced here. The RecyclerView keeps showing the old rows until the
        // caller notifies the adapter.
        mCities = cities;
    }

    public List<City> getCities() {
        return mCities;
    }


    @Override
    public int getItemCount() {
        return mCities.size();
    }

    private class ItemViewHolder extends BaseViewHolder {

        TextView tvName;
        TextView tvSupport;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_cities_fragment_drawer_item);
            tvSupport = (TextView) itemView.findViewById(R.id.tv_add_car_activity_city_un_support);
        }
    }
}
