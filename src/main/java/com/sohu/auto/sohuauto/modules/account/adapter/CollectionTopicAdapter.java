/*
 * Shows hot forum topics in RecyclerView rows with title, author nickname, forum name, reply count
 * and up to three pictures. The constructor initializes the shared ImageLoader and builds display
 * options. Rows load their pictures through ImageLoaderUtils. onCreateViewHolder inflates the
 * hot-topic layout, and the ViewHolder gathers the three picture views into a list. bindItemView
 * fills the texts and shows one picture slot for each available image.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.components.RatioImageView;
import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 热门帖子
 */
public class CollectionTopicAdapter extends BaseAdapter {
    Context context;
    /**
     * Must be non-null, because getItemCount and bindItemView read it directly; setHotTopics
     * replaces it.
     */
    List<HotTopic> forumTopics;
    Timer timer;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public CollectionTopicAdapter(Context context, List<HotTopic> forumTopics) {
        this.context = context;
        this.forumTopics = forumTopics;
        initImageLoader(context);
    }

    /**
     * ImageLoader.getInstance returns a process-wide singleton, so this init applies a default
     * configuration, built from the context, for every user of the loader.
     */
    private void initImageLoader(Context context) {
        imageLoader = ImageLoader.getInstance();

        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .build();
        imageLoader.init(imageLoaderConfiguration);
        // Shows the launcher icon while loading, for an empty URI and on failure. Caches images in
        // memory and on disk, and stretches them to the target view size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_launcher) // resource or drawable
                .showImageOnFail(R.mipmap.ic_launcher) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    public void setHotTopics(List<HotTopic> forumTopics) {
        this.forumTopics = forumTopics;
    }

    public List<HotTopic> getForumTopics() {
        return forumTopics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_hot_topic, null));
    }

    @Override
    public int getItemCount() {
        return forumTopics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share view type 1.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        bindItemView((ViewHolder) viewHolder, i);
    }

    private void bindItemView(ViewHolder viewHolder, int i) {
        HotTopic topic = forumTopics.get(i);
        viewHolder.tvTitle.setText(topic.title);
        viewHolder.tvNickName.setText(topic.nickName);
        viewHolder.tvBarName.setText(topic.barName);
        // Appending an empty string hands setText the count's string form.
        viewHolder.tvReplayCount.setText(topic.replayCount + "");

        if (topic.isElite) {
        }

        // pics must be non-null.
        if (topic.pics.size() > 0) {
            viewHolder.llImages.setVisibility(View.VISIBLE);
            // All three slots are visited on every bind, so a reused holder never keeps pictures
            // from an earlier row. With two pictures, slots 0 and 1 load and slot 2 turns
            // INVISIBLE but keeps its space. Pictures beyond the third are not shown.
            for (int j = 0; j < 3; j++) {
                if (j < topic.pics.size()) {
                    viewHolder.rivPics.get(j).setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(topic.pics.get(j).getUrl(), viewHolder.rivPics.get(j));
                } else {
                    viewHolder.rivPics.get(j).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // With no pictures the whole image strip is GONE, so the row shrinks to its text.
            viewHolder.llImages.setVisibility(View.GONE);
        }
    }

    private class ViewHolder extends BaseViewHolder {
        TextView tvTitle;
        TextView tvNickName;
        TextView tvBarName;
        TextView tvReplayCount;
        ImageView mgComment;
        LinearLayout llImages;
        List<RatioImageView> rivPics;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvNickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tvBarName = (TextView) itemView.findViewById(R.id.tv_bar_name);
            tvReplayCount = (TextView) itemView.findViewById(R.id.tv_replay_count);
            mgComment = (ImageView) itemView.findViewById(R.id.mg_comment);
            llImages = (LinearLayout) itemView.findViewById(R.id.ll_images_hot_topic);
            // Holds the three picture views in slot order so bindItemView can index them by
            // picture position.
            rivPics = new ArrayList<>();
            RatioImageView riv1 = (RatioImageView) itemView.findViewById(R.id.riv_pic_1);
            RatioImageView riv2 = (RatioImageView) itemView.findViewById(R.id.riv_pic_2);
            RatioImageView riv3 = (RatioImageView) itemView.findViewById(R.id.riv_pic_3);
            rivPics.add(riv1);
            rivPics.add(riv2);
            rivPics.add(riv3);

            // The reply count and its icon start hidden; bindItemView sets the count text but
            // leaves these visibilities unchanged.
            tvReplayCount.setVisibility(View.INVISIBLE);
            mgComment.setVisibility(View.INVISIBLE);
        }
    }


}
