/*
 * Binds one video feed item to its row and manages the AutoNewsVideoView player supplied through
 * withVideoView, which moves between rows and a full-screen host. setData fills in the text and
 * cover. It then attaches the player to this row's container when the player holds this item's
 * video and detaches it otherwise, so a recycled row does not keep another item's player. Tapping
 * the play area checks the network, asks for confirmation when Wi-Fi is off, and then playVideo
 * builds a fresh player inside this row. The controller callbacks detach the player once it has
 * stopped, and pass it to the full-screen listener and back, keeping the row's container in
 * videoContainer between those two calls.
 */
package com.sohu.auto.news.ui.adapter.feed;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.autonewsvideoview.FinalVideoLayout;
import com.sohu.auto.base.widget.irecyclerview.customize.SHBaseAdapter;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.ui.widget.AutoNewsVideoView;
import com.umeng.analytics.MobclickAgent;

public class VideoViewHolder extends SHBaseAdapter.BaseViewHolder<HomeFeedModel> implements
        AutoNewsVideoView.OnVideoControllerListener {

    private final static String TAG = VideoViewHolder.class.getSimpleName();

    Context mContext;

    AutoNewsVideoView mAutoNewsVideoView;

    private HomeFeedAdapter.OnListFullScreenListener onListFullScreenListener;

    FinalVideoLayout rlVideoLayout;
    ImageView ivVideoCover;
    RelativeLayout rlVideoPlay;
    TextView tvVideoDuration;
    TextView tvNewsVideoTitle;
    TextView tvNewsVideoAuthor;

    private ViewGroup videoContainer;

    /**
     * Looks up the row's child views once, so each later setData call only fills them in.
     */
    public VideoViewHolder(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        super(resource, root, attachToRoot);
        mContext = root.getContext();
        rlVideoLayout = (FinalVideoLayout) itemView.findViewById(R.id.rl_video_container);
        ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_news_style_3_video_cover);
        rlVideoPlay = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_3_play);
        tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_news_style_3_video_duration);
        tvNewsVideoTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvNewsVideoAuthor = (TextView) itemView.findViewById(R.id.tv_author);
    }

    /**
     * Returns this so it can be chained after construction, and it has to run before setData,
     * which reads the player's video id and parent without a null check.
     */
    public VideoViewHolder withVideoView(AutoNewsVideoView autoNewsVideoView,
                                         HomeFeedAdapter.OnListFullScreenListener onListFullScreenListener) {
        this.mAutoNewsVideoView = autoNewsVideoView;
        this.onListFullScreenListener = onListFullScreenListener;
        return this;
    }

    @Override
    public void setData(HomeFeedModel feed, int position) {
        tvNewsVideoTitle.setText(feed.getTitle());
        tvNewsVideoAuthor.setText(feed.getMedia_name());
        ImageLoadUtils.load(mContext, R.mipmap.ic_img_default_video, feed.getCover(), ivVideoCover);
        ivVideoCover.setColorFilter(Color.parseColor("#05000000"));
        tvVideoDuration.setText(TimeUtils.formatVideoDuration(feed.getDuration()));
        // A row showing a different video gives up the player; the removal is wrapped in a
        // try/catch that only logs, so a failed removeView does not stop the bind.
        if (feed.getVideo_id() != mAutoNewsVideoView.getVideoID()) {
            LogUtils.d("test", "removeView pos:" + mAutoNewsVideoView.getPositionInList());
            try {
                rlVideoLayout.removeView(mAutoNewsVideoView);
            } catch (Exception ex) {
                LogUtils.e(TAG, ex.getLocalizedMessage());
            }
        } else {
            // Binding the row whose video the player holds puts the player back only when it has
            // no parent, so scrolling back to the playing item does not add it twice.
            if (mAutoNewsVideoView.getParent() == null) {
                LogUtils.d("test", "addView pos:" + mAutoNewsVideoView.getPositionInList());
                rlVideoLayout.addView(mAutoNewsVideoView);
            }
        }
        // The listener is set again on every bind and captures this bind's position and feed, so a
        // recycled row plays the item it currently shows.
        rlVideoPlay.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Home_VideoPlay");
            //播放
            if (!DeviceInfo.isNetworkAvailable(mContext)) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_network_not_enable));
                return;
            } else if (!DeviceInfo.isWifiEnabled(mContext)) {
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage(mContext.getString(R.string.dialog_play_video_on_mobile_network))
                        .setNegativeButton("取消", (d, which) -> {
                            d.dismiss();
                        })
                        .setPositiveButton("继续", (d, which) -> {
                            d.dismiss();
                            playVideo(position, this, feed);
                        })
                        .create();
                dialog.show();
                return;
            } else {
                playVideo(position, this, feed);
            }
        });
        itemView.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, "Auto_VideoDetail");
            //进入视频播放页面
            boolean isMyPlayback = mAutoNewsVideoView.getVideoID() == feed.getVideo_id();
            mAutoNewsVideoView.stopPlay(isMyPlayback);
            RouterManager.getInstance().createUri("/news/videoNewsDetail").addParams("videoId", feed.getItem_id() + "").buildByUri();
        });
    }

    /**
     * Stops and detaches the current player, then replaces the field with a new AutoNewsVideoView,
     * so this holder no longer refers to the old instance; the viewHolder argument is this in
     * every call shown.
     */
    private void playVideo(int position, VideoViewHolder viewHolder, HomeFeedModel videoNews) {
        MobclickAgent.onEvent(mContext, "Auto_VideoPlay");
        mAutoNewsVideoView.stopPlay(false);
        mAutoNewsVideoView.removeFromParent();
        mAutoNewsVideoView = new AutoNewsVideoView(mContext);
        viewHolder.rlVideoLayout.addView(mAutoNewsVideoView);
        mAutoNewsVideoView.setPositionInList(position);
        mAutoNewsVideoView.setVideoSource(videoNews.getVideo_id(), videoNews.getVideo_site());
        // Registering this holder as listener routes the player's stop and full-screen callbacks
        // back here before playback starts.
        mAutoNewsVideoView.setOnVideoControllerListener(this);
        mAutoNewsVideoView.playVideoAuto(false);
    }

    @Override
    public void onVideoPlay() {
    }

    @Override
    public void onVideoStop() {
        // The player is detached only when neither an advert nor the video is playing, and
        // position -1 marks it as belonging to no row.
        if (!mAutoNewsVideoView.isAdvertInPlayback() && !mAutoNewsVideoView.isPlaying()) {
            mAutoNewsVideoView.removeFromParent();
            mAutoNewsVideoView.setPositionInList(-1);
        } else {
            LogUtils.d("test", "nothing todo");
        }
    }

    @Override
    public void onSetFullScreen() {
        if (onListFullScreenListener != null) {
            if (mAutoNewsVideoView != null && mAutoNewsVideoView.getParent() != null) {
                videoContainer = (ViewGroup) mAutoNewsVideoView.getParent();
                try {
                    videoContainer.removeView(mAutoNewsVideoView);
                } catch (Exception ex) {
                    LogUtils.e(TAG, ex.getLocalizedMessage());
                }
            }
            onListFullScreenListener.clickListFullScreen(mAutoNewsVideoView);
            if (!mAutoNewsVideoView.isPlaying())
                mAutoNewsVideoView.resume();
        }
    }

    @Override
    public void onSetDefaultScreen() {
        if (onListFullScreenListener != null) {
            ((ViewGroup) mAutoNewsVideoView.getParent()).removeView(mAutoNewsVideoView);
            if (videoContainer != null)
                videoContainer.addView(mAutoNewsVideoView);
            onListFullScreenListener.clickListFullScreen(mAutoNewsVideoView);
        }
    }
}
