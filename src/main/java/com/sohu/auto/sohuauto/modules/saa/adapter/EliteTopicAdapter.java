/*
 * Binds each ClubFeatured to a row showing its image, title, description, author name, bar name
 * and reply count. There is one view type and no click handling. setFeatureds replaces the list
 * without notifying the RecyclerView.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.ClubFeatured;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

import java.util.List;

public class EliteTopicAdapter extends BaseAdapter {
	List<ClubFeatured> featureds;

	public EliteTopicAdapter(List<ClubFeatured> featureds) {
		this.featureds = featureds;
	}

	public List<ClubFeatured> getFeatureds() {
		return featureds;
	}

	public void setFeatureds(List<ClubFeatured> featureds) {
		this.featureds = featureds;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_elite_topic, parent, false));

	}

	@Override
	public int getItemCount() {
		// The list must be non-null before the RecyclerView queries the count.
		return featureds.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		super.onBindViewHolder(viewHolder, i);

		ViewHolder holder = (ViewHolder) viewHolder;

		ClubFeatured clubFeatured = featureds.get(i);
		ImageLoaderUtils.loadImage(clubFeatured.imgUrl, holder.ivPicture);

		holder.tvTitle.setText(clubFeatured.title);
		holder.tvContent.setText(clubFeatured.description);

		holder.tvNickName.setText(clubFeatured.authorName);
		holder.tvBarName.setText(clubFeatured.barName);
		// Concatenating with "" turns the count into text; passing an int to setText would be
		// taken as a string resource id.
		holder.tvReplayCount.setText(clubFeatured.replyCount+"");


	}

	/**
	 * Caches the six row views so binding avoids repeated lookups.
	 */
	private class ViewHolder extends BaseAdapter.BaseViewHolder {

		ImageView ivPicture;
		TextView tvTitle;
		TextView tvContent;
		TextView tvNickName;
		TextView tvBarName;
		TextView tvReplayCount;

		public ViewHolder(View itemView) {
			super(itemView);

			ivPicture = (ImageView) itemView.findViewById(R.id.imageview_elite_topic);
			tvTitle = (TextView)itemView.findViewById(R.id.textview_elite_topic_title);
			tvContent = (TextView)itemView.findViewById(R.id.textview_elite_topic_content);

			tvNickName = (TextView)itemView.findViewById(R.id.textview_elite_topic_author);
			tvBarName = (TextView)itemView.findViewById(R.id.textview_elite_topic_bar_name);
			tvReplayCount = (TextView)itemView.findViewById(R.id.textview_elite_topic_reply);
		}
	}
}
