/*
 * Lists one author's articles in a RecyclerView. Position 0 is a header row and the last position
 * is a footer row, with articles in between offset by one. An empty article list shows no rows at
 * all, not even header or footer. The footer shows loading or end-of-list text depending on
 * loadMore. Tapping an article reports its news id together with this adapter's author id.
 */
package com.sohu.auto.news.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.AuthorNews.AuthorNews;

import java.util.List;

public class AuthorNewsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<AuthorNews> mNews;
    private int authorId;
    private int mSimpleWidth;
    private int mSimpleHeight;

    public static final int HEADER = 0;
    public static final int NORMAL = 1;
    /**
     * Footer uses 3, not 2. The bind switch below matches ordinary rows by the literal 1, which
     * equals NORMAL.
     */
    public static final int FOOTER = 3;

    public boolean loadMore;
    private OnAuthorNewsClickListener onAuthorNewsClickListener;

    public AuthorNewsAdapter(Context context, List<AuthorNews> authorNews, int authorId) {
        mContext = context;
        mNews = authorNews;
        this.authorId = authorId;
        mSimpleWidth = DeviceInfo.dip2px(context, 150);
        mSimpleHeight = DeviceInfo.dip2px(context, 100);
    }

    /**
     * Only stores the flag. The footer text changes when the footer is next bound, so the caller
     * must refresh the list.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnAuthorNewsClickListener(OnAuthorNewsClickListener listener) {
        onAuthorNewsClickListener = listener;
    }

    public void updateNews(List<AuthorNews> authorNews) {
        // Appends to the list given to the constructor and redraws every row.
        mNews.addAll(authorNews);
        notifyDataSetChanged();
    }

    /**
     * Example with 3 articles: the count is 5, so position 0 is HEADER, positions 1 to 3 are
     * NORMAL and position 4 is FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        } else if (position == getItemCount() - 1) {
            return FOOTER;
        } else {
            return NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_author_detail_header, parent, false);
                holder = new HeaderViewHolder(headerView);
                break;
            case FOOTER:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_view_news, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
            default:
                holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_author_news_simple, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer is found by position, not by view type, matching the rule in getItemViewType.
        if (position == getItemCount() - 1) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            footerViewHolder.tvNoMore.setText(loadMore ? "正在加载~" : "已经到底了~");
        } else {
            switch (viewHolder.getItemViewType()) {

                // Header rows fall through to default and bind nothing.
                case 1:
                    // Subtracting 1 skips the header, so position 1 shows the first article.
                    final AuthorNews authorNews = mNews.get(position - 1);
                    ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                    // Visibility is set on both branches because a recycled holder may still carry
                    // the previous row's setting.
                    if (!TextUtils.isEmpty(authorNews.picUrl)) {
                        itemViewHolder.ivPic.setVisibility(View.VISIBLE);
                        // The image is decoded at 150x100dp and center-cropped.
                        Glide.with(mContext).load(authorNews.picUrl).centerCrop()
                                .override(mSimpleWidth, mSimpleHeight).placeholder(R.mipmap.img_place_holder_style_1).into(itemViewHolder.ivPic);
                    } else
                        itemViewHolder.ivPic.setVisibility(View.GONE);
                    itemViewHolder.tvTitle.setText(authorNews.title);
                    itemViewHolder.tvTime.setText(TimeUtils.getNewsShowTime(authorNews.publicTime));

                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    itemViewHolder.rlAuthorNews.setOnClickListener(v -> {
                        if (onAuthorNewsClickListener != null) {
                            onAuthorNewsClickListener.onClickAuthorNews(authorNews.id, authorId);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows are added for header and footer, but only when there is at least one
        // article.
        return (mNews.size() == 0) ? 0 : (mNews.size() + 2);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlAuthorNews;
        TextView tvTitle;
        ImageView ivPic;
        TextView tvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlAuthorNews = (RelativeLayout) itemView.findViewById(R.id.rl_author_news_style);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_author_news_title);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_author_news_pic);
            tvTime = (TextView) itemView.findViewById(R.id.tv_news_time);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the footer's only dynamic view, the load-more status text.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView tvNoMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvNoMore = (TextView) itemView.findViewById(R.id.tv_footer_view_load_more);
        }
    }

    public interface OnAuthorNewsClickListener {
        void onClickAuthorNews(Long newsId, int authorId);
    }
}
