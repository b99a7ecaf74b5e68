/*
 * Drives an expandable list with two fixed groups: position 0 lists promotions and any other
 * position lists articles, each title taken from the groups array. getChildType picks a layout per
 * group. getChildView inflates a row, or reuses one whose holder sits in the view tag, then fills
 * it and attaches a click handler that opens a detail screen. Articles share a read flag in
 * preferences, keyed by article id: opening an article saves it, and binding reads it to pick the
 * title color. Both click paths cast the context to Activity, so the adapter must be built with
 * one.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.ArticlesActivity;
import com.sohu.auto.driverhelperlib.activity.PromotionActivity;
import com.sohu.auto.driverhelperlib.entity.Article;
import com.sohu.auto.driverhelperlib.entity.Promotion;
import com.sohu.auto.driverhelperlib.protocol.ProtocolDef;
import com.sohu.auto.driverhelperlib.utils.IntentUtils;
import com.sohu.auto.driverhelperlib.utils.SharedPreferenceHelper;
import com.sohu.auto.driverhelperlib.utils.SystemUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.parceler.Parcels;

/**
 * 优惠和资讯的适配器，基于ExpandableListView
 * 所以优惠和资讯作为可展开列表的组，优惠和资讯作为组下的子项
 * 其中资讯具有tag字段，用于标记是头条、推广或者其他的tag
 */
