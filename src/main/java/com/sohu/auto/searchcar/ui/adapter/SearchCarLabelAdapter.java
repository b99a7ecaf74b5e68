/*
 * Shows hot recommendation tags from a list of CarConditionItem and turns a tap into a search
 * request. Each tap logs an analytics event and builds a CarConditionItemList, either from the
 * tapped tag or from a fixed set of sub-conditions for positions 5 and 7. It then serialises that
 * list with Gson and hands the JSON to the router as the "param" of /searchCar/conditionResult.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.sohu.auto.searchcar.entity.CarConditionItemList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热门推荐标签
 */
public class SearchCarLabelAdapter<T> extends android.widget.BaseAdapter {
	private List<T> mData;

	public SearchCarLabelAdapter(List<T> mData) {
		super();
		// The passed list replaces this empty one, so the adapter reads the caller's list itself.
		this.mData = new ArrayList<T>();
		this.mData = mData;
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int item) {
		return mData.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		SearchCarLabelAdapter<T>.ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchcar_hot_recommend_item, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.condition_tv);
			holder.container = (LinearLayout) convertView.findViewById(R.id.searchcar_tool_ll);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Items are cast to CarConditionItem here and again on tap, so in practice T has to be
		// CarConditionItem.
		holder.text.setText(((CarConditionItem) mData.get(position)).name);
		holder.container.setOnClickListener(v -> {
			{
				// 首页热门标签统计
				MobclickAgent.onEvent(parent.getContext(), "Auto_DB_HotTag");

				CarConditionItem param = (CarConditionItem) mData.get(position);
				ArrayList<CarConditionItem> list = new ArrayList<>();
				// The branch is chosen by position, not by item. Position 5 expands into two
				// body-style conditions (ids "1" and "2"), and position 7 into three power-type
				// ones (ids "5", "6" and "7"), all carrying the tapped tag's categoryType. A tap
				// on, say, position 3 sends just that tag.
				if (position == 5)
				{
					list.add(new CarConditionItem("1", "两厢", 0, param.categoryType));
					list.add(new CarConditionItem("2", "三厢", 0, param.categoryType));
				} else if (position == 7)
				{
					list.add(new CarConditionItem("5", "纯电动", 0, param.categoryType));
					list.add(new CarConditionItem("6", "油电混动", 0, param.categoryType));
					list.add(new CarConditionItem("7", "插电混动", 0, param.categoryType));
				} else
				{
					list.add(param);
				}

				CarConditionItemList paramsList = new CarConditionItemList();
				paramsList.itemList = list;
				// The wrapper's categoryType is taken from the tapped tag, the same value given to
				// every item inside it.
				paramsList.categoryType = param.categoryType;

				//Gson序列化
				Gson gson = new Gson();
				String paramsJson = gson.toJson(paramsList);

				RouterManager.getInstance().createUri("/searchCar/conditionResult")
						.addParams("param",paramsJson).buildByUri();
			}
		});

		return convertView;
	}



	private class ViewHolder{
		TextView text;
		LinearLayout container;
	}

}
