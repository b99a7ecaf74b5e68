/*
 * Lists recommended videos as rows showing a title, a formatted duration, the album name and a
 * tinted cover. A tapped row's model is reported to an optional listener. The list given to the
 * constructor is held by reference and read on each bind.
 */
package com.sohu.auto.news.ui.adapter;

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
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.news.VideoDetailModel;

import java.util.List;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecommendVideoAdapter.RecommendVideoViewHolder> {

    private List<VideoDetailModel> mVideos;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickRecommendVideo onClickRecommendVideo;

    public RecommendVideoAdapter(List<VideoDetailModel> mVideos, Context mContext) {
        this.mVideos = mVideos;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecommendVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the layout root's own layout_ attributes are
        // not applied.
        View view = mInflater.inflate(R.layout.item_recommend_video, null);
        return new RecommendVideoViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecommendVideoViewHolder holder, int position) {
        // The model is final so the click lambda keeps this row's own model.
        final VideoDetailModel video = mVideos.get(position);
        holder.tvTitle.setText(video.getVideo_name());
        // TimeUtils converts the raw duration value into display text.
        holder.tvVideoDuration.setText(TimeUtils.formatVideoDuration(video.getDuration()));
        holder.tvAuthor.setText(video.getAlbum_name());
        // The tint is set before loading, so the placeholder, the error image and the cover all
        // share it.
        holder.ivVideoCover.setColorFilter(ContextCompat.getColor(mContext, R.color.video_detail_recommend_video_filter));
        Glide.with(mContext).load(video.getCover())
                .centerCrop()
                .placeholder(R.mipmap.img_place_holder_style_1)
                .error(R.mipmap.img_place_holder_style_1)
                .into(holder.ivVideoCover);
        // Clicks do nothing until setOnClickRecommendVideo supplies a listener. Because the
        // listener is read at click time, one set after binding still works.
        holder.rlItem.setOnClickListener(v -> {
            if (onClickRecommendVideo != null) {
                onClickRecommendVideo.onClickVideo(video);
            }
        });
    }

    class RecommendVideoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        TextView tvTitle, tvVideoDuration, tvAuthor;
        ImageView ivVideoCover;

        public RecommendVideoViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_recommend_video_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_recommend_video_title);
            tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_recommend_video_duration);
            // The album name is shown in the view with id tv_time.
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_time);
            ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_recommend_video_cover);
        }
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    public void setOnClickRecommendVideo(OnClickRecommendVideo onClickRecommendVideo) {
        this.onClickRecommendVideo = onClickRecommendVideo;
    }

    /**
     * Receives the tapped row's VideoDetailModel.
     */
    public interface OnClickRecommendVideo {
        void onClickVideo(VideoDetailModel vModel);
    }
}
