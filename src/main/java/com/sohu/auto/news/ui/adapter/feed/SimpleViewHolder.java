/*
 * Binds one small-image news entry: thumbnail, title and media name. A tap logs an analytics
 * event, records the item as read, greys the title and routes to the text news detail screen with
 * the item id. Each bind colours the title cG3 for read items and cG1 otherwise.
 */
package com.sohu.auto.news.ui.adapter.feed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.utils.NewsReadStatusUtils;
import com.umeng.analytics.MobclickAgent;

public class SimpleViewHolder extends SHBaseAdapter.BaseViewHolder<HomeFeedModel> {
    ImageView mImageIv;
    TextView mTitleTv;
    TextView mAuthorTv;
    Context mContext;

    public SimpleViewHolder(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        super(resource, root, attachToRoot);
        // Taken from the inflated row, so a null root is tolerated here, unlike ThreePicViewHolder
        // and TopicViewHolder.
        mContext = itemView.getContext();
        mImageIv = (ImageView) itemView.findViewById(R.id.iv_image);
        mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
        mAuthorTv = (TextView) itemView.findViewById(R.id.tv_author);
    }

    @Override
    public void setData(HomeFeedModel feed, int position) {

        ImageLoadUtils.load(mContext, feed.getCover(), mImageIv);
        mTitleTv.setText(feed.getTitle());
        mAuthorTv.setText(feed.getMedia_name());
        // The listener is set anew per bind and captures this bind's feed, so a recycled row never
        // opens the entry it showed before.
        itemView.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_NewsDetail");
            mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.cG3));
            NewsReadStatusUtils.readNews(feed.getItem_id());
            RouterManager.getInstance().createUri("/news/textNewsDetail")
                    .addParams("newsId", feed.getItem_id() + "")
                    .buildByUri();
        });
        // Both colours are set explicitly; otherwise a recycled row could keep the grey from an
        // earlier read entry.
        if (NewsReadStatusUtils.isRead(feed.getItem_id())) {
            mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.cG3));
        } else {
            mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.cG1));
        }
    }
}
