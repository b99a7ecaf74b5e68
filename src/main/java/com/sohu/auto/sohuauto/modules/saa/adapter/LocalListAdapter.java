/*
 * Binds City names into RecyclerView rows that reuse the brand list's child row layout. The list
 * is held by reference and must not be null, since getItemCount reads its size.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.City;

import java.util.List;

/**
 * City list of the local car club side panel, one city name per row.
 */
public class LocalListAdapter extends BaseAdapter {

    private List<City> mCityList;

    public LocalListAdapter(List<City> cityList) {
        mCityList = cityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_drawer_child, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The base class binds first, then the row text is set from the city at that position.
        // Only the name is shown; the city id is not put on the view.
        super.onBindViewHolder(viewHolder, i);
        ((ViewHolder) viewHolder).tvName.setText(mCityList.get(i).name);
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }

    private class ViewHolder extends BaseAdapter.BaseViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.textview_listitem_drawer_child);
        }
    }
}
