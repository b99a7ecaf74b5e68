/*
 * Backs a news feed ListView with four row layouts: plain news, a column block with its own
 * horizontal news list, inline video, and picture or atlas news. getItemViewType maps each Feed's
 * style and news type to one of those layouts, and getView reuses a cached holder per row before
 * binding text, images and click handlers. One AutoNewsVideoView is shared by every video row and
 * is attached only to the row whose video id it holds. Clicks are passed to an
 * OnNewsItemClickListener, except column titles, which open ColumnActivity directly. A horizontal
 * column strip from a shared ColumnAdapter is shown at every OFFSET-th row starting from row 3.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.Feed;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.ui.activities.ColumnActivity;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.ToolUtils;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.AutoNewsVideoView;
import com.sohu.auto.sohuauto.widgets.autonewsvideoview.FinalVideoLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Also registered as the video view's controller listener in playVideo, so onVideoStop can detach
 * the player when playback ends.
 */
public class NewsAdapter extends BaseAdapter implements AutoNewsVideoView.OnVideoControllerListener{
    private static final String TAG = NewsAdapter.class.getSimpleName();
    /**
     * Spacing of the column strip: it appears at rows 3, 23, 43 and so on.
     */
    private static final int OFFSET = 20;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Feed> mFeeds;
    /**
     * The single player moved between video rows; playVideo replaces it with a new instance for
     * each new play.
     */
    private AutoNewsVideoView mAutoNewsVideoView;
    /**
     * Pixel size that plain-news thumbnails are decoded to, from 150 x 100 dp.
     */
    private int mSimpleWidth, mSimpleHeight;
    /**
     * One adapter instance is set on the strip RecyclerView of every row that shows the strip.
     */
    private ColumnAdapter mColumnAdapter;
    private OnNewsItemClickListener onNewsItemClickListener;