public class PromotionArticleAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the caller's list by reference; it must not be null, because headers and child counts
     * call size() on it.
     */
    private List<Promotion> mPromotions;
    /**
     * Backs every group other than 0, by reference, and likewise must not be null.
     */
    private List<Article> mArticles;
    /**
     * Used for inflating, resources and preferences, and cast to Activity when a row is clicked.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    //分类标题
    private String[] groups = new String[]{"车主优惠", "精选资讯"};
    //子项类型数量
    private static final int CHILD_TYPE_COUNT = 3;
    //优惠项的类型
    private static final int PROMOTION_TYPE = 1;
    //资讯项的类型
    private static final int ARTICLE_TYPE = 2;

    /**
     * Both lists are kept as passed, not copied, so changes the caller makes show up on the next
     * refresh.
     */
    public PromotionArticleAdapter(Context context, List<Promotion> promotions, List<Article> articles) {
        mContext = context;
        mPromotions = promotions;
        mArticles = articles;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the whole list and notifies the view so counts and rows are read again.
     */
    public void updatePromotions(List<Promotion> promotions) {
        mPromotions = promotions;
        notifyDataSetChanged();
    }

    public void updateArticles(List<Article> articles) {
        mArticles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only position 0 means promotions, so the group order must match the two titles in
        // groups.
        return (groupPosition == 0) ? mPromotions.size() : mArticles.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (groupPosition == 0) ? mPromotions.get(childPosition) : mArticles.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups (each starts at 0), which the list accepts because hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 优惠和资讯的标题，都是固定写死的
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        // An empty group gets a bare View with no content, so its title vanishes while the group
        // stays in place; convertView is ignored, so a header is built on every call.
        if (mPromotions.size() == 0 && groupPosition == 0) {
            view = new View(mContext);
        } else if (mArticles.size() == 0 && groupPosition == 1) {
            view = new View(mContext);
        } else {
            view = mInflater.inflate(R.layout.header_violation_fragment_promotion_title, null);
            // This holder is used once to set the title and is not stored in the tag.
            GroupViewHolder groupViewHolder = new GroupViewHolder(view);
            groupViewHolder.tvGroupTitle.setText(groups[groupPosition]);
        }
        return view;
    }

    /**
     * 优惠和资讯子项布局，两种布局的适配都统一加载到这里
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type gets set; the other stays null.
        PromotionViewHolder promotionViewHolder = null;
        ArticleViewHolder articleViewHolder = null;
        // A fresh row is inflated for its type, and its holder is kept in the tag so later reuse
        // skips findViewById.
        if (convertView == null) {
            switch (getChildType(groupPosition, childPosition)) {
                case PROMOTION_TYPE:
                    convertView = mInflater.inflate(R.layout.item_list_promotion, null);
                    promotionViewHolder = new PromotionViewHolder(convertView);
                    convertView.setTag(promotionViewHolder);
                    break;
                case ARTICLE_TYPE:
                    convertView = mInflater.inflate(R.layout.item_list_article, null);
                    articleViewHolder = new ArticleViewHolder(convertView);
                    convertView.setTag(articleViewHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (getChildType(groupPosition, childPosition)) {
                case PROMOTION_TYPE:
                    // If a reused view carries the other holder type, the holder stays null and
                    // all binding below is skipped, so the view is returned as it was.
                    if (convertView.getTag() instanceof PromotionViewHolder) {
                        promotionViewHolder = (PromotionViewHolder) convertView.getTag();
                    }
                    break;
                case ARTICLE_TYPE:
                    if (convertView.getTag() instanceof ArticleViewHolder) {
                        articleViewHolder = (ArticleViewHolder) convertView.getTag();
                    }
                    break;
                default:
                    break;
            }
        }

        switch (getChildType(groupPosition, childPosition)) {
            case PROMOTION_TYPE:
                // childPosition indexes the list of this row's group, the same list
                // getChildrenCount measured.
                final Promotion promotion = mPromotions.get(childPosition);
                if (promotionViewHolder != null) {
                    promotionViewHolder.tvPromotionTitle.setText(promotion.title);
                    // 1 is free, 2 is discount and 3 is voucher. Any other value clears the text
                    // and background of the label.
                    switch (promotion.promoType) {
                        case 1:
                            setType(promotionViewHolder, R.string.violation_fragment_promotion_tag_free, R.color.R1, R.drawable.shp_border_r1_corner_2dp);
                            break;
                        case 2:
                            setType(promotionViewHolder, R.string.violation_fragment_promotion_tag_discount, R.color.Y1, R.drawable.shp_border_y1_corner_2dp);
                            break;
                        case 3:
                            setType(promotionViewHolder, R.string.violation_fragment_promotion_tag_voucher, R.color.B1, R.drawable.shp_border_b1_corner_2dp);
                            break;
                        default:
                            promotionViewHolder.tvPromotionType.setText("");
                            promotionViewHolder.tvPromotionType.setBackgroundResource(0);
                            break;
                    }
                    // For example, ordersQuota 5 gives "剩余5个".
                    promotionViewHolder.tvOrdersQuota.setText("剩余" + promotion.ordersQuota + "个");
                    promotionViewHolder.tvProvider.setText(promotion.providerName);
                    promotionViewHolder.tvOrdersCount.setText(promotion.ordersCount + "人已参与");
                    // The listener is set again on every bind, so it captures this row's promotion
                    // rather than the one a reused view last showed.
                    promotionViewHolder.llPromotions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //优惠详情
                            toPromotionActivity(promotion, childPosition);
                        }
                    });
                }
                break;
            case ARTICLE_TYPE:
                final Article article = mArticles.get(childPosition);
                if (articleViewHolder != null) {
                    articleViewHolder.tvArticleTitle.setText(article.title);
                    //标题阅读色
                    if (SharedPreferenceHelper.getInstance(mContext).getBoolean(article.id + "", false)) {
                        articleViewHolder.tvArticleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.G3));
                    } else {
                        articleViewHolder.tvArticleTitle.setTextColor(ContextCompat.getColor(mContext, R.color.G1));
                    }
                    // activedAt is formatted by SystemUtils with the pattern yyyy.MM.dd.
                    articleViewHolder.tvArticleDate.setText(SystemUtils.getDateString("yyyy.MM.dd", article.activedAt));
                    // "推广" and "头条" get their own labels, any other non-null tag gets the
                    // recommend label, and a null tag hides the label.
                    if (article.tag != null) {
                        if (article.tag.equals("推广")) {
                            setArticleTag(articleViewHolder, R.string.violation_fragment_article_tag_extension, R.color.Y1, R.drawable.shp_border_y1_corner_2dp);
                        } else if (article.tag.equals("头条")) {
                            setArticleTag(articleViewHolder, R.string.violation_fragment_article_tag_no1, R.color.R1, R.drawable.shp_border_r1_corner_2dp);
                        } else {
                            setArticleTag(articleViewHolder, R.string.violation_fragment_article_tag_recommend, R.color.B1, R.drawable.shp_border_b1_corner_2dp);
                        }
                    } else {
                        // A later bind with a tag makes it visible again through setArticleTag.
                        articleViewHolder.tvArticleTag.setVisibility(View.GONE);
                    }
                    // The default banner shows while the cover loads and stays if loading fails.
                    Picasso.with(mContext).load(article.cover).error(R.drawable.ic_default_banner).placeholder(R.drawable.ic_default_banner).into(articleViewHolder.ivArticleCover);
                    articleViewHolder.rlArticles.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //资讯详情
                            toArticleActivity(article);
                        }
                    });
                }
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Types 1 and 2 both fall below the count of 3, as the list requires for its reuse pools;
        // type 0 is never returned.
        return (groupPosition == 0) ? PROMOTION_TYPE : ARTICLE_TYPE;
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sets visibility, text, color and border together, so a reused row takes on all of the new
     * tag's look.
     */
    private void setArticleTag(ArticleViewHolder holder, int tag, int textColor, int backgroundDrawable) {
        //复用的视图可能已隐藏标签
        holder.tvArticleTag.setVisibility(View.VISIBLE);
        holder.tvArticleTag.setText(mContext.getString(tag));
        holder.tvArticleTag.setTextColor(ContextCompat.getColor(mContext, textColor));
        holder.tvArticleTag.setBackgroundResource(backgroundDrawable);
    }

    /**
     * Visibility is not changed here; an unknown type is handled by the default branch, which
     * clears the text and background instead.
     */
    private void setType(PromotionViewHolder holder, int promotionType, int textColor, int backgroundDrawable) {
        holder.tvPromotionType.setText(mContext.getString(promotionType));
        holder.tvPromotionType.setTextColor(ContextCompat.getColor(mContext, textColor));
        holder.tvPromotionType.setBackgroundResource(backgroundDrawable);
    }

    /**
     * 跳转到优惠详情
     */
    private void toPromotionActivity(Promotion promotion, int pos) {
        // The promotion id is turned into a string and put into the ProtocolDef format string to
        // build the detail URL.
        String url = String.format(ProtocolDef.PROMOTIONSDTIAL, promotion.id + "");
        //跳转到优惠详情
        Bundle bundle = new Bundle();
        bundle.putString("title", "优惠详情");
        bundle.putString("url", url);
        // The detail screen receives a fixed title and the URL in the bundle.
        IntentUtils.IntentRightToLeft((Activity) mContext, PromotionActivity.class, null, bundle);
    }

    /**
     * 跳转到资讯详情
     */
    private void toArticleActivity(Article article) {
        //保存访问已读
        SharedPreferenceHelper.getInstance(mContext).save(article.id + "", true);
        String url = article.link;
        //跳转到资讯详情
        Bundle bundle = new Bundle();
        bundle.putString("article_url", url);
        // The article is wrapped with Parceler and travels with its link, so the detail screen
        // gets both.
        bundle.putParcelable("article", Parcels.wrap(article));
        IntentUtils.IntentRightToLeft((Activity) mContext, ArticlesActivity.class, null, bundle);
    }

    /**
     * 各种类型封装
     */
    class GroupViewHolder {
        /**
         * Holds the header title view, looked up each time a header is inflated.
         */
        TextView tvGroupTitle;

        public GroupViewHolder(View convertView) {
            tvGroupTitle = (TextView) convertView.findViewById(R.id.tv_violation_fragment_list_view_title);
        }
    }

    /**
     * Caches the promotion row's views so a reused row can be bound without looking them up again.
     */
    class PromotionViewHolder {
        LinearLayout llPromotions;
        TextView tvPromotionTitle, tvPromotionType, tvOrdersQuota, tvProvider, tvOrdersCount;

        public PromotionViewHolder(View convertView) {
            // Click listeners go on this container, so a tap anywhere in the row opens the
            // promotion.
            llPromotions = (LinearLayout) convertView.findViewById(R.id.ll_promotions);
            tvPromotionTitle = (TextView) convertView.findViewById(R.id.tv_promotion_title);
            tvPromotionType = (TextView) convertView.findViewById(R.id.tv_promotion_type);
            tvOrdersQuota = (TextView) convertView.findViewById(R.id.tv_orders_quota);
            tvProvider = (TextView) convertView.findViewById(R.id.tv_provide_name);
            tvOrdersCount = (TextView) convertView.findViewById(R.id.tv_orders_count);
        }
    }

    /**
     * Caches the article row's views, including the tag label that binding shows or hides.
     */
    class ArticleViewHolder {
        RelativeLayout rlArticles;
        ImageView ivArticleCover;
        TextView tvArticleTitle, tvArticleDate, tvArticleTag;

        public ArticleViewHolder(View convertView) {
            // The whole row container takes the click that opens the article.
            rlArticles = (RelativeLayout) convertView.findViewById(R.id.rl_articles);
            ivArticleCover = (ImageView) convertView.findViewById(R.id.iv_article_cover);
            tvArticleTitle = (TextView) convertView.findViewById(R.id.tv_article_title);
            tvArticleDate = (TextView) convertView.findViewById(R.id.tv_article_date);
            tvArticleTag = (TextView) convertView.findViewById(R.id.tv_article_type);
        }
    }
}
