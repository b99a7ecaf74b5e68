/*
 * Binds a list of car models to recycler rows that show image, name and price range, and marks the
 * first ten rows with a rank tag. Each holder is built from the result row layout. Every bind
 * resets margins and tag state, so recycled rows carry nothing over from their earlier position.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;

import java.util.List;

/**
 * 可配置顶部TAG的车型列表
 */
public class SimpleCarModelAdapter extends BaseAdapter {
	Context context;
	List<CarModel> carModels;

	public SimpleCarModelAdapter(Context mContext, List<CarModel> carModels) {
		this.context = mContext;
		this.carModels = carModels;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_search_by_condition_result, parent, false));
	}

	@Override
	public int getItemCount() {
		// A null model list fails here, unlike ViewHistoryAdapter's count.
		return carModels.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
		ItemViewHolder holder = (ItemViewHolder) viewHolder;
		// New layout params on every bind; the else branch clears the top margin a recycled first
		// row would otherwise keep.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (position == 0) {
			params.setMargins(0, (int) context.getResources().getDimension(R.dimen.margin_middle), 0, 0);
		} else {
			params.setMargins(0, 0, 0, 0);
		}
		holder.itemView.setLayoutParams(params);
		CarModel carModel = carModels.get(position);
		holder.tvName.setText(carModel.modelName);
		// Shows e.g. minPrice 10 and maxPrice 15 as "10 ~ 15 万".
		holder.tvPrice.setText(carModel.minPrice + " ~ " + carModel.maxPrice + " 万");
		// The rank tag shows position plus one: positions 0 to 2 show 1 to 3 on the top-three
		// background, positions 3 to 9 show 4 to 10 on the grey one, and the rest hide the tag.
		if (position < 3) {
			holder.tv_topCarTag.setVisibility(View.VISIBLE);
			holder.tv_topCarTag.setText(String.valueOf(position + 1));
			holder.tv_topCarTag.setBackgroundResource(R.mipmap.ic_top_car_three);
		} else if (position < 10) {
			holder.tv_topCarTag.setVisibility(View.VISIBLE);
			holder.tv_topCarTag.setText(String.valueOf(position + 1));
			holder.tv_topCarTag.setBackgroundResource(R.mipmap.ic_top_car_grey);
		} else {
			holder.tv_topCarTag.setVisibility(View.GONE);
		}

		PicLoaderUtils.LoadImageByUrl(carModel.modelUrl, holder.ivImage);
	}

	private class ItemViewHolder extends BaseAdapter.BaseViewHolder {
		ImageView ivImage;
		TextView tvName;
		TextView tvPrice;
		public TextView tv_topCarTag;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ivImage = (ImageView) itemView.findViewById(R.id.iv_search_result_img);
			tvName = (TextView) itemView.findViewById(R.id.tv_search_result_name);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_search_result_price);
			tv_topCarTag = (TextView) itemView.findViewById(R.id.tv_top_car_tag);
		}
	}
}
