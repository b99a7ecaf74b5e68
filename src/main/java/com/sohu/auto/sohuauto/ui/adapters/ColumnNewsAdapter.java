/*
 * Binds a list of News items into card rows for a RecyclerView, using one layout for every
 * position. The constructor stores the list and computes a pixel margin once. onBindViewHolder
 * fills the image, title, author, favourite count and time, wires a click that logs an analytics
 * event and forwards to an optional listener, and sets per-card margins. The list is held by
 * reference, so changes to it show only after the owner calls a notify method.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 新闻Adapter Style2
 */
public class ColumnNewsAdapter extends RecyclerView.Adapter {

    private List<News> mNewsList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Margin applied to the left and bottom of every card, and to the right of the last card only;
     * computed in the constructor from 15 through ToolUtils.dip2px.
     */
    int marginPx = 0;

    private OnSectionNewsClickListener onSectionNewsClickListener;

    public ColumnNewsAdapter(Context context, List<News> newsList) {
        this.mNewsList = newsList;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        marginPx = ToolUtils.dip2px(mContext,15);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the root's layout_* attributes from XML
        // are not resolved against the RecyclerView.
        return new NewsViewHolder(mInflater.inflate(R.layout.item_news_style_2_section_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final News sectionNews = mNewsList.get(position);

        final NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        // Glide shows the placeholder until the image URL loads, then center-crops it. A new
        // request on a recycled holder's ImageView replaces that view's earlier request.
        Glide.with(mContext).load(sectionNews.getImage()).centerCrop().placeholder(R.mipmap.img_place_holder_style_2).into(newsViewHolder.ivSectionNewsImage);
        newsViewHolder.tvSectionNewsTitle.setText(sectionNews.getTitle());
        newsViewHolder.tvSectionNewsAuthor.setText(sectionNews.getAuthor());
        // The concatenation turns the count into a String before it reaches setText.
        newsViewHolder.tvSectionNewsFavorite.setText(sectionNews.getFavoriteCount()+"");
        newsViewHolder.tvSectionNewsTime.setText(ToolUtils.getNewsShowTime(sectionNews.getPublishedAt()));

        // A new listener is set on every bind, replacing the one from the holder's previous item;
        // the lambda captures this item's News. The analytics event is logged before the null
        // check, so taps are counted even when no listener is set.
        newsViewHolder.rlSectionItem.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext.getApplicationContext(),"Auto_Home_NewsStyle2");
            if(onSectionNewsClickListener != null) {
                onSectionNewsClickListener.onClickSectionNews(newsViewHolder.ivSectionNewsImage, sectionNews);
            }
        });
        // The cast requires the card's parent in the item layout to be a RelativeLayout; any other
        // parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)newsViewHolder.cvSectionItem.getLayoutParams();
        // Both branches set all four margins so a recycled holder never keeps the last-item right
        // margin. For example, with 5 items only position 4 gets marginPx on the right, and
        // positions 0 to 3 get 0.
        if(position == (mNewsList.size()-1)){
            layoutParams.setMargins(marginPx,0,marginPx,marginPx);
        }else{
            layoutParams.setMargins(marginPx,0,0,marginPx);
        }
        newsViewHolder.cvSectionItem.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mNewsList == null ? 0 : mNewsList.size();
    }

    public void setOnSectionNewsClickListener(OnSectionNewsClickListener onSectionNewsClickListener) {
        this.onSectionNewsClickListener = onSectionNewsClickListener;
    }

    /**
     * Receives the card's ImageView together with the tapped News.
     */
    public interface OnSectionNewsClickListener{
        void onClickSectionNews(View view, News news);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {

        CardView cvSectionItem;
        ImageView ivSectionNewsImage;
        TextView tvSectionNewsTitle;
        TextView tvSectionNewsAuthor;
        TextView tvSectionNewsFavorite;
        TextView tvSectionNewsTime;
        RelativeLayout rlSectionItem;

        public NewsViewHolder(View itemView) {
            super(itemView);
            cvSectionItem = (CardView) itemView.findViewById(R.id.cv_news_section_item);
            rlSectionItem = (RelativeLayout) itemView.findViewById(R.id.rl_news_section_item);
            ivSectionNewsImage = (ImageView) itemView.findViewById(R.id.iv_news_section_item_pic);
            tvSectionNewsTitle = (TextView) itemView.findViewById(R.id.tv_news_section_item_title);
            tvSectionNewsFavorite = (TextView) itemView.findViewById(R.id.tv_news_section_item_favorite_count);
            tvSectionNewsTime = (TextView) itemView.findViewById(R.id.tv_news_section_item_time);
            tvSectionNewsAuthor = (TextView) itemView.findViewById(R.id.tv_news_section_item_author);
        }
    }

}
