/*
 * Binds a micro-blog feed entry: avatar, nickname, intro, expandable text, a nine-cell image grid,
 * publish time, and comment and like counts. A tap on the row or on the comment strip opens the
 * detail screen, the avatar opens the author's page, and the like strip passes the work to the
 * presenter. The presenter answers through the IView methods. These write the changed model into
 * the owning adapter's list and repaint this row's counts, or remove the row. The position field
 * holds the index from the last bind, and the presenter callbacks and delete use that index.
 */
package com.sohu.auto.news.ui.adapter.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.base.widget.ninegridview.BaseNineGridAdapter;
import com.sohu.auto.base.widget.ninegridview.NineGridView;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.FeedMBlogContract;
import com.sohu.auto.news.entity.home.HomeFeedImageModel;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.ui.widget.ExpandTextView;
import com.sohu.auto.news.utils.NewsReadStatusUtils;

import org.greenrobot.eventbus.EventBus;

public class FeedMBlogViewHolder extends SHBaseAdapter.BaseViewHolder<HomeFeedModel> implements FeedMBlogContract.IView {

    ImageView ivAvatar;
    NineGridView ngivImages;
    TextView tvNick;
    TextView tvCommentCount;
    TextView tvZanCount;
    TextView tvTime;
    ExpandTextView tvContent;
    ImageView ivZan;
    TextView tvIntro;
    /**
     * Assigned only through setPresenter; nothing in this class creates it, and the bus listener
     * below registers whatever value it holds.
     */
    FeedMBlogContract.IPresenter mPresenter;
    /**
     * Overwritten on each setData, so toHeadLineActivity and delete act on the index this holder
     * was last bound to.
     */
    int position;
    Context mContext;
    HomeFeedAdapter mFeedAdapter;

