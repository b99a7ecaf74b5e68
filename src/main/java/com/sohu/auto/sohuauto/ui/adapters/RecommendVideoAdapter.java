/*
 * Shows a list of News items as recommended-video rows in a RecyclerView, each with its title,
 * formatted duration and a tinted cover image loaded through Glide. The list is held by reference
 * and swapped whole by upateVideos, which forces a full rebind. A row tap passes the bound News to
 * the optional OnClickRecommendVideo callback, and nothing happens when none is set.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.sohu.auto.sohuauto.utils.ToolUtils;

import java.util.List;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecommendVideoAdapter.RecommendVideoViewHolder> {

    /**
     * Kept by reference rather than copied, and it must be non-null because getItemCount calls
     * size on it.
     */
    private List<News> mVideos;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickRecommendVideo onClickRecommendVideo;

    public RecommendVideoAdapter(List<News> videos, Context context) {
        mVideos = videos;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound
     * instead of animating single changes.
     */
    public void upateVideos(List<News> videos) {
        mVideos = videos;
        notifyDataSetChanged();
    }

    @Override
    public RecommendVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendVideoViewHolder(mInflater.inflate(R.layout.item_recommend_video, null));
    }

    @Override
    public void onBindViewHolder(RecommendVideoViewHolder holder, int position) {
        // Captured as final so the click lambda reports the item bound now; when this holder is
        // recycled, the next bind installs a new listener with the new item.
        final News video = mVideos.get(position);
        holder.tvTitle.setText(video.getTitle());
        holder.tvVideoDuration.setText(ToolUtils.formatVideoDuration(video.getVideoTimeLength()));

        // The tint is set on every bind, before the image load, so recycled holders all carry the
        // same filter.
        holder.ivVideoCover.setColorFilter(ContextCompat.getColor(mContext,R.color.video_detail_fragment_recommend_video_filter));

        // Glide shows the placeholder while loading and the same image on failure, and centerCrop
        // fills the cover view.
        Glide.with(mContext).load(video.getVideoCover())
                .centerCrop()
                .placeholder(R.mipmap.img_place_holder_style_1)
                .error(R.mipmap.img_place_holder_style_1)
                .into(holder.ivVideoCover);

        // The callback is read at click time, so a callback set after binding still receives taps.
        holder.rlItem.setOnClickListener(v -> {
            if (onClickRecommendVideo != null) {
                onClickRecommendVideo.onClickVideo(video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    public void setOnClickRecommendVideo(OnClickRecommendVideo onClickRecommendVideo) {
        this.onClickRecommendVideo = onClickRecommendVideo;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets their contents.
     */
    class RecommendVideoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        TextView tvTitle;
        TextView tvVideoDuration;
        ImageView ivVideoCover;

        public RecommendVideoViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_recommend_video_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_recommend_video_title);
            tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_recommend_video_duration);
            ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_recommend_video_cover);
        }
    }

    public interface OnClickRecommendVideo {
        void onClickVideo(News news);
    }

}
