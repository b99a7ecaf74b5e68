/*
 * Lists collected videos and plays one of them inline by moving a single shared AutoNewsVideoView
 * into the container of the row being played. Binding a row fills its text and cover. It then
 * attaches or detaches the shared player, depending on whether the row's video id matches the one
 * the player holds, so recycled rows do not keep a stale player. Tapping the play area checks
 * connectivity first; off Wi-Fi it asks for confirmation before playVideo puts a fresh player in
 * that row. The adapter listens to the player's callbacks and detaches it once playback stops, and
 * it offers stop, pause and position queries to the hosting screen.
 */
package com.sohu.auto.news.ui.adapter;

import android.content.Context;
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
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.news.CollectionVideoModel;
import com.sohu.auto.news.ui.widget.AutoNewsVideoView;

import java.util.List;

public class CollectionVideoAdapter extends RecyclerView.Adapter<CollectionVideoAdapter.MyViewHolder> implements AutoNewsVideoView.OnVideoControllerListener {
    private static final String TAG = CollectionVideoAdapter.class.getSimpleName();

    private Context context;
    private List<CollectionVideoModel> lstNews;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * The one player the adapter drives. playVideo replaces it with a new instance each time, so
     * callers go through the adapter's methods rather than keeping a reference to it.
     */
    private AutoNewsVideoView mAutoNewsVideoView;

    public CollectionVideoAdapter(Context context) {
        this.context = context;
        // Created up front so that the query methods and the video id comparison in
        // onBindViewHolder have a player to call before anything has been played.
        mAutoNewsVideoView = new AutoNewsVideoView(context);
        mAutoNewsVideoView.hideFullScreenIcon();
    }

    /**
     * resumeable is passed straight to the player's stopPlay; the row click below passes true only
     * when the clicked item is the video already loaded.
     */
    public void stopVideo(boolean resumeable){
        mAutoNewsVideoView.stopPlay(resumeable);
    }

    public void pauseVideo(){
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CollectionVideoModel news = lstNews.get(position);

        holder.tvTitle.setText(news.getVideo_name());
        // The layout's author field is hidden on every bind, so it never shows in this list.
        holder.tvColumnName.setVisibility(View.GONE);
        holder.tvPubAt.setText(TimeUtils.getNewsShowTime(Long.valueOf(news.getVideo_published_at())));

        Glide.with(context).load(news.getVideo_cover())
                .placeholder(R.mipmap.img_place_holder_video)
                .error(R.mipmap.img_place_holder_video)
                .into(holder.ivVideoCover);
        holder.ivVideoCover.setOnClickListener(null);
        // Lays a nearly transparent black tint, alpha 0x05, over the cover image.
        holder.ivVideoCover.setColorFilter(Color.parseColor("#05000000"));
        holder.tvVideoDuration.setText(TimeUtils.formatVideoDuration(news.getDuration()));

        // When this row shows another video, the shared player is pulled out of the row's
        // container in case the recycled holder still hosts it, and any failure is only logged.
        // When it is the loaded video, the player is put back if it has no parent, so scrolling
        // the playing row away and back restores it.
        if (news.getVideo_id() != mAutoNewsVideoView.getVideoID()) {
            try {
                holder.rlVideoLayout.removeView(mAutoNewsVideoView);
            } catch (Exception ex) {
                LogUtils.e(TAG, ex.getLocalizedMessage());
            }
        } else {
            if (mAutoNewsVideoView.getParent() == null)
                holder.rlVideoLayout.addView(mAutoNewsVideoView);
        }

        holder.rlVideoPlay.setOnClickListener(v -> {
            // Position taken when the tap happens rather than the bound position, so the item
            // played matches the row's current place in the list.
            final int newPos = holder.getAdapterPosition();
            // Three cases. With no network, a toast shows and nothing plays. With network but no
            // Wi-Fi, a dialog shows whose positive button dismisses it and plays. With Wi-Fi, the
            // video plays at once.
            if (!DeviceInfo.isNetworkAvailable(context)) {
                ToastUtils.show(context, context.getString(R.string.toast_network_not_enable));
            } else if (!DeviceInfo.isWifiEnabled(context)) {
                AlertDialog dialog = new AlertDialog.Builder(context).setTitle("退出")
                        .setMessage(context.getString(R.string.dialog_play_video_on_mobile_network))
                        .setNegativeButton("取消", (d, which) -> d.dismiss())
                        .setPositiveButton("确定", (d, which) -> {
                            d.dismiss();
                            playVideo(holder, newPos, lstNews.get(newPos));
                        }).create();
                dialog.show();
            } else {
                playVideo(holder, newPos, lstNews.get(newPos));
            }
        });

        holder.rlItem.setOnClickListener(v -> {
            // sameVideo is true when the tapped item is the one the player has loaded. It decides
            // whether the stop below can be resumed, and it tells the listener that this video was
            // the playing one.
            boolean sameVideo;
            if (mAutoNewsVideoView.getVideoID() == news.getVideo_id())
                sameVideo = true;
            else
                sameVideo = false;
            // Nothing is stopped and no callback runs when no click listener is set.
            if (onItemClickListener != null) {
                mAutoNewsVideoView.stopPlay(sameVideo);
                int newPos = holder.getAdapterPosition();
                onItemClickListener.onItemClick(lstNews.get(newPos), sameVideo);
            }
        });

        holder.rlItem.setOnLongClickListener(v -> {
            int newPos = 0;
            if(onItemLongClickListener != null){
                // A long press stops playback without resume before handing the position to the
                // listener. It is consumed only when a listener exists.
                mAutoNewsVideoView.stopPlay(false);
                newPos = holder.getAdapterPosition();
                onItemLongClickListener.onItemLongClick(newPos);
                return true;
            }
            return false;
        });
    }

