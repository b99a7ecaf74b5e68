/*
 * Lists cities for a picker, one row per city with its name and an unsupported label. The
 * SelectCityType sets the label: in QUERY_VIOLATION mode it shows when the city is not supported,
 * and in SELECT_CITY mode, the default, it is hidden. Tapping a row hands its City to the
 * OnCitySelectListener.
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
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.entities.SelectCityType;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private List<City> mCities;
    private Context mContext;
    private OnCitySelectListener onCitySelectListener;
    private SelectCityType type = SelectCityType.SELECT_CITY;
    private LayoutInflater mInflater;

    public CityAdapter(List<City> cities, Context context){

        mCities = cities;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public CityAdapter(List<City> cities, Context context, SelectCityType type){

        this(cities,context);
        this.type = type;
    }

    /**
     * Does not refresh the list; rows already on screen keep their label state until they are
     * bound again.
     */
    public void setType(SelectCityType type) {
        this.type = type;
    }

    public void setCities(List<City> cities) {
        // Keeps the caller's list by reference, so later changes to it show up only after another
        // notifyDataSetChanged.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        final CityViewHolder cityViewHolder;

        // On first use the row is inflated and its three views are cached in the tag; a recycled
        // row reuses that holder without new lookups.
        if (convertView == null) {
            cityViewHolder = new CityViewHolder();
            convertView = mInflater.inflate(R.layout.item_cities_selector, null);
            cityViewHolder.rlCity = (RelativeLayout) convertView.findViewById(R.id.rl_item_city);
            cityViewHolder.tvCityName = (TextView) convertView.findViewById(R.id.tv_item_cities_name);
            cityViewHolder.tvCitySupport = (TextView) convertView.findViewById(R.id.tv_item_cities_un_support);
            convertView.setTag(cityViewHolder);
        } else {
            cityViewHolder = (CityViewHolder) convertView.getTag();
        }

        final City city = mCities.get(position);

        cityViewHolder.tvCityName.setText(city.getName());

        // A type that matches neither case leaves the label with whatever visibility the recycled
        // row last had.
        switch (type){
            case QUERY_VIOLATION:
                setSupportFlag(cityViewHolder,city.getSupported());
                break;
            case SELECT_CITY:
                setSupportFlag(cityViewHolder,true);
                break;
        }


        // The listener is set again on every bind so that a recycled row reports the city it now
        // shows, and the field is read at click time.
        cityViewHolder.rlCity.setOnClickListener(v -> {
            if(onCitySelectListener != null){
                onCitySelectListener.selectCity(city);
            }
        });

        return convertView;
    }

    private void setSupportFlag(CityViewHolder cityViewHolder,boolean support){

        if(support){
            cityViewHolder.tvCitySupport.setVisibility(View.GONE);
        } else {
            cityViewHolder.tvCitySupport.setVisibility(View.VISIBLE);
        }
    }


    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }

    public interface OnCitySelectListener{

        void selectCity(City city);
    }

    /**
     * Caches the row container, the name and the unsupported label found in item_cities_selector.
     */
    class CityViewHolder {
        RelativeLayout rlCity;
        TextView tvCityName;
        TextView tvCitySupport;
    }
}
