/*
 * Shows a list of News in a RecyclerView, picking a simple, picture or video row layout from each
 * item's type and adding one footer row after the items. One AutoNewsVideoView is shared by all
 * video rows. playVideo swaps in a new instance and places it in the tapped row, and each bind
 * attaches or detaches it by comparing video IDs, so a recycled row does not keep another row's
 * player. The host fills the list through refreshNews or updateNews, sets the footer text through
 * setLoadMore, and gets row taps through the OnNewsItemClickListener. The host also pauses, stops
 * or locates the player through the public helpers.
 */
package com.sohu.auto.sohuauto.ui.adapters;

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
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.ToolUtils;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.AutoNewsVideoView;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.FinalVideoLayout;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.ValsaRoPlayerManager;

import java.util.List;

/**
 * 频道详情界面的新闻列表
 */
public class ColumnDetailAdapter extends RecyclerView.Adapter implements AutoNewsVideoView.OnVideoControllerListener{

    /**
     * Log tag, used when detaching the shared player from a row fails.
     */
    private static final String TAG = ColumnDetailAdapter.class.getSimpleName();

    private android.content.Context mContext;

    private LayoutInflater mInflater;

    /**
     * The constructor keeps the caller's list as it is, and refreshNews and updateNews change that
     * same list in place, so the caller must pass a list that can be changed.
     */
    private List<News> mNewses;

    /**
     * Read only when the footer is bound: true shows the loading text and false shows the
     * end-of-list text.
     */
    public boolean loadMore;

    private NewsAdapter.OnNewsItemClickListener onNewsItemClickListener;

    /**
     * The single player view shared by all video rows. playVideo replaces it, so any reference
     * taken earlier points to a view that is no longer used.
     */
    private AutoNewsVideoView mAutoNewsVideoView;

    private ValsaRoPlayerManager mPlayerManager;

    /**
     * Pixel size for simple-row thumbnails (150 by 100 dp), worked out once so that each bind does
     * not convert it again.
     */
    private int mSimpleWidth;

    private int mSimpleHeight;


    /**
     * Creates a first player view with no parent. Its video ID is what the first video-row binds
     * compare against, before anything has played.
     */
    public ColumnDetailAdapter(Context context,List<News> newses) {
        super();
        this.mContext = context;
        this.mNewses = newses;
        this.mInflater = LayoutInflater.from(context);
        this.mPlayerManager = ValsaRoPlayerManager.getInstance();
        this.mAutoNewsVideoView = new AutoNewsVideoView(context);
        this.mAutoNewsVideoView.hideFullScreenIcon();
        mSimpleWidth = ToolUtils.dip2px(context, 150);
        mSimpleHeight = ToolUtils.dip2px(context, 100);
    }

    /**
     * Holder for view type 0, the text row with one thumbnail.
     */
    class SimpleViewHolder extends  RecyclerView.ViewHolder{

        RelativeLayout rlNewsSimpleContent;

        ImageView ivNewsSimplePic;

        TextView tvNewsSimpleTitle;

        TextView tvNewsSimpleAuthor;

        TextView tvNewsSimpleFavoriteCount;

