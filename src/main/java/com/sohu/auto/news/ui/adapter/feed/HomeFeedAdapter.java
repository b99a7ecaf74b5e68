/*
 * Holds the home feed list, maps each entry's item type and layout to one of seven view types, and
 * builds the matching holder. One video view is created in the constructor and handed to every
 * video holder. The adapter drives playback on that view: it pauses when the view is half off
 * screen during a scroll, stops and clears the video id before a refresh, and forces it out of
 * full screen. Micro-blog rows get a presenter whose repository is built from the parent's
 * context.
 */
package com.sohu.auto.news.ui.adapter.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.presenter.FeedMBlogPresenter;
import com.sohu.auto.news.repository.MBlogRepository;
import com.sohu.auto.news.ui.widget.AutoNewsVideoView;

import java.util.List;

public class HomeFeedAdapter extends SHBaseAdapter<HomeFeedModel> {
    /**
     * Compared against getItem_type in getItemViewType; the first three also name the feed kinds
     * the holders render.
     */
    public static final String FEED_TYPE_MBLOG = "MBLOG";
    public static final String FEED_TYPE_NEWS = "NEWS";
    public static final String FEED_TYPE_VIDEO = "SOHU_VIDEO";
    public static final String FEED_TYPE_TOPIC = "TOPIC";
    /**
     * Layout values that choose among the three NEWS row kinds.
     */
    private static final String NEWS_LAYOUT_NORMAL = "NORMAL";
    private static final String NEWS_LAYOUT_THREE = "THREE";
    private static final String NEWS_LAYOUT_COVER = "COVER";
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * methods must agree on them.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_THREE_PIC = 1;
    private static final int TYPE_BIG_PIC = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_TOPIC = 4;
    private static final int TYPE_TAB_VIDEO = 5;
    private static final int TYPE_M_BLOG = 6;

    /**
     * A single instance for the whole adapter; every video holder receives this same view through
     * withVideoView.
     */
    private AutoNewsVideoView mAutoNewsVideoView;
    private OnListFullScreenListener onListFullScreenListener;
    /**
     * Screen height in pixels, read once at construction and used as the bottom edge in
     * isVideoOutScreen.
     */
    private int screenHeight;

    public HomeFeedAdapter(Context mContext) {
        this.mAutoNewsVideoView = new AutoNewsVideoView(mContext);
        mAutoNewsVideoView.hideFullScreenIcon();
        this.screenHeight = DeviceInfo.getDisplayMetrics(mContext).heightPixels;
    }

    public void refreshList(List<HomeFeedModel> feeds) {
        // New entries are put in front of the existing ones; a null or empty list leaves both the
        // data and the display untouched.
        if (feeds != null && feeds.size() != 0) {
            mItems.addAll(0, feeds);
            notifyDataSetChanged();
        }
    }

    public void insertItem(int position, HomeFeedModel feed) {
        // A position equal to the count appends at the end and a larger one is ignored; only the
        // list changes, and no notify call is made.
        if (position <= getItemCount()) {
            mItems.add(position, feed);
        }
    }

    public void starScroll() {
        // Called during scrolling; playback is paused only once the shared view is at least half
        // off screen.
        if (isVideoOutScreen()) {
            pauseVideo();
        }
    }

    public void updateItem(int position, HomeFeedModel model) {
        // Replaces the model without notifying; FeedMBlogViewHolder repaints its own row after
        // calling this.
        mItems.set(position, model);
    }


    public void pauseVideo() {
        // An advert that is playing is stopped rather than paused; plain video playback is paused,
        // and idle playback is left alone.
        if (mAutoNewsVideoView.isAdvertInPlayback()) {
            LogUtils.d("test", "isLastPlaying stop opt");
            mAutoNewsVideoView.stopPlay(false);
        } else if (mAutoNewsVideoView.isPlaying()) {
            LogUtils.d("test", "isLastPlaying pauseVideo opt");
            mAutoNewsVideoView.pause();
        }
    }

    public void setDefaultScreen() {
        mAutoNewsVideoView.fullScreenForce(false);
    }

    public void startRefresh() {
        // Stops any playback and resets the video id to -1 before new data arrives.
        mAutoNewsVideoView.stopPlay(false);
        mAutoNewsVideoView.setVideoId(-1);
    }