    /**
     * Stops and detaches the old player, then builds a new one rather than reusing it. The new
     * player is attached to this row's container and given the row position, the video source and
     * this adapter as controller listener before it starts. It sits in the row before playback
     * begins, and the listener lets onVideoStop detach it later.
     */
    private void playVideo(MyViewHolder holder, final int newPos, CollectionVideoModel news) {
        mAutoNewsVideoView.stopPlay(false);
        mAutoNewsVideoView.removeFromParent();
        mAutoNewsVideoView = new AutoNewsVideoView(context);
        mAutoNewsVideoView.hideFullScreenIcon();
        holder.rlVideoLayout.addView(mAutoNewsVideoView);
        mAutoNewsVideoView.setPositionInList(newPos);
        mAutoNewsVideoView.setVideoSource(news.getSohu_video_id(), news.getVideo_site());
        mAutoNewsVideoView.setOnVideoControllerListener(CollectionVideoAdapter.this);
        mAutoNewsVideoView.playVideoAuto(false);
    }

    @Override
    public int getItemCount() {
        return lstNews == null ? 0 : lstNews.size();
    }

    public void setDataSource(List<CollectionVideoModel> lstNews) {
        this.lstNews = lstNews;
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

        // A stop callback can arrive while an advert or playback is still running. The player is
        // detached, and its list position reset to -1, only once neither is active.
        if (mAutoNewsVideoView.isAdvertInPlayback() || mAutoNewsVideoView.isPlaying()) {
            LogUtils.d("test", "nothing todo");
        } else {
            mAutoNewsVideoView.removeFromParent();
            mAutoNewsVideoView.setPositionInList(-1);
        }
    }

    @Override
    public void onSetFullScreen() {

    }

    @Override
    public void onSetDefaultScreen() {

    }

    public interface OnItemClickListener {
        void onItemClick(CollectionVideoModel news, boolean isPlaying);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(int position);
    }

    /**
     * Fills the array with the player's on-screen x and y; it stays {0, 0} when there is no
     * player.
     */
    public int[] getVideoViewPositionOfScreen(){
        int[] pos = new int[2];
        if(mAutoNewsVideoView != null){
            mAutoNewsVideoView.getLocationOnScreen(pos);
        }
        return pos;
    }

    /**
     * Zero when there is no player, otherwise the player's current laid-out height.
     */
    public int getVideoViewHeight() {
        return mAutoNewsVideoView == null ? 0 : mAutoNewsVideoView.getHeight();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        RelativeLayout rlVideoLayout;
        TextView tvVideoDuration;
        ImageView ivVideoCover;
        RelativeLayout rlVideoPlay;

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
}
