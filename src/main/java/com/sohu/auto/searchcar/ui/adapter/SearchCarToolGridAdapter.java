/*
 * Fills a grid of tool shortcuts, each drawn from a CommonGridInfo with an icon resource and a
 * label. Tapping a cell logs an analytics event and opens one of four search-car screens through
 * the router, chosen by the item's id.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CommonGridInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchCarToolGridAdapter <T> extends android.widget.BaseAdapter {
	private List<T> mData;

	/**
	 * The raw List is stored as is, so the caller's list is read directly and its element types
	 * are only checked when a cell is bound.
	 */
	public SearchCarToolGridAdapter(List mData) {
		super();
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
		SearchCarToolGridAdapter<T>.ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchcar_tool_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.pic_carbrand);
			holder.text = (TextView) convertView.findViewById(R.id.txt_carband);
			holder.container = (LinearLayout) convertView.findViewById(R.id.searchcar_tool_ll);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Only CommonGridInfo items get an image, text and click handler; any other element leaves
		// the view as inflated or recycled.
		if(mData.get(position) instanceof CommonGridInfo) {
			holder.image.setImageResource(((CommonGridInfo)mData.get(position)).imgResId);
			holder.text.setText(((CommonGridInfo)mData.get(position)).name);

			holder.container.setOnClickListener(v-> {
				// The id is read from the list at tap time, not at bind time.
				int ID = ((CommonGridInfo)mData.get(position)).id;
				// Ids 100 to 103 open favourites, new cars, sales ranking and browsing history,
				// each after its own analytics event; any other id does nothing on tap.
				switch (ID) {
					case 100:
						MobclickAgent.onEvent(parent.getContext(), "Auto_DB_MyCollection");
						RouterManager.getInstance().startActivity("/searchCar/myFavorite");
						break;
					case 101:
						MobclickAgent.onEvent(parent.getContext(), "Auto_DB_NewCar");
						RouterManager.getInstance().startActivity("/searchCar/newCars");
						break;
					case 102:
						MobclickAgent.onEvent(parent.getContext(), "Auto_DB_Sales");
						RouterManager.getInstance().startActivity("/searchCar/salesRank");
						break;
					case 103:
						MobclickAgent.onEvent(parent.getContext(), "Auto_DB_History");
						RouterManager.getInstance().startActivity("/searchCar/scanCarsHistory");
						break;
				}
			});
		}

		return convertView;
	}

	private class ViewHolder{
		ImageView image;
		TextView text;
		LinearLayout container;
	}
}