    @Override
    public int getItemViewType(int position) {
        // An entry that matches no branch, including a NEWS entry with an unknown layout, keeps 0
        // and is shown as a simple row; an empty list also yields 0.
        int type = 0;
        if (!mItems.isEmpty()) {
            HomeFeedModel feed = mItems.get(position);
            if (feed.getItem_type().equals(FEED_TYPE_NEWS)) {
                if (feed.getLayout().equals(NEWS_LAYOUT_NORMAL)) {
                    type = TYPE_NORMAL;
                } else if (feed.getLayout().equals(NEWS_LAYOUT_THREE)) {
                    type = TYPE_THREE_PIC;
                } else if (feed.getLayout().equals(NEWS_LAYOUT_COVER)) {
                    type = TYPE_BIG_PIC;
                }
            } else if (feed.getItem_type().equals(FEED_TYPE_VIDEO)) {
                // A SOHU_VIDEO entry whose target is "VIDEO" uses the tab video layout and any
                // other target uses the feed video layout; both use VideoViewHolder.
                if(feed.getTarget().equals("VIDEO")){
                    type = TYPE_TAB_VIDEO;
                } else {
                    type = TYPE_VIDEO;
                }
            } else if (feed.getItem_type().equals(FEED_TYPE_TOPIC)) {
                type = TYPE_TOPIC;
            } else if (feed.getItem_type().equals(FEED_TYPE_MBLOG)) {
                type = TYPE_M_BLOG;
            }
        }
        return type;
    }

    @Override
    public BaseViewHolder<HomeFeedModel> onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_NORMAL:
                holder = new SimpleViewHolder(R.layout.item_news_small_img, parent, false);
                break;
            case TYPE_THREE_PIC:
                holder = new ThreePicViewHolder(R.layout.item_new_three_pic, parent, false);
                break;
            case TYPE_BIG_PIC:
                holder = new BigPicViewHolder(R.layout.item_news_big_pic, parent, false);
                break;
            case TYPE_VIDEO:
                // The listener handed over is whatever is set at the moment the holder is created.
                holder = new VideoViewHolder(R.layout.item_news_video, parent, false)
                        .withVideoView(mAutoNewsVideoView, onListFullScreenListener);
                break;
            case TYPE_TOPIC:
                holder = new TopicViewHolder(R.layout.item_news_topic, parent, false);
                break;
            case TYPE_TAB_VIDEO:
                holder = new VideoViewHolder(R.layout.item_video_tab, parent, false)
                        .withVideoView(mAutoNewsVideoView, onListFullScreenListener);
                break;
            case TYPE_M_BLOG:
                FeedMBlogViewHolder feedMBlogViewHolder = new FeedMBlogViewHolder(this, R.layout.item_feed_m_blog, parent, false);
                holder = feedMBlogViewHolder;
                // The adapter keeps no reference to this presenter. The cast needs the parent's
                // context to implement RxLifecycleBinder, or it throws ClassCastException.
                new FeedMBlogPresenter(feedMBlogViewHolder, new MBlogRepository((RxLifecycleBinder) parent.getContext()));
                break;
        }
        return holder;
    }

    private boolean isVideoOutScreen() {
        boolean outOfScreen = true;
        int[] location = getVideoViewPositionOfScreen();
        int videoViewHeight = getVideoViewHeight();
        // 一半区域出屏幕才算出
        if (location[1] >= -(videoViewHeight / 2) && location[1] <= screenHeight - (videoViewHeight / 2)) {
            outOfScreen = false;
        } else {
            LogUtils.d("test", "outscreen y:" + location[1]);
        }
        return outOfScreen;
    }

    private int[] getVideoViewPositionOfScreen() {
        // Stays {0, 0} when there is no video view, so the y check then treats it as on screen.
        int[] pos = new int[2];
        if (mAutoNewsVideoView != null) {
            mAutoNewsVideoView.getLocationOnScreen(pos);
        }
        return pos;
    }

    private int getVideoViewHeight() {
        return mAutoNewsVideoView == null ? 0 : mAutoNewsVideoView.getHeight();
    }

    public void setOnListFullScreenListener(OnListFullScreenListener onListFullScreenListener) {
        this.onListFullScreenListener = onListFullScreenListener;
    }

    public interface OnListFullScreenListener {
        void clickListFullScreen(AutoNewsVideoView videoView);
    }
}