    @SuppressLint("WrongViewCast")
    public FeedMBlogViewHolder(HomeFeedAdapter feedAdapter, int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        super(resource, root, attachToRoot);
        // Unlike BigPicViewHolder, the context is read from root, so this constructor needs a
        // non-null parent despite the annotation.
        mContext = root.getContext();
        mFeedAdapter = feedAdapter;
        ivAvatar = (ImageView) itemView.findViewById(R.id.iv_headline_avatar);
        tvNick = (TextView) itemView.findViewById(R.id.tv_headline_user_name);
        ngivImages = (NineGridView) itemView.findViewById(R.id.ngiv_headline_images);
        tvCommentCount = (TextView) itemView.findViewById(R.id.tv_headline_comment_count);
        tvZanCount = (TextView) itemView.findViewById(R.id.tv_headline_zan_count);
        tvTime = (TextView) itemView.findViewById(R.id.tv_headline_create_time);
        tvContent = (ExpandTextView) itemView.findViewById(R.id.tv_headline_content);
        ivZan = (ImageView) itemView.findViewById(R.id.iv_headline_zan);
        tvIntro = (TextView) itemView.findViewById(R.id.tv_m_blog_user_description);
        // The presenter follows the bus only while this row is on a window, so the bus lets go of
        // it once the row is recycled or its screen is destroyed.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // EventBus throws if the same subscriber is registered twice, so registration is
                // skipped when the presenter is already subscribed.
                if (!EventBus.getDefault().isRegistered(mPresenter)) {
                    EventBus.getDefault().register(mPresenter);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(mPresenter);
            }
        });
    }

    @Override
    public void setData(HomeFeedModel feed, int position) {
        this.position = position;
        // A fresh grid adapter is built on each bind, so the grid never shows images from an entry
        // bound earlier; an empty image list hides the grid instead.
        if (feed.getImages().size() != 0) {
            ImageAdapter adapter = new ImageAdapter();
            adapter.setList(feed.getImages());
            ngivImages.setAdapter(adapter);
            ngivImages.setVisibility(View.VISIBLE);
        } else {
            ngivImages.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadCircle(itemView.getContext(), R.mipmap.ic_default_avatar_tiny, feed.getMedia_avatar(), ivAvatar);
        ivAvatar.setOnClickListener(v -> toUserMBlogActivity(feed.getMedia_id()));
        tvNick.setText(feed.getMedia_name());
        // A zero count shows a text label in place of the number; for example 0 comments shows the
        // label and 12 shows "12".
        tvCommentCount.setText(feed.getComment_count() == 0 ? "评论" : feed.getComment_count() + "");
        tvZanCount.setText(feed.getLike_count() == 0 ? "赞" : feed.getLike_count() + "");
        // The publish time is turned into a Long and then formatted for display by TimeUtils.
        tvTime.setText(TimeUtils.getNewsShowTime(Long.valueOf(feed.getPublished_at())));
        tvContent.setExpandContent(feed.getContent());
        // The text is set before its visibility is chosen, and empty or null content hides the
        // view entirely.
        tvContent.setVisibility(TextUtils.isEmpty(feed.getContent()) ? View.GONE : View.VISIBLE);
        ivZan.setImageResource(feed.isLike() ? R.mipmap.headline_zan : R.mipmap.headline_unzan);
        tvIntro.setText(feed.getMedia_intro());
        // A row tap passes true as isToCommentList and the comment strip passes false, so the
        // detail screen is told which of the two the user tapped.
        itemView.setOnClickListener(v -> toHeadLineActivity(feed, true));
        itemView.findViewById(R.id.ll_headline_to_comment).setOnClickListener(v -> toHeadLineActivity(feed, false));
        // The lambda captures this bind's position argument and model, not the field, so the
        // presenter gets the pair that was on screen when it was bound.
        itemView.findViewById(R.id.ll_headline_to_zan).setOnClickListener(v -> mPresenter.zan(position, feed));
        // Read state is looked up on every bind so that a recycled row drops the grey of a
        // previous entry.
        tvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), NewsReadStatusUtils.isRead(Long.valueOf(feed.getItem_id())) ? R.color.cG3 : R.color.cG1));
    }

    private void toUserMBlogActivity(int mediaID) {
        RouterManager.getInstance().createUri("/news/UserHeadLine").addParams("userId", mediaID + "").buildByUri();
    }

    /**
     * Tells the presenter the current position and model before navigating, then marks the item
     * read and greys the text right away without a rebind.
     */
    private void toHeadLineActivity(HomeFeedModel feed, boolean isToCommentList) {
        mPresenter.setCurrentPosition(position, feed);
        NewsReadStatusUtils.readNews(feed.getItem_id());
        tvContent.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cG3));
        RouterManager.getInstance().createUri("/news/HeadLineDetail")
                .addParams("headLineId", String.valueOf(feed.getItem_id()))
                .addParams("isToCommentList", String.valueOf(isToCommentList))
                .buildByUri();
    }

    @Override
    public void setPresenter(FeedMBlogContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateZan(int postion, HomeFeedModel feed) {
        // The adapter's list is updated without a notify call, and only the like icon and count on
        // this holder are repainted.
        mFeedAdapter.updateItem(postion, feed);
        ivZan.setImageResource(feed.isLike() ? R.mipmap.headline_zan : R.mipmap.headline_unzan);
        tvZanCount.setText(feed.getLike_count() == 0 ? "赞" : feed.getLike_count() + "");
    }

    @Override
    public void toLogin() {
        RouterManager.getInstance().createUri("/account/login")
                .addParams("isToReLogin", "false")
                .buildByUri();
    }

    @Override
    public void failZan() {
        ToastUtils.show(mContext, mContext.getString(R.string.toast_fail_zan));
    }

    @Override
    public void updateComment(int postion, HomeFeedModel feed) {
        // Unlike the initial bind, a zero comment count is shown here as "0" rather than as the
        // text label.
        mFeedAdapter.updateItem(postion, feed);
        tvCommentCount.setText(feed.getComment_count() + "");
    }

    @Override
    public void delete() {
        // Removes the entry at the position this holder was last bound to.
        mFeedAdapter.removeData(position);
    }

    /**
     * Grid cell binder: each cell is sized from the image's reported width and height,
     * centre-cropped, and loaded from the small image address.
     */
    class ImageAdapter extends BaseNineGridAdapter<HomeFeedImageModel> {
        @Override
        public void onBindView(ImageView image, HomeFeedImageModel data, int position) {
            setImageSize(image, data.getWidth(), data.getHeight());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtils.load(image.getContext(), data.getSmall(), image);
        }
    }
}
