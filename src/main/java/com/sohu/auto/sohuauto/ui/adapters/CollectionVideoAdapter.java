/*
 * Binds a list of News items to video rows that share one player view, which is moved into
 * whichever row is playing. A tap on a row's play area checks the network, asks for confirmation
 * when not on WiFi, and then playVideo throws away the old player and builds a new one inside that
 * row. On each bind the player is detached from a row whose video ID differs from the player's,
 * and reattached when the row's ID matches and the player has no parent. onVideoStop detaches the
 * player once neither an advert nor the video is playing. Rows appear only after setDataSource
 * supplies a list.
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

import java.util.List;

public class CollectionVideoAdapter extends RecyclerView.Adapter<CollectionVideoAdapter.MyViewHolder> implements AutoNewsVideoView.OnVideoControllerListener {
    private static final String TAG = CollectionVideoAdapter.class.getSimpleName();

    private Context context;
    private List<News> lstNews;
    /**
     * The shared player. playVideo replaces it with a fresh instance, so stopVideo, pauseVideo,
     * isPlaying and the position and height queries act on whichever player was created last.
     */
    private AutoNewsVideoView mAutoNewsVideoView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CollectionVideoAdapter(Context context) {
        this.context = context;
        // A player exists from construction, so the query methods have a non-null view before
        // anything has played.
        mAutoNewsVideoView = new AutoNewsVideoView(context);
        mAutoNewsVideoView.hideFullScreenIcon();
    }

    /**
     * Passes the flag straight to the current player, as the row click does with isPlayingSame.
     */
    public void stopVideo(boolean resumeable) {
        mAutoNewsVideoView.stopPlay(resumeable);
    }

    public void pauseVideo() {
        mAutoNewsVideoView.pause();
    }

    public boolean isPlaying() {
        return mAutoNewsVideoView.isPlaying();
    }

    public boolean isAdvertInPlayback() {
        return mAutoNewsVideoView.isAdvertInPlayback();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // lstNews is non-null here, because getItemCount reports 0 while it is null and no row is
        // bound.
        final News news = lstNews.get(position);
        holder.tvTitle.setText(news.getTitle());
        holder.tvColumnName.setVisibility(View.GONE);
        holder.tvPubAt.setText(ToolUtils.getNewsShowTime(news.getPublishedAt()));

        //加载视频封面
        Glide.with(context).load(news.getVideoCover())
            .placeholder(R.mipmap.img_place_holder_video)
            .error(R.mipmap.img_place_holder_video)
            .into(holder.ivVideoCover);
        // Clears any click listener on a recycled holder's cover; play taps are handled by
        // rlVideoPlay below.
        holder.ivVideoCover.setOnClickListener(null);
        holder.ivVideoCover.setColorFilter(Color.parseColor("#05000000"));
        holder.tvVideoDuration.setText(ToolUtils.formatVideoDuration(news.getVideoTimeLength()));

        // Holders are recycled, so a row showing another video gives up the player. removeView is
        // wrapped because a failure is only logged. The row for the player's video gets the player
        // back only when it is currently detached.
        if (news.getVideoId() != mAutoNewsVideoView.getVideoID()) {
            try {
                holder.rlVideoLayout.removeView(mAutoNewsVideoView);
            } catch (Exception ex) {
                Debug.e(TAG, ex.getLocalizedMessage());
            }
        } else {
            if (mAutoNewsVideoView.getParent() == null) {
                holder.rlVideoLayout.addView(mAutoNewsVideoView);
            }
        }

        holder.rlVideoPlay.setOnClickListener(v -> {
            // Read at click time, so items inserted or removed after this bind do not shift the
            // item that gets played.
            final int pos_VideoPlay = holder.getAdapterPosition();

            // Without a network the tap only shows a toast and nothing plays.
            if (!DeviceInfo.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, context.getString(R.string.toast_network_not_enable));
            } else {
                //网络可用
                //判断WiFi网络是否可用
                if (!DeviceInfo.isWifiEnabled(context)) {
                    // On a non-WiFi connection playback waits for the positive button; the
                    // negative button just dismisses.
                    AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("退出")
                        .setMessage(context.getString(R.string.dialog_play_video_on_mobile_network))
                        .setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss())
                        .setPositiveButton("确定", (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                            playVideo(holder, pos_VideoPlay, lstNews.get(pos_VideoPlay));
                        })
                        .create();
                    dialog.show();
                } else {
                    playVideo(holder, pos_VideoPlay, lstNews.get(pos_VideoPlay));
                }
            }
        });

        holder.rlItem.setOnClickListener(v -> {
            // Computed at click time and used twice: as the resume flag for stopPlay and as isSelf
            // for the listener.
            final boolean isPlayingSame = mAutoNewsVideoView.getVideoID() == news.getVideoId();
            // With no listener set, the click does nothing and playback continues.
            if (onItemClickListener != null) {
                mAutoNewsVideoView.stopPlay(isPlayingSame);
                final int pos_Click = holder.getAdapterPosition();
                onItemClickListener.onItemClick(lstNews.get(pos_Click), isPlayingSame);
            }
        });

        holder.rlItem.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                // A long press stops without asking for resume, unlike the plain click.
                mAutoNewsVideoView.stopPlay(false);
                final int pos_LongClick = holder.getAdapterPosition();
                onItemLongClickListener.onItemLongClick(pos_LongClick);
                return true;
            }
            return false;
        });
    }

    /**
     * Stops and detaches the old player, then builds a new one inside the tapped row. The listener
     * is registered before playVideoAuto, so this adapter's onVideoStop runs for the new player.
     */
    private void playVideo(MyViewHolder holder, int pos_VideoPlay, News vNews) {
        mAutoNewsVideoView.stopPlay(false);
        mAutoNewsVideoView.removeFromParent();

        mAutoNewsVideoView = new AutoNewsVideoView(context);
        mAutoNewsVideoView.hideFullScreenIcon();
        holder.rlVideoLayout.addView(mAutoNewsVideoView);
        // Records which list item the player belongs to; onVideoStop resets this to -1.
        mAutoNewsVideoView.setPositionInList(pos_VideoPlay);
        mAutoNewsVideoView.setVideoSource(vNews.getVideoId(), vNews.getVideoSite());
        mAutoNewsVideoView.setOnVideoControllerListener(this);
        mAutoNewsVideoView.playVideoAuto(false);

    }

    @Override
    public int getItemCount() {
        return lstNews == null ? 0 : lstNews.size();
    }

    public void setDataSource(List<News> lstNews) {
        this.lstNews = lstNews;
        // A full refresh rebinds every visible row and runs the attach and detach check again.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoStop() {
        // Detaches only when neither an advert nor the video is still playing; -1 marks the player
        // as tied to no row.
        if (!mAutoNewsVideoView.isAdvertInPlayback() && !mAutoNewsVideoView.isPlaying()) {
            mAutoNewsVideoView.removeFromParent();
            mAutoNewsVideoView.setPositionInList(-1);
        } else {
            Debug.d("test", "nothing todo");
        }
    }

    @Override
    public void onSetFullScreen() {

    }

    @Override
    public void onSetDefaultScreen() {

    }

    public interface OnItemClickListener {
        /**
         * isSelf receives isPlayingSame, true when the tapped item's video ID matches the
         * player's.
         */
        void onItemClick(News news, boolean isSelf);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int postion);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;

        TextView tvVideoDuration;
        ImageView ivVideoCover;
        RelativeLayout rlVideoPlay;
        RelativeLayout rlVideoLayout;

        TextView tvTitle;
        TextView tvColumnName;
        TextView tvPubAt;

        public MyViewHolder(View itemView) {
            super(itemView);

            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_video_item);
            rlVideoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_fragment_video);

            tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_video_duration);
            ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_video_cover);
            rlVideoPlay = (RelativeLayout) itemView.findViewById(R.id.rl_video_play);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_video_fragment_title);
            tvColumnName = (TextView) itemView.findViewById(R.id.tv_video_fragment_author);
            tvPubAt = (TextView) itemView.findViewById(R.id.tv_video_fragment_pub_at);
        }

    }

    /**
     * 在RecyclerView专门播放视频的试图的坐标
     * @return
     */
    public int[] getVideoViewPositionOfScreen() {
        // Stays {0, 0} when there is no player; getLocationOnScreen fills in x and then y.
        int[] videoViewPosition = new int[2];
        if (mAutoNewsVideoView != null) {
            mAutoNewsVideoView.getLocationOnScreen(videoViewPosition);
        }
        return videoViewPosition;
    }


    /**
     * 获取视频视图的大小,视频是否在播放，只需要判断大小是否为0
     * @return
     */
    public int getVideoViewHeight() {

        // A detached player, or one never laid out, reports a height of 0.
        return mAutoNewsVideoView == null ? 0 : mAutoNewsVideoView.getHeight();
    }
}
