/*
 * Grid of filter options for one condition group, in which each cell shows an option and toggles
 * its selection on tap. Selection lives in the shared map passed in: an item is selected when the
 * inner map for its categoryType holds it as a value. bodyType cells show an icon plus label and
 * all other types show a bordered text label, with the selected look chosen from the map on bind
 * and switched on tap. Each tap also sends an analytics event for the category and notifies the
 * listener.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ConditionMoreGridAdapter<T> extends android.widget.BaseAdapter {
    private List<T> mData = new ArrayList<>();
    /**
     * Shared selection map, keyed first by category type and then by item name; this adapter reads
     * and changes it in place.
     */
    private TreeMap<String, TreeMap<String, CarConditionItem>> mSelectedList;
    private onItemSelectedListener listener;

    /**
     * Takes a raw List; getView casts each element to CarConditionItem, so the list must hold only
     * those.
     */
    public ConditionMoreGridAdapter(List pData, TreeMap<String, TreeMap<String, CarConditionItem>> pSelectedList) {
        mData = pData;
        mSelectedList = pSelectedList;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int pI) {
        return mData.get(pI);
    }

    @Override
    public long getItemId(int pI) {
        return pI;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.condition_more_icon_item, viewGroup, false);
            holder.wrapper = (LinearLayout) convertView.findViewById(R.id.ll_car_model);
            holder.image = (ImageView) convertView.findViewById(R.id.condition_item_icon_iv);
            holder.textIcon = (TextView) convertView.findViewById(R.id.condition_item_icon_tv);
            holder.text = (TextView) convertView.findViewById(R.id.condition_item_tv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container_icon_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarConditionItem data = (CarConditionItem) mData.get(i);
        // Starts from a copy of the wrapper's current params so that only the width changes.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(holder.wrapper.getLayoutParams());
        if ("bodyType".equals(data.categoryType)) {
            holder.container.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.GONE);
            holder.image.setImageResource(getImageId(data.value, false));
            holder.textIcon.setText(data.name);
            //设置宽度
            layoutparams.width = (DeviceInfo.getDisplayMetrics(convertView.getContext()).widthPixels - DeviceInfo.dip2px(holder.wrapper.getContext(), 50)) / 4;
            holder.wrapper.setLayoutParams(layoutparams);
        } else {
            holder.container.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(data.name);
            if ("configurationType".equals(data.categoryType) || "engineSize".equals(data.categoryType)) {
                // Three cells share the screen width minus 40dp, e.g. 1080px at density 3 gives
                // (1080 - 120) / 3 = 320px, to fit the 3-column grid set for these types.
                layoutparams.width = (DeviceInfo.getDisplayMetrics(convertView.getContext()).widthPixels - DeviceInfo.dip2px(holder.wrapper.getContext(), 40)) / 3;
                holder.wrapper.setLayoutParams(layoutparams);
            } else {
                //设置宽度
                layoutparams.width = (DeviceInfo.getDisplayMetrics(convertView.getContext()).widthPixels - DeviceInfo.dip2px(holder.wrapper.getContext(), 50)) / 4;
                holder.wrapper.setLayoutParams(layoutparams);
            }
        }

        // Selection is tested with containsValue, which depends on CarConditionItem equality; a
        // missing inner map counts as not selected.
        boolean isSelected = mSelectedList.get(data.categoryType) != null && mSelectedList.get(data.categoryType).containsValue(data);
        if (isSelected) {
            if ("bodyType".equals(data.categoryType)) {
                holder.image.setImageResource(getImageId(data.value, true));
                holder.textIcon.setTextColor(viewGroup.getContext().getResources().getColor(R.color.cB1));
            } else {
                holder.text.setBackgroundResource(R.drawable.shape_rectangle_1px_blue_stroke);
                holder.text.setTextColor(viewGroup.getContext().getResources().getColor(R.color.cB1));
            }
        } else {
            if ("bodyType".equals(data.categoryType)) {
                holder.image.setImageResource(getImageId(data.value, false));
                holder.textIcon.setTextColor(viewGroup.getContext().getResources().getColor(R.color.cG1));
            } else {
                holder.text.setBackgroundResource(R.drawable.shape_rectangle_1px_dbdbdb_stroke);
                holder.text.setTextColor(viewGroup.getContext().getResources().getColor(R.color.cG1));
            }
        }
        // Final alias to the holder for use inside the click lambda.
        ConditionMoreGridAdapter<T>.ViewHolder holderTemp = holder;
        holder.wrapper.setOnClickListener(v -> {
            umengClick(viewGroup.getContext(), data.categoryType);
            // Selection is read again at tap time instead of reusing the bind-time value, so
            // repeated taps toggle correctly without a rebind.
            boolean isSelecteds = mSelectedList.get(data.categoryType) != null && mSelectedList.get(data.categoryType).containsValue(data);
            if (isSelecteds) {
                // Removal is by name, the same key that put uses below.
                mSelectedList.get(data.categoryType).remove(data.name);
                if ("bodyType".equals(data.categoryType)) {
                    holderTemp.image.setImageResource(getImageId(data.value, false));
                    holderTemp.textIcon.setTextColor(viewGroup.getContext().getResources().getColor(R.color.cG1));
                } else {
                    holderTemp.text.setBackgroundResource(R.drawable.shape_rectangle_1px_dbdbdb_stroke);
                    holderTemp.text.setTextColor(viewGroup.getContext().getResources().getColor(R.color.cG1));
                }
            } else {
                // Adding expects an inner map to exist already for this category.
                mSelectedList.get(data.categoryType).put(data.name, data);
                if ("bodyType".equals(data.categoryType)) {
                    holderTemp.image.setImageResource(getImageId(data.value, true));
                    holderTemp.textIcon.setTextColor(viewGroup.getContext().getResources().getColor(R.color.cB1));
                } else {
                    holderTemp.text.setBackgroundResource(R.drawable.shape_rectangle_1px_blue_stroke);
                    holderTemp.text.setTextColor(viewGroup.getContext().getResources().getColor(R.color.cB1));
                }
            }
            // The listener is called on every tap, for both selecting and clearing.
            listener.onItemSelectd();
        });
        return convertView;
    }

    /**
     * Sends one analytics event per known category type; an unknown type sends nothing.
     */
    private void umengClick(Context context, String categoryType) {

        if ("bodyType".equals(categoryType)) {
            //车身类型UM统计
            MobclickAgent.onEvent(context, "SeclectCar_More_Structure");
        } else if ("carSize".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SeclectCar_More_Level");
        } else if ("nationType".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SELECTCAR_MORE_NATION");
        } else if ("transmissionType".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SeclectCar_More_Transmission");
        } else if ("engineSize".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SeclectCar_More_EngineSize");
        } else if ("engineType".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SeclectCar_More_EngineType");
        } else if ("driveType".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SeclectCar_More_DriveType");
        } else if ("energyType".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SeclectCar_More_Energy");
        } else if ("producingAreaType".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SeclectCar_More_ProducingArea");
        } else if ("configurationType".equals(categoryType)) {
            MobclickAgent.onEvent(context, "SeclectCar_More_Equipment");
        }
    }

    /**
     * Maps a bodyType value to its normal or highlighted drawable; any value not listed returns 0.
     */
    private int getImageId(String bodyType, boolean select) {
        int imageId = 0;
        if ("1".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_1;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_1;
            }
        } else if ("2".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_2;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_2;
            }
        } else if ("3".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_3;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_3;
            }
        } else if ("4".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_4;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_4;
            }
        } else if ("5".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_5;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_5;
            }
        } else if ("6".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_6;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_6;
            }
        } else if ("7".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_7;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_7;
            }
        } else if ("9".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_9;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_9;
            }
        } else if ("10".equals(bodyType)) {
            if (select) {
                imageId = R.drawable.v_searchcar_condition_bodytype_hover_10;
            } else {
                imageId = R.drawable.v_searchcar_condition_bodytype_10;
            }
        }
        return imageId;
    }

    /**
     * Package-private callback, so it is set from within this package, as ConditionMoreAdapter
     * does.
     */
    interface onItemSelectedListener {
        void onItemSelectd();
    }

    public void setOnItemSelected(onItemSelectedListener pListener) {
        listener = pListener;
    }

    private class ViewHolder {
        LinearLayout wrapper;
        ImageView image;
        TextView textIcon;
        TextView text;
        LinearLayout container;
    }
}