        TextView tvNewsSimpleTime;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            rlNewsSimpleContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_1_content);
            ivNewsSimplePic = (ImageView) itemView.findViewById(R.id.iv_news_style_1_pic);
            tvNewsSimpleTitle = (TextView) itemView.findViewById(R.id.tv_news_style_1_title);
            tvNewsSimpleAuthor = (TextView) itemView.findViewById(R.id.tv_news_style_1_author);
            tvNewsSimpleFavoriteCount =(TextView) itemView.findViewById(R.id.tv_news_style_1_favorite_count);
            tvNewsSimpleTime = (TextView) itemView.findViewById(R.id.tv_news_style_1_time);
        }
    }

    /**
     * Holder for view type 1, the row with a wide picture.
     */
    private class PicViewHolder extends  RecyclerView.ViewHolder{

        RelativeLayout rlNewsPicContent;

        ImageView ivNewsPicImg;

        TextView tvNewsPicTitle;

        TextView tvNewsPicAuthor;

        TextView tvNewsPicFavoriteCount;

        TextView tvNewsPicTime;

        public PicViewHolder(View itemView) {
            super(itemView);
            rlNewsPicContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_4_content);
            ivNewsPicImg = (ImageView) itemView.findViewById(R.id.iv_news_style_4_pic);
            tvNewsPicTitle = (TextView) itemView.findViewById(R.id.tv_news_style_4_title);
            tvNewsPicAuthor = (TextView) itemView.findViewById(R.id.tv_news_style_4_author);
            tvNewsPicFavoriteCount = (TextView) itemView.findViewById(R.id.tv_news_style_4_favorite_count);
            tvNewsPicTime = (TextView) itemView.findViewById(R.id.tv_news_style_4_time);
        }
    }

    /**
     * Holder for view type 2. rlVideoLayout is the container that gets the shared player while
     * this row's video is the one loaded.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlVideoContent;

        FinalVideoLayout rlVideoLayout;

        ImageView ivVideoCover;

        RelativeLayout rlVideoPlay;

        TextView tvVideoDuration;

        TextView tvNewsVideoTitle;

        TextView tvNewsVideoAuthor;

        TextView tvNewsVideoFavoriteCount;

        TextView tvNewsVideoTime;


        public VideoViewHolder(View itemView) {
            super(itemView);
            rlVideoContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_3_content);
            rlVideoLayout = (FinalVideoLayout) itemView.findViewById(R.id.rl_news_style_3_video_container);
            ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_news_style_3_video_cover);
            rlVideoPlay = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_3_play);
            tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_news_style_3_video_duration);
            tvNewsVideoTitle = (TextView) itemView.findViewById(R.id.tv_news_style_3_title);
            tvNewsVideoAuthor = (TextView) itemView.findViewById(R.id.tv_news_style_3_author);
            tvNewsVideoFavoriteCount = (TextView) itemView.findViewById(R.id.tv_news_style_3_favorite_count);
            tvNewsVideoTime = (TextView) itemView.findViewById(R.id.tv_news_style_3_time);
        }
    }

    /**
     * Holder for the footer row, which shows the loading state or the end-of-list state.
     */
    private  class FooterViewHolder extends  RecyclerView.ViewHolder{

        TextView tvNoMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvNoMore = (TextView) itemView.findViewById(R.id.tv_footer_view_load_more);
        }
    }

    public void setOnNewsItemClickListener(NewsAdapter.OnNewsItemClickListener onNewsItemClickListener) {
        this.onNewsItemClickListener = onNewsItemClickListener;
    }

    /**
     * The next four methods act on the current player instance, which may be a different object
     * after a playVideo call.
     */
    public void pauseVideo() {
        mAutoNewsVideoView.pause();
    }

    public boolean isPlaying() {
        return mAutoNewsVideoView.isPlaying();
    }

    public void stopPlay(boolean resumeable) {
        mAutoNewsVideoView.stopPlay(resumeable);
    }

    public boolean isAdvertInPlayback() {
        return mAutoNewsVideoView.isAdvertInPlayback();
    }

    /**
     * Empties the held list before copying, so the argument must not be the adapter's own list. If
     * it were, clear would empty both and nothing would be added.
     */
    public void refreshNews(List<News> newses) {
        mNewses.clear();
        mNewses.addAll(newses);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items. A full data-set notification rebinds every row, including the
     * footer.
     */
    public void updateNews(List<News> newses) {
        mNewses.addAll(newses);
        notifyDataSetChanged();
    }

    /**
     * Returns the value it assigns. It sends no notification, so the footer keeps its old text
     * until it is bound again.
     */
    public boolean setLoadMore(boolean loadMore) {
        return this.loadMore = loadMore;
    }

    /**
     * View type of the footer. It follows the news types 0 to 2, and onCreateViewHolder also uses
     * it for any unknown type.
     */
    public final static int FOOTER = 3;

    @Override
    public int getItemCount() {
        // The footer exists only when there are items. For example, 10 news give 11 rows with the
        // footer at position 10, and an empty list gives 0 rows.
        return (mNewses.size() == 0) ? 0 : (mNewses.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer and every other position takes its News type. A News
        // whose type is not 0 to 2 gets the footer layout, and onBindViewHolder leaves that row
        // unbound.
        if (mNewses.size() != 0 && position == getItemCount() - 1)
            return FOOTER;
        else
            return mNewses.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View simpleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_style_1_simple, parent, false);
                holder =  new SimpleViewHolder(simpleView);
                break;
            case 1:
                View picView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_style_4_pics, parent, false);
                holder = new PicViewHolder(picView);
                break;
            case 2:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_style_3_video, parent, false);
                holder = new VideoViewHolder(videoView);
                break;
            case FOOTER:
            default:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_view_news, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last position is always the footer, so this cast matches the holder
        // onCreateViewHolder made for FOOTER.
        if (position == (getItemCount() - 1)) {
            final FooterViewHolder footerViewHolder =  (FooterViewHolder) holder;
            footerViewHolder.tvNoMore.setText(loadMore ? "正在加载~" : "已经到底了~");
            return;
        }else {
            final News news = mNewses.get(position);
            switch (holder.getItemViewType()) {
                case 0:
                    final SimpleViewHolder simpleViewHolder =  (SimpleViewHolder) holder;
                    // Loads the image at the fixed thumbnail size instead of the full image size.
                    Glide.with(mContext).load(news.getImage()).centerCrop()
                            .override(mSimpleWidth, mSimpleHeight)
                            .placeholder(R.mipmap.img_place_holder_style_1)
                            .into(simpleViewHolder.ivNewsSimplePic);
                    simpleViewHolder.tvNewsSimpleTitle.setText(news.getTitle());
                    simpleViewHolder.tvNewsSimpleAuthor.setText(news.getAuthor());
                    simpleViewHolder.tvNewsSimpleFavoriteCount.setText("" + news.getFavoriteCount());
                    // The favorite-count margins (left 15 dp, bottom 25 dp) are set again on every
                    // bind, so a recycled row always gets the same spacing.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) simpleViewHolder.tvNewsSimpleFavoriteCount.getLayoutParams();
                    lp.setMargins(ToolUtils.dip2px(mContext, 15), 0, 0, ToolUtils.dip2px(mContext, 25));
                    simpleViewHolder.tvNewsSimpleFavoriteCount.setLayoutParams(lp);
                    simpleViewHolder.tvNewsSimpleTime.setText(ToolUtils.getNewsShowTime(news.getPublishedAt()));
                    // The click listener is replaced on every bind and captures this position's
                    // News, so a recycled holder reports its current item and not an earlier one.
                    simpleViewHolder.rlNewsSimpleContent.setOnClickListener(v -> {
                            if (onNewsItemClickListener != null) {
                                onNewsItemClickListener.onClickSimpleNews(simpleViewHolder.ivNewsSimplePic, news);
                            }
                            });
                    break;
                case 1:
                    final PicViewHolder  picViewHolder = (PicViewHolder) holder;
                    Glide.with(mContext).load(news.getImage()).centerCrop()
                            .placeholder(R.mipmap.img_place_holder_style_4)
                            .into(picViewHolder.ivNewsPicImg);
                    picViewHolder.tvNewsPicTime.setText(ToolUtils.getNewsShowTime(news.getPublishedAt()));
                    picViewHolder.tvNewsPicFavoriteCount.setText("" + news.getFavoriteCount());
                    picViewHolder.tvNewsPicAuthor.setText(news.getAuthor());
                    picViewHolder.tvNewsPicTitle.setText(news.getTitle());
                    picViewHolder.rlNewsPicContent.setOnClickListener(v -> {
                            if (onNewsItemClickListener != null) {
                                onNewsItemClickListener.onClickAtlasNews(news);
                            }
                            });
                    break;
                case 2:
                    final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                    videoViewHolder.tvNewsVideoTitle.setText(news.getTitle());
                    videoViewHolder.tvNewsVideoFavoriteCount.setText("" + news.getFavoriteCount());
                    videoViewHolder.tvNewsVideoAuthor.setText(news.getAuthor());
                    videoViewHolder.tvNewsVideoTime.setText(ToolUtils.getNewsShowTime(news.getPublishedAt()));
                    Glide.with(mContext).load(news.getVideoCover())
                            .placeholder(R.mipmap.img_place_holder_video)
                            .error(R.mipmap.img_place_holder_video)
                            .into(videoViewHolder.ivVideoCover);
                    // Clears any listener a previous bind left on the cover. Play taps are handled
                    // on rlVideoPlay.
                    videoViewHolder.ivVideoCover.setOnClickListener(null);
                    // Puts a very faint black tint over the cover image.
                    videoViewHolder.ivVideoCover.setColorFilter(Color.parseColor("#05000000"));
                    videoViewHolder.tvVideoDuration.setText(ToolUtils.formatVideoDuration(news.getVideoTimeLength()));
                    // Compares the row's video with the one loaded in the shared player. For
                    // example, if row 3 is playing video 42 and its holder is reused for row 9
                    // with video 77, then 77 differs from 42 and the player is removed from that
                    // container. When row 3 is bound again, 42 matches, and the player is added
                    // only if it has no parent, because a view can belong to just one parent.
                    if (news.getVideoId() != mAutoNewsVideoView.getVideoID()) {
                        try {
                            // Removal errors are caught and logged so that binding carries on.
                            videoViewHolder.rlVideoLayout.removeView(mAutoNewsVideoView);
                        } catch (Exception ex) {
                            Debug.e( TAG, ex.getLocalizedMessage());
                        }
                    } else {
                        if (mAutoNewsVideoView.getParent() == null) {
                            videoViewHolder.rlVideoLayout.addView(mAutoNewsVideoView);
                        }
                    }
                    // Playback needs a network connection. Without Wi-Fi, the user must confirm
                    // before playing over mobile data. The position and holder used here are the
                    // ones captured when the row was bound.
                    videoViewHolder.rlVideoPlay.setOnClickListener(v -> {
                            boolean isNetAvailable = DeviceInfo.isNetworkAvailable(mContext);
                            if (!isNetAvailable) {
                                ToastUtils.showToast(mContext,mContext.getString(R.string.toast_network_not_enable));
                                return ;
                            }

                            boolean isWifiEnabled = DeviceInfo.isWifiEnabled(mContext);
                            if (!isWifiEnabled) {
                                AlertDialog dialog = new AlertDialog.Builder(mContext)
                                        .setMessage(mContext.getString(R.string.dialog_play_video_on_mobile_network))
                                        .setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss()).
                                                setPositiveButton("继续", (dialogInterface, which) -> {
                                                    dialogInterface.dismiss();
                                                    playVideo(position, news, videoViewHolder);
                                                }).create();
                                dialog.show();
                            }
                            else {
                                playVideo(position, news, videoViewHolder);
                            }
                    });
                    videoViewHolder.rlVideoContent.setOnClickListener(v -> {
                            // True when this row's video is the one loaded. It is passed to
                            // stopPlay as the resumeable flag and to the listener, and nothing is
                            // stopped if no listener is set.
                            boolean isPlaying = news.getVideoId() == (mAutoNewsVideoView.getVideoID()) ? true : false;
                            if (onNewsItemClickListener != null) {
                                mAutoNewsVideoView.stopPlay(isPlaying);
                                onNewsItemClickListener.onClickVideoNews(news, isPlaying);
                            }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops the current player without keeping its resume state, detaches it and builds a new one.
     * Adding the new view to the row before setting the source and starting lets it play inside
     * the row. The controller listener is set to this adapter so that onVideoStop runs for this
     * instance.
     */
    private void playVideo(int position,News news,VideoViewHolder videoViewHolder) {
        mAutoNewsVideoView.stopPlay(false);
        mAutoNewsVideoView.removeFromParent();
        mAutoNewsVideoView = new AutoNewsVideoView(mContext);
        mAutoNewsVideoView.hideFullScreenIcon();
        videoViewHolder.rlVideoLayout.addView(mAutoNewsVideoView);
        mAutoNewsVideoView.setPositionInList(position);
        mAutoNewsVideoView.setVideoSource(news.getVideoId(), news.getVideoSite());
        mAutoNewsVideoView.setOnVideoControllerListener(ColumnDetailAdapter.this);
        mAutoNewsVideoView.playVideoAuto(false);
    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoStop() {
        // When playback ends, and neither an ad nor the video is still playing, the player is
        // removed so that the row shows its cover again.
        if (!mAutoNewsVideoView.isAdvertInPlayback() && !mAutoNewsVideoView.isPlaying()) {
            mAutoNewsVideoView.removeFromParent();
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

    /**
     * Returns the player's on-screen x and y. The values stay {0, 0} when there is no player view.
     */
    public int[] getVideoViewPositionOfScreen() {
        int[] pos = new int[2];
        if (mAutoNewsVideoView != null) {
            mAutoNewsVideoView.getLocationOnScreen(pos);
        }
        return pos;
    }

    /**
     * Returns 0 when there is no player view. View.getHeight is also 0 before the view has been
     * laid out.
     */
    public int getVideoViewHeight() {
        return (mAutoNewsVideoView == null) ? 0 : mAutoNewsVideoView.getHeight();
    }
}