    public NewsAdapter(Context context, List<Feed> feeds) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so updateList and refreshList change that same
        // list.
        mFeeds = feeds;
        mAutoNewsVideoView = new AutoNewsVideoView(context);
        // The full-screen icon is hidden on this instance, and again on each new instance made in
        // playVideo.
        mAutoNewsVideoView.hideFullScreenIcon();
        mSimpleWidth = ToolUtils.dip2px(context, 150);
        mSimpleHeight = ToolUtils.dip2px(context, 100);
    }

    public void setColumnAdapter(ColumnAdapter adapter) {
        mColumnAdapter = adapter;
    }

    /**
     * Appends a further page of feeds to the end of the list and redraws the rows.
     */
    public void updateList(List<Feed> feeds) {
        mFeeds.addAll(feeds);
        notifyDataSetChanged();
    }

    /**
     * Replaces every feed with the given ones, as for a pull-to-refresh.
     */
    public void refreshList(List<Feed> feeds) {
        mFeeds.clear();
        mFeeds.addAll(feeds);
        notifyDataSetChanged();
    }

    public void pauseVideo() {
        mAutoNewsVideoView.pause();
    }

    /**
     * Stops playback without keeping a resume point before the list reloads.
     */
    public void startRefresh() {
        mAutoNewsVideoView.stopPlay(false);
    }

    public boolean isAdvertInPlayback() {
        return mAutoNewsVideoView.isAdvertInPlayback();
    }

    public boolean isPlaying() {
        return mAutoNewsVideoView.isPlaying();
    }

    /**
     * Passes resumeable to the player; rlVideoContent uses true only when the tapped row holds the
     * current video.
     */
    public void stopPlay(boolean resumeable) {
        mAutoNewsVideoView.stopPlay(resumeable);
    }

    @Override
    public int getCount() {
        return mFeeds.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so it names a different feed after a refresh or an insert.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Feed feed = mFeeds.get(position);
        // The value comes from getItemViewType, so each case inflates the layout that matches its
        // holder type. A recycled convertView always has the holder type of its own case, which
        // keeps the casts of getTag safe.
        switch (getItemViewType(position)) {
            case 0:
                //简单新闻
                SimpleViewHolder simpleViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_news_style_1_simple, null);
                    simpleViewHolder = new SimpleViewHolder(convertView);
                    convertView.setTag(simpleViewHolder);
                } else {
                    simpleViewHolder = (SimpleViewHolder) convertView.getTag();
                }
                final News news = feed.getNews();
                // The override caps the decoded bitmap at the thumbnail size worked out in the
                // constructor.
                Glide.with(mContext)
                        .load(news.getImage())
                        .centerCrop()
                        .override(mSimpleWidth, mSimpleHeight)
                        .placeholder(R.mipmap.img_place_holder_style_1)
                        .into(simpleViewHolder.ivNewsSimplePic);

                simpleViewHolder.tvNewsSimpleTitle.setText(news.getTitle());
                simpleViewHolder.tvNewsSimpleAuthor.setText(news.getAuthor());
                // Appending an empty string turns the numeric count into text for setText.
                simpleViewHolder.tvNewsSimpleFavoriteCount.setText(news.getFavoriteCount() + "");
                simpleViewHolder.tvNewsSimpleTime.setText(ToolUtils.getNewsShowTime(news.getPublishedAt()));

                // The thumbnail is passed as the shared view, so the listener can animate from it.
                simpleViewHolder.rlNewsSimpleContent.setOnClickListener((View view) -> {
                    if (onNewsItemClickListener != null) {
                        onNewsItemClickListener.onClickSimpleNews(simpleViewHolder.ivNewsSimplePic, news);
                    }
                });

                //栏目
                if (position == 3 || (position - 3) % OFFSET == 0) {
                    if (mColumnAdapter != null) {
                        simpleViewHolder.rlColumns.setVisibility(View.VISIBLE);
                        // A new horizontal layout manager is set on each bind.
                        simpleViewHolder.rvColumns.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        simpleViewHolder.rvColumns.setAdapter(mColumnAdapter);
                    }
                } else {
                    simpleViewHolder.rlColumns.setVisibility(View.GONE);
                }

                break;

            case 1:
                //栏目新闻
                SectionNewsViewHolder sectionNewsViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_news_style_2_section, null);
                    sectionNewsViewHolder = new SectionNewsViewHolder(convertView);
                    convertView.setTag(sectionNewsViewHolder);
                } else {
                    sectionNewsViewHolder = (SectionNewsViewHolder) convertView.getTag();
                }

                // The column id is put in a Bundle under "column_bundle", so ColumnActivity reads
                // it from there and not from a top-level extra.
                sectionNewsViewHolder.rlNewsColumns.setOnClickListener((View view) -> {
                    Intent intent = new Intent(mContext, ColumnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("column_id", feed.getColumnId());
                    intent.putExtra("column_bundle", bundle);
                    mContext.startActivity(intent);
                });

                sectionNewsViewHolder.tvNewsSectionName.setText(feed.getColumnName());

                List<News> newsList = feed.getNewsList();
                // A new ColumnNewsAdapter is built on each bind from this feed's list. This
                // replaces whatever a recycled row showed before.
                ColumnNewsAdapter columnNewsAdapter = new ColumnNewsAdapter(mContext, newsList);
                sectionNewsViewHolder.rvNewsSectionList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // Taps on column news reach the listener in the same way as plain news, with the
                // tapped item's view as the shared view.
                columnNewsAdapter.setOnSectionNewsClickListener((View sharedView, News data) -> {
                    if (onNewsItemClickListener != null) {
                        onNewsItemClickListener.onClickSimpleNews(sharedView, data);
                    }
                });
                sectionNewsViewHolder.rvNewsSectionList.setAdapter(columnNewsAdapter);

                //栏目
                if (position == 3 || (position - 3) % OFFSET == 0) {
                    if (mColumnAdapter != null) {
                        sectionNewsViewHolder.rlColumns.setVisibility(View.VISIBLE);
                        sectionNewsViewHolder.rvColumns.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        sectionNewsViewHolder.rvColumns.setAdapter(mColumnAdapter);
                    }
                } else {
                    sectionNewsViewHolder.rlColumns.setVisibility(View.GONE);
                }

                break;

            case 2:
                //视频新闻
                VideoViewHolder videoViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_news_style_3_video, null);
                    videoViewHolder = new VideoViewHolder(convertView);
                    convertView.setTag(videoViewHolder);
                } else {
                    videoViewHolder = (VideoViewHolder) convertView.getTag();
                }

                final News videoNews = feed.getNews();
                videoViewHolder.tvNewsVideoTitle.setText(videoNews.getTitle());
                videoViewHolder.tvNewsVideoFavoriteCount.setText(videoNews.getFavoriteCount() + "");
                videoViewHolder.tvNewsVideoAuthor.setText(videoNews.getAuthor());
                videoViewHolder.tvNewsVideoTime.setText(ToolUtils.getNewsShowTime(videoNews.getPublishedAt()));

                Glide.with(mContext)
                        .load(videoNews.getVideoCover())
                        .placeholder(R.mipmap.img_place_holder_video)
                        .error(R.mipmap.img_place_holder_video)
                        .into(videoViewHolder.ivVideoCover);
                // Lays a faint translucent black tint over the cover image.
                videoViewHolder.ivVideoCover.setColorFilter(Color.parseColor("#05000000"));
                videoViewHolder.tvVideoDuration.setText(ToolUtils.formatVideoDuration(videoNews.getVideoTimeLength()));

                // Rows are recycled, so a holder's container may still hold the shared player from
                // another video. It is removed from every row except the one whose video id
                // matches the player's.
                if (videoNews.getVideoId() != mAutoNewsVideoView.getVideoID()) {
                    Debug.d("test", "removeView pos:" + mAutoNewsVideoView.getPositionInList());
                    // Errors from removing the view are logged and then ignored, so binding goes
                    // on.
                    try {
                        videoViewHolder.rlVideoLayout.removeView(mAutoNewsVideoView);
                    } catch (Exception ex) {
                        Debug.e(TAG, ex.getLocalizedMessage());
                    }
                } else {
                    // A View can have only one parent, and addView throws if it already has one.
                    // The check means the player is re-added only after it was removed, for
                    // example when its row scrolled away and came back.
                    if (mAutoNewsVideoView.getParent() == null) {
                        Debug.d("test", "addView pos:" + mAutoNewsVideoView.getPositionInList());
                        videoViewHolder.rlVideoLayout.addView(mAutoNewsVideoView);
                    }
                }
                // Play order: with no network, a toast is shown; on a network that is not Wi-Fi,
                // the user must first confirm with "继续"; on Wi-Fi, playback starts at once.
                videoViewHolder.rlVideoPlay.setOnClickListener((View v) -> {
                    MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Home_VideoPlay");
                    if (!DeviceInfo.isNetworkAvailable(mContext)) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.toast_network_not_enable));
                    } else if (!DeviceInfo.isWifiEnabled(mContext)) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage(mContext.getString(R.string.dialog_play_video_on_mobile_network))
                                .setNegativeButton("取消", (DialogInterface dialogInterface, int which) -> {
                                    dialogInterface.dismiss();
                                }).setPositiveButton("继续", (DialogInterface dialogInterface, int which) -> {
                                    dialogInterface.dismiss();
                                    playVideo(position, videoViewHolder, videoNews);
                                }).create();
                        dialog.show();
                    } else {
                        playVideo(position, videoViewHolder, videoNews);
                    }
                });

                videoViewHolder.rlVideoContent.setOnClickListener((View v) -> {
                    // Checks whether the tapped row holds the video that the shared player
                    // currently has loaded.
                    boolean isCurrentVideo = mAutoNewsVideoView.getVideoID() == videoNews.getVideoId() ? true : false;
                    if (onNewsItemClickListener != null) {
                        // Playback is stopped only when a listener is set, and it keeps a resume
                        // point only for the current video. The listener then gets that same flag,
                        // so it can carry on from there.
                        mAutoNewsVideoView.stopPlay(isCurrentVideo);
                        onNewsItemClickListener.onClickVideoNews(videoNews, isCurrentVideo);
                    }
                });
                // Clears any click listener on the cover image.
                videoViewHolder.ivVideoCover.setOnClickListener(null);

                //栏目
                if (position == 3 || (position - 3) % OFFSET == 0) {
                    if (mColumnAdapter != null) {
                        videoViewHolder.rlColumns.setVisibility(View.VISIBLE);
                        videoViewHolder.rvColumns.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        videoViewHolder.rvColumns.setAdapter(mColumnAdapter);
                    }
                } else {
                    videoViewHolder.rlColumns.setVisibility(View.GONE);
                }

                break;

            case 3:
                //图集新闻
                PicViewHolder picViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_news_style_4_pics, null);
                    picViewHolder = new PicViewHolder(convertView);
                    convertView.setTag(picViewHolder);
                } else {
                    picViewHolder = (PicViewHolder) convertView.getTag();
                }

                final News picNews = feed.getNews();
                Glide.with(mContext)
                        .load(picNews.getImage())
                        .centerCrop()
                        .placeholder(R.mipmap.img_place_holder_style_4)
                        .into(picViewHolder.ivNewsPicImg);

                picViewHolder.tvNewsPicTime.setText(ToolUtils.getNewsShowTime(picNews.getPublishedAt()));
                picViewHolder.tvNewsPicFavoriteCount.setText(picNews.getFavoriteCount() + "");
                picViewHolder.tvNewsPicAuthor.setText(picNews.getAuthor());
                picViewHolder.tvNewsPicTitle.setText(picNews.getTitle());

                // The news type picks the handler. Type 0 opens as plain news, with the picture as
                // the shared view. Type 1 opens as an atlas. Any other type does nothing.
                picViewHolder.rlNewsPicContent.setOnClickListener((View view) -> {
                    switch (picNews.getType()) {
                        case 0:
                            if (onNewsItemClickListener != null) {
                                onNewsItemClickListener.onClickSimpleNews(picViewHolder.ivNewsPicImg, picNews);
                            }
                            break;
                        case 1:
                            if (onNewsItemClickListener != null) {
                                onNewsItemClickListener.onClickAtlasNews(picNews);
                            }
                            break;
                    }
                });

                //栏目
                if (position == 3 || (position - 3) % OFFSET == 0) {
                    if (mColumnAdapter != null) {
                        picViewHolder.rlColumns.setVisibility(View.VISIBLE);
                        picViewHolder.rvColumns.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        picViewHolder.rvColumns.setAdapter(mColumnAdapter);
                    }
                } else {
                    picViewHolder.rlColumns.setVisibility(View.GONE);
                }

                break;
        }
        return convertView;
    }

    /**
     * Stops and detaches the old player without a resume point, then puts a new player into this
     * row. The player records the row position, loads the video source, and reports back through
     * this adapter before it plays. Making a new instance means the old player's state is not
     * carried over.
     */
    private void playVideo(int pos, VideoViewHolder videoViewHolder, News news) {
        mAutoNewsVideoView.stopPlay(false);
        mAutoNewsVideoView.removeFromParent();
        mAutoNewsVideoView = new AutoNewsVideoView(mContext);
        mAutoNewsVideoView.hideFullScreenIcon();
        videoViewHolder.rlVideoLayout.addView(mAutoNewsVideoView);
        mAutoNewsVideoView.setPositionInList(pos);
        mAutoNewsVideoView.setVideoSource(news.getVideoId(), news.getVideoSite());
        mAutoNewsVideoView.setOnVideoControllerListener(this);
        mAutoNewsVideoView.playVideoAuto(false);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // For an empty list, 0 is returned and mFeeds.get is never called.
        if (!mFeeds.isEmpty()) {
            Feed feed = mFeeds.get(position);
            // Style 1 depends on the news type. For example, style 1 with news type 2 gives 2, the
            // video layout, and news types 0 and 1 both give 3, the picture layout. A style 1 news
            // type outside 0 to 2 keeps the default 0. Style 2 gives 1, the column layout, and
            // every other style gives 0.
            switch (feed.getStyle()) {
                case 1:
                    switch (feed.getNews().getType()) {
                        case 0:
                            //简单新闻
                            type = 3;
                            break;
                        case 1:
                            //图集新闻
                            type = 3;
                            break;
                        case 2:
                            //视频新闻
                            type = 2;
                            break;
                    }
                    break;
                case 2:
                    //含有栏目新闻的栏目样式
                    type = 1;
                    break;
                case 3:
                    //简单新闻
                    type = 0;
                    break;
                default:
                    //简单新闻
                    type = 0;
                    break;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of layouts that getView can inflate.
        return 4;
    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoStop() {
        // Detaches only when neither an advert nor the main video is still playing. Setting the
        // position to -1 marks the player as belonging to no row. Because the player keeps its
        // video id, getView re-attaches it when the matching row is bound again.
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

    /**
     * Returns the player's on-screen x and y. The array stays {0, 0} if there is no player.
     */
    public int[] getVideoViewPositionOfScreen() {
        int[] pos = new int[2];
        if (mAutoNewsVideoView != null) {
            mAutoNewsVideoView.getLocationOnScreen(pos);
        }
        return pos;
    }

    public int getVideoViewHeight() {
        // Returns 0 when there is no player. The height is also 0 until the player has been laid
        // out.
        return mAutoNewsVideoView == null ? 0 : mAutoNewsVideoView.getHeight();
    }

    public void setOnNewsItemClickListener(OnNewsItemClickListener onNewsItemClickListener) {
        this.onNewsItemClickListener = onNewsItemClickListener;
    }

    /**
     * Holds the plain-news row's views so they are looked up once per inflated view.
     */
    class SimpleViewHolder {
        RelativeLayout rlNewsSimpleContent;
        ImageView ivNewsSimplePic;
        TextView tvNewsSimpleTitle,
                tvNewsSimpleAuthor,
                tvNewsSimpleFavoriteCount,
                tvNewsSimpleTime;
        RelativeLayout rlColumns;
        RecyclerView rvColumns;

        public SimpleViewHolder(View itemView) {
            rlNewsSimpleContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_1_content);
            ivNewsSimplePic = (ImageView) itemView.findViewById(R.id.iv_news_style_1_pic);
            tvNewsSimpleTitle = (TextView) itemView.findViewById(R.id.tv_news_style_1_title);
            tvNewsSimpleAuthor = (TextView) itemView.findViewById(R.id.tv_news_style_1_author);
            tvNewsSimpleFavoriteCount = (TextView) itemView.findViewById(R.id.tv_news_style_1_favorite_count);
            tvNewsSimpleTime = (TextView) itemView.findViewById(R.id.tv_news_style_1_time);

            rlColumns = (RelativeLayout) itemView.findViewById(R.id.news_style_1_section);
            // The strip RecyclerView has the same id, rv_sections, in all four row layouts.
            rvColumns = (RecyclerView) itemView.findViewById(R.id.rv_sections);
        }
    }

    /**
     * Holds the column row's views: the title that opens ColumnActivity, plus the horizontal list
     * of that column's news.
     */
    class SectionNewsViewHolder {
        RelativeLayout rlNewsSectionContent;
        RelativeLayout rlNewsColumns;
        TextView tvNewsSectionName;
        RecyclerView rvNewsSectionList;
        RelativeLayout rlColumns;
        RecyclerView rvColumns;

        public SectionNewsViewHolder(View itemView) {
            rlNewsSectionContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_2_content);
            rlNewsColumns = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_2_section_title_layout);
            tvNewsSectionName = (TextView) itemView.findViewById(R.id.tv_news_style_2_section_name);
            rvNewsSectionList = (RecyclerView) itemView.findViewById(R.id.rv_news_style_2_section_list);

            rlColumns = (RelativeLayout) itemView.findViewById(R.id.news_style_2_section);
            rvColumns = (RecyclerView) itemView.findViewById(R.id.rv_sections);
        }
    }

    /**
     * Holds the video row's views. rlVideoLayout is the container that the shared player is added
     * to and removed from.
     */
    class VideoViewHolder {
        RelativeLayout rlVideoContent;
        FinalVideoLayout rlVideoLayout;
        ImageView ivVideoCover;
        RelativeLayout rlVideoPlay;
        TextView tvVideoDuration;
        TextView tvNewsVideoTitle,
                tvNewsVideoAuthor,
                tvNewsVideoFavoriteCount,
                tvNewsVideoTime;

        RelativeLayout rlColumns;
        RecyclerView rvColumns;

        public VideoViewHolder(View itemView) {
            rlVideoContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_3_content);
            rlVideoLayout = (FinalVideoLayout) itemView.findViewById(R.id.rl_news_style_3_video_container);
            ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_news_style_3_video_cover);
            rlVideoPlay = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_3_play);
            tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_news_style_3_video_duration);
            tvNewsVideoTitle = (TextView) itemView.findViewById(R.id.tv_news_style_3_title);
            tvNewsVideoAuthor = (TextView) itemView.findViewById(R.id.tv_news_style_3_author);
            tvNewsVideoFavoriteCount = (TextView) itemView.findViewById(R.id.tv_news_style_3_favorite_count);
            tvNewsVideoTime = (TextView) itemView.findViewById(R.id.tv_news_style_3_time);

            rlColumns = (RelativeLayout) itemView.findViewById(R.id.news_style_3_section);
            rvColumns = (RecyclerView) itemView.findViewById(R.id.rv_sections);
        }
    }

    /**
     * Holds the picture row's views, used for both plain and atlas news under style 1.
     */
    class PicViewHolder {
        RelativeLayout rlNewsPicContent;
        ImageView ivNewsPicImg;
        TextView tvNewsPicTitle,
                tvNewsPicAuthor,
                tvNewsPicFavoriteCount,
                tvNewsPicTime;

        RelativeLayout rlColumns;
        RecyclerView rvColumns;

        public PicViewHolder(View itemView) {
            rlNewsPicContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_4_content);
            ivNewsPicImg = (ImageView) itemView.findViewById(R.id.iv_news_style_4_pic);
            tvNewsPicTitle = (TextView) itemView.findViewById(R.id.tv_news_style_4_title);
            tvNewsPicAuthor = (TextView) itemView.findViewById(R.id.tv_news_style_4_author);
            tvNewsPicFavoriteCount = (TextView) itemView.findViewById(R.id.tv_news_style_4_favorite_count);
            tvNewsPicTime = (TextView) itemView.findViewById(R.id.tv_news_style_4_time);

            rlColumns = (RelativeLayout) itemView.findViewById(R.id.news_style_4_section);
            rvColumns = (RecyclerView) itemView.findViewById(R.id.rv_sections);
        }
    }

    /**
     * Gets the taps that this adapter does not handle itself. Column titles open their activity
     * directly and never reach this listener.
     */
    public interface OnNewsItemClickListener {
        void onClickSimpleNews(View sharedView, News news);
        /**
         * isCurrentVideo is true when the tapped video is the one the shared player had loaded.
         * Its playback was then stopped with a resume point.
         */
        void onClickVideoNews(News news, boolean isCurrentVideo);
        void onClickAtlasNews(News news);
    }
}
