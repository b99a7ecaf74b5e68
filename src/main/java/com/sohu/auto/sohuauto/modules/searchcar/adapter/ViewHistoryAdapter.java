/*
 * Binds a list of condition-search cars to recycler rows with image, brand-plus-model name and
 * price range, using the same result row layout as the model list adapter.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;

import java.util.List;

public class ViewHistoryAdapter extends BaseAdapter {
	List<SearchByConditionCar> lstSources;
	Context context;

	public ViewHistoryAdapter(Context context, List<SearchByConditionCar> lstSources) {
		this.lstSources = lstSources;
		this.context = context;
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.list_item_search_by_condition_result, viewGroup, false);
		return new ItemViewHolder(v);
	}

	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
		// Binding is skipped for positions outside the list, which leaves the row's previous
		// content in place.
		if (lstSources.size() > 0 && position < lstSources.size()) {
			ItemViewHolder holder = (ItemViewHolder) viewHolder;
			SearchByConditionCar car = lstSources.get(position);
			// Brand and model are joined with no separator, e.g. brand "A" and model "B" show
			// "AB".
			holder.tvName.setText(car.getBrandName() + car.getModelName());
			// No spaces here, e.g. "10~15万", unlike the model list adapter's format.
			holder.tvPrice.setText(car.minPrice + "~" + car.maxPrice + "万");
			PicLoaderUtils.LoadImageByUrl(car.modelUrl, holder.ivImage);
		}
	}

	public int getItemCount() {
		// A null list counts as zero rows.
		return lstSources == null ? 0 : lstSources.size();
	}

	private class ItemViewHolder extends BaseAdapter.BaseViewHolder {
		ImageView ivImage;
		TextView tvName;
		TextView tvPrice;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ivImage = (ImageView) itemView.findViewById(R.id.iv_search_result_img);
			tvName = (TextView) itemView.findViewById(R.id.tv_search_result_name);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_search_result_price);
		}
	}
}
