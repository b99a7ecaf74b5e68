/*
 * Builds a sticky-header city picker list with three sections: row 0 shows the located city, row 1
 * a grid of hot-city buttons, and each row from 2 on is one province. Every province row gets
 * header id 2, so the sticky header library shows one shared header for that section. Tapping a
 * hot city looks up its code in the province data and posts a CitySelectResultEvent on the default
 * EventBus. setCurrentCity only works after row 0 has been bound, because binding that row is what
 * captures its text view.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.event.CitySelectResultEvent;
import com.sohu.auto.driverhelperlib.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** 位置选择，分区版本的Adapter
 */
public class LocationAdapter extends android.widget.BaseAdapter implements StickyListHeadersAdapter {
    /**
     * View type constants: getItemViewType maps position 0, position 1 and every later position to
     * these, and getViewTypeCount returns 3 to match.
     */
    public static final int ITEM_LOCATION = 0;
    public static final int ITEM_HOT_CITY = ITEM_LOCATION + 1;
    public static final int ITEM_PROVINCE = ITEM_HOT_CITY + 1;
    private Context mContext;
    private String[] mHeaders;
    /**
     * Set when row 0 is bound and null before that, so setCurrentCity does nothing before the
     * first bind.
     */
    private TextView tvCurrentCity;
    private List<Province> mProvinces;
    private String[] mHotCities;
    /**
     * Shared field that getView overwrites on every call with the holder of the row it is building
     * or recycling.
     */
    private ItemHolder mHolder;

    public LocationAdapter(Context context) {
        mContext = context;
        mProvinces = CityLocationHelper.getInstance(mContext).getProvinces();
        mHotCities = context.getResources().getStringArray(R.array.hot_city);

        // Indexed by header id: 0 is the location section, 1 hot cities, 2 provinces.
        mHeaders = new String[]{"定位城市","热门城市","省份城市"};
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        StickyHeaderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_sticky_header_cities, null);
            holder = new StickyHeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StickyHeaderViewHolder) convertView.getTag();
        }
        // Positions above 1 fold into index 2, so position 5 shows "省份城市", the same as position 2.
        holder.tvHeader.setText(mHeaders[position>1?2:position]);
        return convertView;
    }

    public List<Province> getProvinces() {
        return mProvinces;
    }

    public void setProvinces(List<Province> provinces) {
        mProvinces = provinces;
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the same mapping as the header text, so rows 2 to n share one sticky header.
        return position > 1 ? 2 : position;
    }

    @Override
    public int getCount() {
        // Adds the two fixed rows before the provinces: 30 provinces give 32 rows, and an empty
        // list still gives 2.
        return mProvinces.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a Province.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Each new holder inflates all three layouts and wires the hot-city buttons, but only
            // the layout for this row's type becomes the returned view.
            mHolder = new ItemHolder();
            switch (getItemViewType(position)) {
                case ITEM_LOCATION:
                    convertView = mHolder.llCurrentCity;
                    break;
                case ITEM_HOT_CITY:
                    convertView = mHolder.llHotCities;
                    break;
                default:
                    convertView = mHolder.llProvince;
            }
            // Recycling works because the three view types keep a recycled view paired with the
            // layout of the same type.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemHolder) convertView.getTag();
        }
        bindDataToView(position, mHolder);
        return convertView;
    }


    /** 将数据塞到View中
     */
    private void bindDataToView(int position, ItemHolder holder) {
        if (position > 1) {
            // Skips the two fixed rows, so position 2 maps to province 0.
            final Province province = mProvinces.get(position - 2);
            holder.tvProvinces.setText(province.name);
            // 如果有下级目录，就显示“>”
            if (province.cities == null) {
                holder.ivRightArrow.setVisibility(View.INVISIBLE);
            } else {
                holder.ivRightArrow.setVisibility(View.VISIBLE);
            }
        } else if (position == 0) {
            // Row 1 needs no binding, because the hot-city grid is filled when its holder is
            // created.
            tvCurrentCity = holder.tvCurrentCity;
        }
    }

    /** 更新当前定位城市
     */
    public void setCurrentCity(String cityName) {
        if(cityName != null && tvCurrentCity != null){
            tvCurrentCity.setText(cityName);
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return ITEM_LOCATION;
            case 1:
                return ITEM_HOT_CITY;
            default:
                return ITEM_PROVINCE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    private class ItemHolder {
        LinearLayout llCurrentCity;
        LinearLayout llHotCities;
        View llProvince;
        TextView tvProvinces;
        TextView tvCurrentCity;
        ImageView ivRightArrow;

        public ItemHolder() {
            llCurrentCity = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_list_cities_current_city, null);
            tvCurrentCity = (TextView) llCurrentCity.findViewById(R.id.tv_location_fragment_current_city);

            llProvince = LayoutInflater.from(mContext).inflate(R.layout.item_list_cities_province, null);
            tvProvinces = (TextView) llProvince.findViewById(R.id.tv_cities_fragment_province_name);
            ivRightArrow = (ImageView) llProvince.findViewById(R.id.iv_cities_fragment_right_arrow);

            llHotCities = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_list_cities_hot_city, null);
            // 热门城市每行4个
            for (int i = 0; i < mHotCities.length; i++) {
                // Each child of llHotCities is a row LinearLayout of four TextViews, so entry i
                // goes to row i/4, column i%4. For example, i=6 goes to row 1, column 2. The
                // layout must have enough rows for every entry in the hot_city array.
                TextView button = (TextView) ((LinearLayout) llHotCities.getChildAt((int) Math.floor(i / 4)))
                        .getChildAt(i % 4);
                button.setText(mHotCities[i]);
                final String cityName = mHotCities[i];
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Provinces may still be empty when the data has not loaded, so the user
                        // is asked to retry instead of getting a lookup.
                        if (mProvinces == null || mProvinces.size() == 0) {
                            ToastUtil.shortShow(mContext, mContext.getString(R.string.toast_fail_to_load_data_request_again));
                        } else {
                            String cityCode = CityLocationHelper.getCityCode(mProvinces, cityName);
                            City city = new City();
                            // The looked-up code must parse as an integer, or Integer.valueOf
                            // throws NumberFormatException.
                            city.code = Integer.valueOf(cityCode);
                            city.name = cityName;

                            // Subscribers get the chosen city through the event. The first
                            // argument is passed as null.
                            EventBus.getDefault().post(new CitySelectResultEvent(null, city));
                        }
                    }
                });
            }
        }

    }


    private class StickyHeaderViewHolder {
        TextView tvHeader;

        public StickyHeaderViewHolder(View view) {
            // The header layout's root view is itself the TextView.
            tvHeader = (TextView) view;
        }

    }
}
