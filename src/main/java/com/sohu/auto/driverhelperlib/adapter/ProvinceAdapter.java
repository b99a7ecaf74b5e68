/*
 * Shows city names in a RecyclerView, one name per row. onCreateViewHolder inflates a row, and
 * onBindViewHolder calls the base class before setting the name. setCities swaps the list without
 * notifying, so the caller must refresh the view.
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

public class ProvinceAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> mCities;

    public ProvinceAdapter(Context context, List<City> cities) {
        mContext = context;
        mCities = cities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params apply while the
        // RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_cities_drawer_content, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // position indexes the list directly, so it must stay below getItemCount.
        itemViewHolder.tvName.setText(mCities.get(position).name);
    }

    public void setCities(List<City> cities) {
        // No notify call follows, so the rows shown stay stale until the caller triggers a
        // refresh.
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

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_cities_fragment_drawer_item);
        }
    }
}
