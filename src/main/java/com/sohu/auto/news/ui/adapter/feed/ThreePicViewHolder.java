/*
 * Binds a three-picture news entry: up to three images from the entry's image list, a title and
 * the media name. The tap handling and the read-state colouring work as in the other news rows: a
 * tap logs an event, marks the item read, greys the title and opens the text news detail screen,
 * and each bind chooses cG3 or cG1 from the stored read state.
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
import com.sohu.auto.news.entity.home.HomeFeedImageModel;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.utils.NewsReadStatusUtils;
import com.umeng.analytics.MobclickAgent;

public class ThreePicViewHolder extends SHBaseAdapter.BaseViewHolder<HomeFeedModel> {
    ImageView mImageIv1;
    ImageView mImageIv2;
    ImageView mImageIv3;
    TextView mTitleTv;
    TextView mAuthorTv;
    Context mContext;

    public ThreePicViewHolder(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        super(resource, root, attachToRoot);
        // The context is read from root, so this constructor needs a non-null parent.
        mContext = root.getContext();
        mImageIv1 = (ImageView) itemView.findViewById(R.id.iv_image1);
        mImageIv2 = (ImageView) itemView.findViewById(R.id.iv_image2);
        mImageIv3 = (ImageView) itemView.findViewById(R.id.iv_image3);
        mTitleTv = (TextView) itemView.findViewById(R.id.tv_title);
        mAuthorTv = (TextView) itemView.findViewById(R.id.tv_author);
    }

    @Override
    public void setData(HomeFeedModel feed, int position) {

        // All three slots are cleared first so that a recycled row never shows a previous entry's
        // pictures in slots this entry does not fill.
        mImageIv1.setImageDrawable(null);
        mImageIv2.setImageDrawable(null);
        mImageIv3.setImageDrawable(null);
        // three image use the method to show
        if (feed.getImages() != null && feed.getImages().size() > 0) {
            // The images are loaded from their src address, unlike the micro-blog grid, which
            // loads the small one.
            ImageLoadUtils.load(mContext, ((HomeFeedImageModel) feed.getImages().get(0)).getSrc(), mImageIv1);
            // With two images, slots one and two are filled and slot three stays blank; any images
            // past the third are ignored.
            if (feed.getImages().size() > 1) {
                ImageLoadUtils.load(mContext, ((HomeFeedImageModel) feed.getImages().get(1)).getSrc(), mImageIv2);
            }
            if (feed.getImages().size() > 2) {
                ImageLoadUtils.load(mContext, ((HomeFeedImageModel) feed.getImages().get(2)).getSrc(), mImageIv3);
            }
        }

        mTitleTv.setText(feed.getTitle());
        mAuthorTv.setText(feed.getMedia_name());
        // A tap greys the title right away and records the read, so the next bind also shows it
        // grey.
        itemView.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_NewsDetail");
            mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.cG3));
            NewsReadStatusUtils.readNews(feed.getItem_id());
            RouterManager.getInstance().createUri("/news/textNewsDetail")
                    .addParams("newsId", feed.getItem_id() + "")
                    .buildByUri();
        });
        // The colour is chosen on every bind to overwrite whatever a recycled row carried.
        if (NewsReadStatusUtils.isRead(feed.getItem_id())) {
            mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.cG3));
        } else {
            mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.cG1));
        }
    }
}
