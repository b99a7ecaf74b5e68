/*
 * Shows a list of hot topics below a header at position 0. Creating the header's holder adds a
 * BannerFragment into its ll_banner container through the hosting activity's fragment manager, so
 * context must be a BaseActivity. Positions from 1 onward map to forumTopics at position - 1. Each
 * topic row shows title, nickname, bar name, reply count, an elite tag when flagged, and up to
 * three images.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.components.RatioImageView;
import com.sohu.auto.sohuauto.modules.saa.BannerFragment;
import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TagUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HotTopicAdapter extends BaseAdapter{

	public HeaderHolder holder;
	List<HotTopic> forumTopics;
	Timer timer;
	Context context;
	public HotTopicAdapter(Context context, List<HotTopic> forumTopics) {
		this.context = context;
		this.forumTopics = forumTopics;
	}

	public void setHotTopics(List<HotTopic> forumTopics){
		this.forumTopics = forumTopics;
	}

	public List<HotTopic> getForumTopics(){
		return forumTopics;
	}

	/**
	 * Built lazily in onCreateViewHolder, where a context is available; since holders are always
	 * created before binding, it is set by the time bindItemView uses it, and all rows share it.
	 */
	private SpannableString tagBoutique;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if(tagBoutique == null){
			tagBoutique = TagUtils.createTag(parent.getContext(), "精",
					(int) parent.getContext().getResources().getDimension(R.dimen.listitem_view_distance), R.style.tag_yellow);
		}

		BaseAdapter.BaseViewHolder holder;
		switch (viewType) {
		case 0:
			holder = new HeaderHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.header_hot_topic_list, parent, false));
			break;
		default:
			holder = new ViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_hot_topic, parent, false));
			break;
		}

		return holder;
	}

	@Override
	public int getItemCount() {
		// One extra item for the header, e.g. 4 topics give 5 items, with positions 1 to 4 reading
		// indexes 0 to 3.
		return forumTopics.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 appears only at position 0 and matches case 0 in onCreateViewHolder; every other
		// position yields a topic row.
		switch (position) {
		case 0:
			return 0;
		default:
			return 1;
		}
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		super.onBindViewHolder(viewHolder, i);
		switch (i) {
		case 0:
			// The header needs no binding; its content comes from the fragment added when its
			// holder was created.
			break;
		default:
			bindItemView((ViewHolder) viewHolder, i);
			break;
		}
	}

	private void bindItemView(ViewHolder viewHolder, int i) {

		HotTopic topic = forumTopics.get(i-1);	//position 0 is the header
		viewHolder.tvTitle.setText(topic.title);
		viewHolder.tvNickName.setText(topic.nickName);
		viewHolder.tvBarName.setText(topic.barName);
		// Concatenating with "" makes the count text; an int passed to setText would be read as a
		// resource id.
		viewHolder.tvReplayCount.setText(topic.replayCount+"");

		if(topic.isElite){
			TagUtils.addTag(viewHolder.tvTitle,tagBoutique);
		}

		// With pictures, the strip is shown and the three fixed slots are walked: slots below the
		// picture count load and show, the rest go INVISIBLE, e.g. 2 pictures show slots 0 and 1
		// and hide slot 2. Without pictures the strip is GONE.
		if(topic.pics.size()>0){
				viewHolder.llImages.setVisibility(View.VISIBLE);
				for (int j = 0; j < 3; j++) {
					if(j<topic.pics.size()){
						ImageLoaderUtils.loadImage(topic.pics.get(j).getUrl(),
											viewHolder.rivPics.get(j), false);
						viewHolder.rivPics.get(j).setVisibility(View.VISIBLE);
				}else{
					viewHolder.rivPics.get(j).setVisibility(View.INVISIBLE);
				}

			}
		}else{
			viewHolder.llImages.setVisibility(View.GONE);
		}
	}

	/**
	 * Each time a header holder is created, a new BannerFragment is committed under the tag
	 * "banner".
	 */
	private class HeaderHolder extends BaseAdapter.BaseViewHolder {

		public HeaderHolder(View itemView) {
			super(itemView);
			((BaseActivity)context).getSupportFragmentManager().beginTransaction().add(R.id.ll_banner,
																			BannerFragment.newInstance(), "banner").commit();
		}
	}

	private class ViewHolder extends BaseAdapter.BaseViewHolder {
		TextView tvTitle;
		TextView tvNickName;
		TextView tvBarName;
		TextView tvReplayCount;
		LinearLayout llImages;
		/**
		 * Ordered so index j holds the slot for the topic's j-th picture.
		 */
		List<RatioImageView> rivPics;

		public ViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvNickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
			tvBarName = (TextView) itemView.findViewById(R.id.tv_bar_name);
			tvReplayCount = (TextView) itemView.findViewById(R.id.tv_replay_count);
			llImages = (LinearLayout)itemView.findViewById(R.id.ll_images_hot_topic);
			rivPics = new ArrayList<>();

			RatioImageView riv1 = (RatioImageView) itemView.findViewById(R.id.riv_pic_1);
			RatioImageView riv2 = (RatioImageView) itemView.findViewById(R.id.riv_pic_2);
			RatioImageView riv3 = (RatioImageView) itemView.findViewById(R.id.riv_pic_3);

			rivPics.add(riv1);
			rivPics.add(riv2);
			rivPics.add(riv3);

		}
	}

}
