/*
 * Displays a list of articles, one row each, with the title, a dotted date and a cover image that
 * Picasso loads, using a default banner while it loads and when it fails. Rows are recycled by
 * keeping an ArticleViewHolder in each view's tag. Tapping a row saves a true flag under the
 * article id in SharedPreferenceHelper and then opens ArticlesActivity with the link and the
 * Parceler-wrapped article. getView reads that same flag to pick the title color, so the read
 * state lasts across binds and restarts. The adapter's context must be an Activity, because
 * opening an article casts it to one.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.ArticlesActivity;
import com.sohu.auto.driverhelperlib.entity.Article;
import com.sohu.auto.driverhelperlib.utils.IntentUtils;
import com.sohu.auto.driverhelperlib.utils.SharedPreferenceHelper;
import com.sohu.auto.driverhelperlib.utils.SystemUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.parceler.Parcels;

public class ArticlesListAdapter extends android.widget.BaseAdapter {

    /**
     * The list passed in is kept as is, not copied. getCount, getItem and getView index straight
     * into it, so it must not be null.
     */
    private List<Article> mArticles;
    private Context mContext;

    private LayoutInflater mInflater;

    public ArticlesListAdapter(List<Article> articles, Context context) {
        this.mArticles = articles;
        this.mContext = context;
        // The inflater is created once from the context and reused for every new row.
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list and notifies the ListView, so it asks for the count again and rebinds
     * the visible rows.
     */
    public void updateArticles(List<Article> articles) {
        this.mArticles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArticles.size();
    }

    @Override
    public Object getItem(int i) {
        return mArticles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so after updateArticles the same id can belong to a
        // different article.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder articleViewHolder;

        // A row is inflated and its child views looked up only when there is no view to recycle; a
        // recycled view already carries its holder in the tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_article, null);
            articleViewHolder = new ArticleViewHolder(convertView);
            convertView.setTag(articleViewHolder);
        } else {
            articleViewHolder = (ArticleViewHolder) convertView.getTag();
        }

        final Article article = mArticles.get(position);

        articleViewHolder.tvArticleTitle.setText(article.title);

        // Articles already opened are shown in a lighter color
        if (SharedPreferenceHelper.getInstance(mContext).getBoolean(article.id + "", false)) {
            // The flag key is the article id turned into a string, for example id 42 is stored as
            // "42", the same key that toArticleActivity writes.
            articleViewHolder.tvArticleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.G3));
        } else {
            articleViewHolder.tvArticleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.G1));
        }
        // The date pattern is a four-digit year, then a two-digit month and day, with dots between
        // them.
        articleViewHolder.tvArticleDate.setText(SystemUtils.getDateString("yyyy.MM.dd", article.activedAt));

        // Picasso cancels any earlier request aimed at the same ImageView, so a recycled row never
        // ends up showing the previous article's cover.
        Picasso.with(mContext)
                .load(article.cover)
                .error(R.drawable.ic_default_banner)
                .placeholder(R.drawable.ic_default_banner)
                .into(articleViewHolder.ivArticleCover);

        // A new listener is set on every bind and captures this position's article, so a recycled
        // row opens the item it shows now.
        articleViewHolder.rlArticles.setOnClickListener(v ->
                toArticleActivity(article));

        return convertView;
    }

    /**
     * Marks the article as read before opening it. Nothing is notified here, so the title color
     * changes only when the row is bound again.
     */
    private void toArticleActivity(Article article) {
        SharedPreferenceHelper.getInstance(mContext).save(article.id + "", true);

        String url = article.link;

        Bundle bundle = new Bundle();
        bundle.putString("article_url", url);
        bundle.putParcelable("article", Parcels.wrap(article));
        // The cast needs mContext to be an Activity; the intent's extras are the bundle built
        // above.
        IntentUtils.IntentRightToLeft((Activity) mContext, ArticlesActivity.class, null, bundle);
    }

    class ArticleViewHolder {

        RelativeLayout rlArticles;

        ImageView ivArticleCover;
        TextView tvArticleTitle;
        TextView tvArticleDate;
        TextView tvArticleTag;

        public ArticleViewHolder(View view) {
            rlArticles = ((RelativeLayout) view.findViewById(R.id.rl_articles));
            ivArticleCover = (ImageView) view.findViewById(R.id.iv_article_cover);
            tvArticleTitle = (TextView) view.findViewById(R.id.tv_article_title);
            tvArticleDate = (TextView) view.findViewById(R.id.tv_article_date);
            tvArticleTag = (TextView) view.findViewById(R.id.tv_article_type);

            // The tag view is hidden once, when the holder is created, and getView never makes it
            // visible again.
            tvArticleTag.setVisibility(View.GONE);
        }
    }
}
