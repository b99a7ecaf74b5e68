/*
 * Shows forum topics from a ForumTopicListResult, using its thread list both as the base adapter's
 * data and as the list read by position at bind time. Each row shows title, author, creation date
 * as yyyy-MM-dd and reply count. Elite and top tag spans are added when the matching flag equals
 * 1. Topics with pictures also fill up to three thumbnails. The view type separates image from
 * no-image rows; both inflate the same layout, and the type only decides whether the thumbnail
 * slots are filled.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.NewBaseAdapter;
import com.sohu.auto.sohuauto.base.NewBaseViewHolder;
import com.sohu.auto.sohuauto.modules.saa.entitys.ForumTopic;
import com.sohu.auto.sohuauto.modules.saa.entitys.ForumTopicListResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.Image;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TagUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;

public class CarForumTopicListAdapter extends NewBaseAdapter<ForumTopic>{
   /**
    * getThreads() is passed to the base class and also indexed here by position, so both must
    * refer to the same list for rows to match.
    */
   private ForumTopicListResult mForumTopicListResult;

	/**
	 * Row types returned by getItemViewType; IMGVIEW rows get thumbnails filled, NONEIMGVIEW rows
	 * skip that step.
	 */
	private final int NONEIMGVIEW = 1;
	private final int IMGVIEW = 0;

	/**
	 * Tag spans are built once in the constructor and reused by every row instead of being
	 * recreated per bind.
	 */
	private SpannableString tagBoutique;
	private SpannableString tagTop;

	 public CarForumTopicListAdapter(Context context,ForumTopicListResult forumTopicListResult) {
		 super(forumTopicListResult.getThreads());
		 mForumTopicListResult = forumTopicListResult;
		 tagBoutique = TagUtils.createTag(context, "精",
				 (int)context.getResources().getDimension(R.dimen.listitem_view_distance), R.style.tag_yellow);

		 tagTop = TagUtils.createTag(context, "顶",
				 (int)context.getResources().getDimension(R.dimen.listitem_view_distance), R.style.tag_red);
   	}

	@Override
	public int getItemViewType(int position) {
		// A position equal to the data size lies one past the last topic and gets type -1 without
		// touching the list, e.g. with 10 topics position 10 returns -1.
		if(position == mDataList.size()){
			return -1;  //最后一个item类型
		}

		ForumTopic topic = mForumTopicListResult.getThreads().get(position);
		// A topic with zero pictures returns 1 (NONEIMGVIEW), any other returns 0 (IMGVIEW).
		return topic.getPics().size() == 0 ? NONEIMGVIEW:IMGVIEW;
	}

	@Override
	protected NewBaseViewHolder createHolder(ViewGroup parent, int viewType) {
		NewBaseViewHolder viewHodler = new NewBaseViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_car_forum_topic, parent, false));
		// Clicks are forwarded to mOnClickListener, checked for null at click time so a listener
		// set after holder creation still receives them.
		viewHodler.setOnClickListener(new NewBaseViewHolder.OnClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				if (mOnClickListener != null) {
					mOnClickListener.onItemClick(position, view);
				}
			}
		});
		return viewHodler;
	}

	@Override
	protected void bindHolder(NewBaseViewHolder holder, int position) {
			ForumTopic forumTopic = mForumTopicListResult.getThreads().get(position);
			// A null entry leaves the holder unbound.
			if(forumTopic != null){
				NewBaseViewHolder.setText(holder, R.id.list_item_car_forum_title, forumTopic.getTitle());
				NewBaseViewHolder.setText(holder,R.id.list_item_car_forum_author,forumTopic.getAuthorName());
				NewBaseViewHolder.setText(holder,R.id.list_item_car_forum_time,TimeUtil.formatTimeData("yyyy-MM-dd",forumTopic.getCreateTime()));
				NewBaseViewHolder.setText(holder,R.id.list_item_car_forum_reply_amount,forumTopic.getReplyCount()+"");

				if(forumTopic.getIsElite() == 1){
					TagUtils.addTag((TextView)holder.getView(R.id.list_item_car_forum_title),tagBoutique);
				}
				if(forumTopic.getIsTop() == 1){
					TagUtils.addTag((TextView)holder.getView(R.id.list_item_car_forum_title),tagTop);
				}

				// All three slots are first set INVISIBLE so a recycled holder shows none of a
				// previous topic's images; INVISIBLE keeps each slot's space.
				if(holder.getItemViewType() == IMGVIEW) {
					holder.getView(R.id.list_item_car_forum_topic_img_container).setVisibility(View.VISIBLE);
					holder.getView(R.id.list_item_car_forum_topic_img_one).setVisibility(View.INVISIBLE);
					holder.getView(R.id.list_item_car_forum_topic_img_two).setVisibility(View.INVISIBLE);
					holder.getView(R.id.list_item_car_forum_topic_img_three).setVisibility(View.INVISIBLE);

					// count is the picture's index; only indexes 0 to 2 fill a slot, e.g. 5
					// pictures fill all three and ignore the rest, 2 pictures leave the third slot
					// hidden.
					int count = 0;
					for(Image image : forumTopic.getPics()){
						switch (count){
							case 0:
								NewBaseViewHolder.loadImg(holder,R.id.list_item_car_forum_topic_img_one,image.getUrl());
								holder.getView(R.id.list_item_car_forum_topic_img_one).setVisibility(View.VISIBLE);
								break;
							case 1:
								NewBaseViewHolder.loadImg(holder,R.id.list_item_car_forum_topic_img_two,image.getUrl());
								holder.getView(R.id.list_item_car_forum_topic_img_two).setVisibility(View.VISIBLE);
								break;
							case 2:
								NewBaseViewHolder.loadImg(holder,R.id.list_item_car_forum_topic_img_three,image.getUrl());
								holder.getView(R.id.list_item_car_forum_topic_img_three).setVisibility(View.VISIBLE);
								break;
							default:
								break;
						}
						count ++;
					}
				}

			}
	}
}
