/*
 * Lists video News items and plays them inline with one shared AutoNewsVideoView that moves
 * between rows. At bind time the player's video ID decides which row hosts it: rows for other
 * videos drop it, and the row of its own video reattaches it if it is detached. Tapping a play
 * area checks the network and asks for confirmation off Wi-Fi, then playVideo stops and detaches
 * the old player and builds a new one inside that row. The adapter also listens to the player,
 * detaching it once idle and moving it between its row, remembered in videoContainer, and the
 * OnListFullScreenListener on full-screen changes. Callers drive playback through pauseVideo,
 * stopPlay, startRefresh and setDefaultScreen.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.ToolUtils;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.AutoNewsVideoView;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.FinalVideoLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter implements AutoNewsVideoView.OnVideoControllerListener {

    private static final String TAG = VideoAdapter.class.getSimpleName();

    private List<News> mVideos;
    private Context mContext;
    private OnClickVideoListener onClickVideoListener;
    /**
     * The single player in use; each playVideo call replaces it with a new instance, so the object
     * passed to listeners can differ from one play to the next.
     */
    AutoNewsVideoView mAutoNewsVideoView;
    private OnListFullScreenListener onListFullScreenListener;
    /**
     * The row container the player sat in when it went full screen, so onSetDefaultScreen can put
     * it back there.
     */
    private ViewGroup videoContainer;

    public VideoAdapter(Context context) {
        mContext = context;
        mVideos = new ArrayList<>();
        mAutoNewsVideoView = new AutoNewsVideoView(context);
    }

    public void pauseVideo() {
        mAutoNewsVideoView.pause();
    }

    public boolean isAdvertInPlayback() {
        return mAutoNewsVideoView.isAdvertInPlayback();
    }

    public boolean isPlaying() {
        return mAutoNewsVideoView.isPlaying();
    }

    public void setDefaultScreen() {
        mAutoNewsVideoView.fullScreenForce(false);
    }
    /**
     * Stops without resume and sets the video ID to -1, so on the next bind every row whose video
     * ID differs from -1 removes the player.
     */
    public void startRefresh(){
        mAutoNewsVideoView.stopPlay(false);
        mAutoNewsVideoView.setVideoId(-1);
    }

    public void stopPlay(boolean resumeable) {
        mAutoNewsVideoView.stopPlay(resumeable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, null));
    }

    /**
     * Appends to the current list, while refreshVideos replaces it, and both trigger a full
     * rebind.
     */
    public void updateVideos(List<News> newses) {
        mVideos.addAll(newses);
        notifyDataSetChanged();
    }

    /**
     * Items are copied into the adapter's own ArrayList, so the caller's list is not kept.
     */
    public void refreshVideos(List<News> newses) {
        mVideos.clear();
        mVideos.addAll(newses);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        final News news = mVideos.get(position);
        itemHolder.tvTitle.setText(news.getTitle());
        itemHolder.tvAuthor.setText(news.getAuthor());
        itemHolder.tvPubAt.setText(ToolUtils.getNewsShowTime(news.getPublishedAt()));
        Glide.with(mContext).load(news.getVideoCover()).placeholder(R.mipmap.img_place_holder_video).error(R.mipmap.img_place_holder_video).into(itemHolder.ivVideoCover);
        // Clears any click listener left on the cover by an earlier bind of this recycled holder.
        itemHolder.ivVideoCover.setOnClickListener(null);
        itemHolder.ivVideoCover.setColorFilter(Color.parseColor("#05000000"));
        itemHolder.tvVideoDuration.setText(ToolUtils.formatVideoDuration(news.getVideoTimeLength()));

        // Example: if the player holds video 42 and this row is bound to video 17, removeView is
        // called on this row's layout, which has no effect when the player is not its child. A row
        // bound to 42 with the player detached gets it back. Exceptions from removeView are only
        // logged.
        if (news.getVideoId() != mAutoNewsVideoView.getVideoID()) {
            try {
                itemHolder.rlVideoLayout.removeView(mAutoNewsVideoView);
            } catch (Exception ex) {
                Debug.e(TAG, ex.getLocalizedMessage());
            }
        } else {
            // The player is added only when it has no parent, because adding a view that already
            // has a parent throws IllegalStateException.
            if (mAutoNewsVideoView.getParent() == null) {
                itemHolder.rlVideoLayout.addView(mAutoNewsVideoView);
            }

        }

        itemHolder.rlPlay.setOnClickListener(v -> {
            // The event is logged on every tap, including taps that end in the no-network toast or
            // a cancelled dialog.
            MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Video_Play");
            //如果没网络
            if (!DeviceInfo.isNetworkAvailable(mContext)) {
                ToastUtils.showToast(mContext, mContext.getString(R.string.toast_network_not_enable));
            } else if (!DeviceInfo.isWifiEnabled(mContext)) {//不是wifi弹窗提示
                // Off Wi-Fi, playback waits for the positive button, and the negative button only
                // dismisses.
                AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.dialog_play_video_on_mobile_network)).setNegativeButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).setPositiveButton("继续", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    playVideo(position, itemHolder, news);
                }).create();
                dialog.show();
            } else {//wifi直接播放
                playVideo(position, itemHolder, news);
            }
        });

        itemHolder.rlItem.setOnClickListener(v -> {

            // isSameVideo is true when the tapped row's video is the one loaded in the player. It
            // is passed both to stopPlay as its resumeable flag and to the listener.
            boolean isSameVideo = mAutoNewsVideoView.getVideoID() == news.getVideoId();
            mAutoNewsVideoView.stopPlay(isSameVideo);

            if (onClickVideoListener != null) {
                onClickVideoListener.clickVideoItem(news, isSameVideo);
            }
        });
    }

    /**
     * The order matters: the old player is stopped and detached before a fresh one is added to
     * this row. Its list position is recorded, and this adapter is set as its controller listener
     * before playVideoAuto, so stop and full-screen callbacks come back here.
     */
    private void playVideo(int position, ItemHolder itemHolder, News news) {
        Debug.d("test", "playVideo sourceID:" + news.getVideoId());
        mAutoNewsVideoView.stopPlay(false);
        mAutoNewsVideoView.removeFromParent();

        Debug.d("test", "playVideo sourceID:" + news.getVideoId() + "_new VideoView");

        mAutoNewsVideoView = new AutoNewsVideoView(mContext);
        itemHolder.rlVideoLayout.addView(mAutoNewsVideoView);

        mAutoNewsVideoView.setPositionInList(position);

        mAutoNewsVideoView.setVideoSource(news.getVideoId(), news.getVideoSite());
        mAutoNewsVideoView.setOnVideoControllerListener(this);
        mAutoNewsVideoView.playVideoAuto(false);
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    @Override
    public void onVideoPlay() {
        //nothing todo
    }

    @Override
    public void onVideoStop() {

        // Detaches only when neither an advert nor the video is playing, and position -1 unlinks
        // it from any row; otherwise the player stays where it is.
        if (!mAutoNewsVideoView.isAdvertInPlayback() && !mAutoNewsVideoView.isPlaying()) {
            Debug.d("test", "removeFromParent!!!");
            mAutoNewsVideoView.removeFromParent();
            mAutoNewsVideoView.setPositionInList(-1);
        } else {
            Debug.d("test", "nothing todo");
        }

    }

    @Override
    public void onSetFullScreen() {
        // Runs only with a full-screen listener set. It saves the player's current parent as
        // videoContainer, removes the player from it, hands the player to the listener, and
        // resumes it if it is not playing.
        if (onListFullScreenListener != null) {
            if (mAutoNewsVideoView != null && mAutoNewsVideoView.getParent() != null) {
                videoContainer = (ViewGroup) mAutoNewsVideoView.getParent();
                try {
                    videoContainer.removeView(mAutoNewsVideoView);
                } catch (Exception ex) {
                    Debug.e(TAG, ex.getLocalizedMessage());
                }
            }
            onListFullScreenListener.clickListFullScreen(mAutoNewsVideoView);
            if (!mAutoNewsVideoView.isPlaying()){
                mAutoNewsVideoView.resume();
            }
        }
    }

    @Override
    public void onSetDefaultScreen() {
        // Reverses the full-screen move: the player is removed from its current host and re-added
        // to the saved container if there is one. The same clickListFullScreen callback is used
        // for both directions.
        if (onListFullScreenListener != null) {
            ((ViewGroup) mAutoNewsVideoView.getParent()).removeView(mAutoNewsVideoView);
            if (videoContainer != null) {
                videoContainer.addView(mAutoNewsVideoView);
            }
            onListFullScreenListener.clickListFullScreen(mAutoNewsVideoView);
        }
    }

    /**
     * Returns the player's on-screen {x, y}, or {0, 0} when there is no player, and
     * getVideoViewHeight likewise returns 0.
     */
    public int[] getVideoViewPositionOfScreen() {
        int[] pos = new int[2];
        if (mAutoNewsVideoView != null) {
            mAutoNewsVideoView.getLocationOnScreen(pos);
        }
        return pos;
    }

    public int getVideoViewHeight() {
        return mAutoNewsVideoView == null ? 0 : mAutoNewsVideoView.getHeight();
    }

    public void setOnClickVideoListener(OnClickVideoListener onClickVideoListener) {
        this.onClickVideoListener = onClickVideoListener;
    }

    public void setOnListFullScreenListener(OnListFullScreenListener onListFullScreenListener) {
        this.onListFullScreenListener = onListFullScreenListener;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        /**
         * The container that the shared player is added to and removed from during binding,
         * playVideo and full-screen changes.
         */
        FinalVideoLayout rlVideoLayout;
        TextView tvVideoDuration;
        ImageView ivVideoCover;
        RelativeLayout rlPlay;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvPubAt;

        public ItemHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_video_item);
            rlVideoLayout = (FinalVideoLayout) itemView.findViewById(R.id.rl_video_fragment_video);
            tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_video_duration);
            ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_video_cover);
            rlPlay = (RelativeLayout) itemView.findViewById(R.id.rl_video_play);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_video_fragment_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_video_fragment_author);
            tvPubAt = (TextView) itemView.findViewById(R.id.tv_video_fragment_pub_at);
        }
    }

    /**
     * isSameVideo tells the receiver whether the tapped item was the one loaded in the player when
     * it was stopped.
     */
    public interface OnClickVideoListener {
        void clickVideoItem(News news, boolean isSameVideo);
    }

    public interface OnListFullScreenListener {
        void clickListFullScreen(AutoNewsVideoView videoView);
    }

}
