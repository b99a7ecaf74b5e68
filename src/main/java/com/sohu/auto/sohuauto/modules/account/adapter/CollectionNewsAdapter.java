/*
 * Lists news items in RecyclerView rows with title, author, an optional picture and a comment
 * count fetched from the Cyan SDK. The SDK instance is taken from the application object in the
 * constructor. Each bind fills the texts and picture, then starts an asynchronous topic load. Its
 * success callback writes the count into the holder captured for that bind. setNewsList swaps the
 * backing list.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.news.entitys.News;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.List;

public class CollectionNewsAdapter extends BaseAdapter {
	private List<News> newsList;
	private CyanSdk cyanSdk;

	public CollectionNewsAdapter(List<News> newsList, Context context) {
		this.newsList = newsList;
		this.cyanSdk = (SohuAutoNewsApplication.from(context)).cyanSdk;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, parent, false));
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports view type 1, so all rows share one holder kind.
		return 1;
	}

	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
	}

	public List<News> getNewsList() {
		return newsList;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		super.onBindViewHolder(viewHolder, i);
		bindItemView(viewHolder, i);
	}

	private void bindItemView(RecyclerView.ViewHolder viewHolder, int i) {
		final ViewHolder holder = (ViewHolder) viewHolder;
		News news = newsList.get(i);

		holder.tvAuthor.setText(news.author);
		holder.tvTitle.setText(news.title);
		// Rows without a picture URL hide the image entirely. Visibility is set in both branches
		// because holders are reused.
		if (StringUtils.isEmpty(news.picUrl))
			holder.ivPic.setVisibility(View.GONE);
		else {
			holder.ivPic.setVisibility(View.VISIBLE);
			ImageLoaderUtils.loadImage(news.picUrl, holder.ivPic);
		}
		getCommentCount(news, holder);
	}

	/**
	 * 加载话题并显示评论数
	 */
	private void getCommentCount(News news, final ViewHolder holder) {
		// The topic is identified by the news id, URL and title; the remaining arguments are
		// passed as fixed values.
		cyanSdk.loadTopic(news.id, news.url, news.title, null, 10, 10, null, "time_desc", 1, 1,
				new CyanRequestListener<TopicLoadResp>() {

					@Override
					public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
						// A total of zero shows the "抢沙发" prompt; any other total shows as its
						// number, e.g. 12 shows "12".
						if (topicLoadResp.cmt_sum == 0)
							holder.tvCommentCount.setText("抢沙发");
						else
							holder.tvCommentCount.setText(topicLoadResp.cmt_sum + "");
					}

					// Failures are ignored, so the count view keeps whatever text it held before.
					@Override
					public void onRequestFailed(CyanException e) {
					}
				});
	}

	private class ViewHolder extends BaseViewHolder {
		ImageView ivPic;
		TextView tvTitle;
		TextView tvAuthor;
		TextView tvCommentCount;
		ImageView mgComment;

		public ViewHolder(View itemView) {
			super(itemView);
			ivPic = (ImageView) itemView.findViewById(R.id.iv_pic_url);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
			tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
			mgComment = (ImageView) itemView.findViewById(R.id.mg_comment);
			// The count and its icon start hidden; binding only sets the count text and leaves
			// these visibilities unchanged.
			tvCommentCount.setVisibility(View.INVISIBLE);
			mgComment.setVisibility(View.INVISIBLE);
		}
	}
}
