/*
 * Renders one row per EliteResult: its cnName as a heading plus its first two ClubFeatured
 * entries, each with a title and an image. Tapping either the image or the title of an entry opens
 * TopicDetailActivity with that entry's topicId and bid as extras. setEliteResults replaces the
 * list without notifying the RecyclerView.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.components.RatioImageView;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailActivity;
import com.sohu.auto.sohuauto.modules.saa.entitys.ClubFeatured;
import com.sohu.auto.sohuauto.modules.saa.entitys.EliteResult;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

import java.util.List;

public class EliteResultAdapter extends BaseAdapter{

	List<EliteResult> eliteResults;
	/**
	 * Used both to inflate rows and to start the detail activity from click listeners.
	 */
	Context context;
	public EliteResultAdapter(Context context,List<EliteResult> featureds) {
		this.context = context;
		this.eliteResults = featureds;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the adapter's context rather than the parent's.
		return new ViewHolder(LayoutInflater.from(context)
						.inflate(R.layout.list_item_clubfeatured, parent, false));
	}

	public void setEliteResults(List<EliteResult> eliteResultsparam){
		this.eliteResults = eliteResultsparam;
	}

	public List<EliteResult> getEliteResults(){
		return eliteResults;
	}

	@Override
	public int getItemCount() {
		// The list must be non-null before the RecyclerView queries the count.
		return eliteResults.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		super.onBindViewHolder(viewHolder, i);
		ViewHolder holder = (ViewHolder) viewHolder;

		EliteResult eliteResult = eliteResults.get(i);
		holder.tvTitle.setText(eliteResult.cnName);

		// Each EliteResult must hold at least two entries in list, or get(1) throws
		// IndexOutOfBoundsException; entries past the second are not shown.
		ClubFeatured featured = eliteResult.list.get(0);
		holder.tvItem1.setText(featured.title);
		ImageLoaderUtils.loadImage(featured.imgUrl,holder.rivItem1);

		ClubFeatured featured2 = eliteResult.list.get(1);
		holder.tvItem2.setText(featured2.title);
		ImageLoaderUtils.loadImage(featured2.imgUrl,holder.rivItem2);

		// A new listener per bind ties each view to the entry bound now, so a recycled row opens
		// its current topic; image and title of one entry share the same target.
		holder.rivItem1.setOnClickListener(new ClubFeaturedClickListener(featured));
		holder.rivItem2.setOnClickListener(new ClubFeaturedClickListener(featured2));

		holder.tvItem1.setOnClickListener(new ClubFeaturedClickListener(featured));
		holder.tvItem2.setOnClickListener(new ClubFeaturedClickListener(featured2));

	}

	/**
	 * Holds one entry and, on click, starts TopicDetailActivity with that entry's topicId and bid
	 * under the keys "topicId" and "bid".
	 */
	private class ClubFeaturedClickListener implements View.OnClickListener{

		ClubFeatured currentClubFeatured;
		public ClubFeaturedClickListener(ClubFeatured currentClubFeatured){
			this.currentClubFeatured = currentClubFeatured;
		}

		@Override
		public void onClick(View v) {
			Intent toTopicDetailActivity = new Intent(context, TopicDetailActivity.class);

			toTopicDetailActivity.putExtra("topicId", currentClubFeatured.topicId);
			toTopicDetailActivity.putExtra("bid", currentClubFeatured.bid);
			context.startActivity(toTopicDetailActivity);
		}
	}

	private class ViewHolder extends BaseAdapter.BaseViewHolder {
		TextView tvTitle;
		RatioImageView rivItem1;
		RatioImageView rivItem2;
		TextView tvItem1;
		TextView tvItem2;
		public ViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			rivItem1 = (RatioImageView) itemView.findViewById(R.id.riv_item_1);
			tvItem1 = (TextView)itemView.findViewById(R.id.tv_item_1);

			rivItem2 = (RatioImageView) itemView.findViewById(R.id.riv_item_2);
			tvItem2 = (TextView)itemView.findViewById(R.id.tv_item_2);
		}
	}
}
