/*
 * Binds a topic entry's cover image and headline. A tap logs an analytics event and starts
 * TopicNewsActivity directly with an intent built from the entry's id, rather than through the
 * router, and no read state is kept.
 */
package com.sohu.auto.news.ui.adapter.feed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.ui.activity.TopicNewsActivity;
import com.umeng.analytics.MobclickAgent;

public class TopicViewHolder extends SHBaseAdapter.BaseViewHolder<HomeFeedModel> {
    ImageView mImageIv;
    TextView mTitleTv;
    Context mContext;

    public TopicViewHolder(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        super(resource, root, attachToRoot);
        // The context is read from root, so a non-null parent is required.
        mContext = root.getContext();
        mImageIv = (ImageView) itemView.findViewById(R.id.iv_image);
        mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void setData(HomeFeedModel feed, int position) {

        ImageLoadUtils.load(mContext, feed.getCover(), mImageIv);
        // Topics show the headline field, not the title used by the news rows.
        mTitleTv.setText(feed.getHeadline());
        itemView.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Home_SpecialDetail");
            // The intent takes getId, not the item id used by the other row kinds.
            mContext.startActivity(TopicNewsActivity.getTopicIntent(mContext, feed.getId()));
        });
    }
}
