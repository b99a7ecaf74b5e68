/*
 * Feeds a RecyclerView with one header row followed by one row per topic. Position 0 is always the
 * header. It holds account shortcuts, an optional empty-state block, an unread-message badge and a
 * container into which a violation-cards fragment is added when the header holder is created.
 * Every later position maps to mTopics at position minus one. Callers supply topics through
 * setTopics or addTopic and the unread count through setMessageCount, and each of these rebinds
 * all rows. Tapping a topic row or any of its thumbnails opens RexxarActivity on that topic's
 * page.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.AccountContract;
import com.sohu.auto.sohuauto.entities.myDynamic.MinePicture;
import com.sohu.auto.sohuauto.entities.myDynamic.Topic;
import com.sohu.auto.sohuauto.modules.rexxar.RexxarManager;
import com.sohu.auto.sohuauto.modules.violationcard.ViolationCardsFragment;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.ui.activities.AccountCollectionActivity;
import com.sohu.auto.sohuauto.ui.activities.RexxarActivity;
import com.sohu.auto.sohuauto.ui.views.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyTopicAdapter extends RecyclerView.Adapter {

    /**
     * Receives the certification, community and news navigation requests from the header
     * shortcuts.
     */
    private AccountContract.IAccountPresenter mIPresenter;
    private List<Topic> mTopics;
    private Context mContext;
    public static final int HEADER = 0;
    public static final int NORMAL = 1;
    /**
     * A single badge owned by the adapter, created up front and attached to the message entry
     * whenever the header binds with a non-zero count.
     */
    private BadgeView badgeView;
    private FragmentManager fm;
    /**
     * Unread message count; zero hides the badge on the next header bind.
     */
    private int count;
    /**
     * Whether the header shows the empty-state block; it is read only while binding the header, so
     * a change appears after the next rebind.
     */
    boolean visible;



    /**
     * The FragmentManager is kept only to add the violation-cards fragment into each newly created
     * header.
     */
    public MyTopicAdapter(Context context,FragmentManager fm,
                          AccountContract.IAccountPresenter iPresenter) {
        mContext = context;
        this.fm = fm;
        mIPresenter = iPresenter;
        badgeView = new BadgeView(context);
    }

    public void setTopics(List<Topic> topics) {
        mTopics = topics;
        notifyDataSetChanged();
    }

    /**
     * Appends to the very list object passed to setTopics, so setTopics must first have supplied a
     * non-null list that accepts additions.
     */
    public void addTopic(List<Topic> topics){
        mTopics.addAll(topics);
        notifyDataSetChanged();
    }


    public void setMessageCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_header, parent, false);
                // A new fragment is added to the header's container each time a header holder is
                // created. commitAllowingStateLoss lets the commit go through even after the host
                // has saved its state.
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.ll_account_fragment_violation, ViolationCardsFragment.newInstance()).commitAllowingStateLoss();
                holder = new HeaderViewHolder(headerView);
                break;
            default:
                holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_topics, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case HEADER:
                HeaderViewHolder headerViewHolder = ((HeaderViewHolder) viewHolder);
                //显示不同登录提示语信息
                String emptyTips;
                // The tip follows the Session login state at bind time, so it only changes when
                // the header is rebound.
                if(Session.getInstance().isLogin()){
                    emptyTips = "暂无动态，去圈子发表动态吧~";
                }else{
                    emptyTips = "登录后显示我的动态";
                }
                headerViewHolder.tvEmptyTips.setText(emptyTips);

                headerViewHolder.llEmptyView.setVisibility(visible?View.VISIBLE:View.GONE);
                headerViewHolder.rlMineCertify.setOnClickListener(v -> {
                    MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Me_Verification");
                    mIPresenter.toCertificate();
                });
                headerViewHolder.rlMineCollection.setOnClickListener(v -> {
                    MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Me_Verification");
                    Intent intent = new Intent(mContext,AccountCollectionActivity.class);
                    mContext.startActivity(intent);
                });
                headerViewHolder.rlMineCommunity.setOnClickListener(v -> {
                    MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Me_Verification");
                    mIPresenter.toCommunity();
                });
                headerViewHolder.rlMineMessage.setOnClickListener(v -> {
                    MobclickAgent.onEvent(mContext.getApplicationContext(), "Auto_Me_Verification");
                    mIPresenter.toNews();
                    // Only hides the badge; count keeps its value, so the next header bind shows
                    // the badge again unless setMessageCount(0) was called.
                    badgeView.setVisibility(View.GONE);
                });
                // The badge is re-targeted and re-counted on every bind, because the header view
                // it attaches to may be a newly created one.
                if(count!=0){
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setTargetView(headerViewHolder.rlMineMessage);
                    badgeView.setBadgeMargin(0,5,15,0);
                    badgeView.setBadgeCount(count);
                }else{
                    badgeView.setVisibility(View.GONE);
                }
                break;
            case NORMAL:
                ItemViewHolder holder = ((ItemViewHolder) viewHolder);
                // Offset by one because the header takes position 0; for example, position 3 shows
                // mTopics index 2.
                Topic topic = mTopics.get(position-1);
                holder.llWarning.setVisibility(View.GONE);
                holder.tvMineMonth.setText(takeOutMonth(topic.time));
                holder.tvMineDay.setText(takeOutDay(topic.time));
                holder.tvMineContent.setText(topic.content);
                holder.tvMineLikeCount.setText(topic.likeCount+"");
                holder.tvMineCommentCount.setText(topic.commentCount+"");
                List<MinePicture> lst = mTopics.get(position-1).imageList;
                // A null or empty image list passes null to the grid; otherwise only each
                // picture's thumbnailUrl is handed over.
                if(lst==null||lst.size()==0){
                    holder.gridImageView.setImagesData(null);
                }else{
                    List<String> pics = new ArrayList<>();
                    for(MinePicture minePicture:lst){
                        pics.add(minePicture.thumbnailUrl);
                    }
                    holder.gridImageView.setImagesData(pics);
                }
                holder.itemView.setOnClickListener(v -> {
                    toForum(topic);
                });
                break;
        }
    }

    /**
     * Builds the page URL by appending a hash route with the topic id to the URL RexxarManager
     * resolves for the rexxar URI. It passes that URL to RexxarActivity inside a Bundle stored
     * under the extra key "bundle".
     */
    private void toForum(Topic topic){
        Bundle bundle = new Bundle();
        String remoteUrl = RexxarManager.getUrlByUri("sohuauto://auto.sohu.com/rexxar");
        bundle.putString("url", remoteUrl+"#!/topic/"+topic.id);
        Intent forumIntent = new Intent(mContext, RexxarActivity.class);
        forumIntent.putExtra("bundle", bundle);
        mContext.startActivity(forumIntent);
    }

    /**
     * Treats time as milliseconds since the epoch; Long.valueOf throws NumberFormatException if it
     * is not a decimal long. The date is formatted as month-day in the default time zone, parsed
     * back (with year 1970) and rendered as the full month name for Locale.CHINESE. Returns null
     * if parsing fails. Example: a timestamp on 5 March gives "03-05", which parses to 5 March
     * 1970, whose month is then named.
     */
    private String takeOutMonth(String time){
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");
        Date date = new Date(Long.valueOf(time));
        String formatted = df.format(date);
        String month = null;
        Date date_month;
        try {
            date_month = df.parse(formatted);
            month = String.format(Locale.CHINESE, "%tB", date_month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * Same input rule as takeOutMonth; returns the two-digit day of month in the default time
     * zone, so a timestamp on the 5th gives "05". If the parse fails, the unparsed date is
     * formatted instead, which yields the same text.
     */
    private String takeOutDay(String time){
        SimpleDateFormat df = new SimpleDateFormat("dd");
        Date date = new Date(Long.valueOf(time));
        String formatted = df.format(date);
        try {
            date = df.parse(formatted);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return df.format(date);
    }

    @Override
    public int getItemCount() {
        // Always at least one for the header, so with no topics the list shows only the header;
        // three topics give four rows.
        return mTopics == null||mTopics.size()==0?1:1+ mTopics.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : NORMAL;
    }

    /**
     * Looks up the header's views once, when the header holder is created.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        View llEmptyView;
        TextView tvEmptyTips;
        RelativeLayout rlMineCollection;
        RelativeLayout rlMineMessage;
        RelativeLayout rlMineCommunity;
        RelativeLayout rlMineCertify;
        ImageView ivMineMessage;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            llEmptyView = itemView.findViewById(R.id.v_empty_view);
            tvEmptyTips = (TextView)itemView.findViewById(R.id.tv_empty_view_tips);
            rlMineCollection = (RelativeLayout) itemView.findViewById(R.id.rl_account_collection);
            rlMineMessage = (RelativeLayout) itemView.findViewById(R.id.rl_account_message);
            rlMineCommunity = (RelativeLayout) itemView.findViewById(R.id.rl_account_community);
            rlMineCertify = (RelativeLayout) itemView.findViewById(R.id.rl_account_certify);
            ivMineMessage = (ImageView) itemView.findViewById(R.id.iv_message);
        }

    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvMineMonth;
        TextView tvMineDay;
        TextView tvMineContent;
        TextView tvMineCommentCount;
        TextView tvMineLikeCount;
        NineGridImageView gridImageView;
        LinearLayout llWarning;

        RelativeLayout rlNetWorkingTip;
        ViewGroup accountTopicContainer;

        /**
         * Each item holder owns its own grid adapter, which loads every thumbnail URL into its
         * ImageView through Glide with a cross-fade.
         */
        private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                Glide.with(context).load(s).crossFade().into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, int index, List<String> list) {
                // Whatever image index was tapped, this opens the same topic page as toForum.
                // getLayoutPosition minus one picks the topic of the row this holder currently
                // shows.
                super.onItemImageClick(context, index, list);
                Bundle bundle = new Bundle();
                String remoteUrl = RexxarManager.getUrlByUri("sohuauto://auto.sohu.com/rexxar");
                bundle.putString("url", remoteUrl+"#!/topic/"+mTopics.get(getLayoutPosition()-1).id);
                Intent forumIntent = new Intent(mContext, RexxarActivity.class);
                forumIntent.putExtra("bundle", bundle);
                mContext.startActivity(forumIntent);
            }
        };


        public ItemViewHolder(View view) {
            super(view);
            tvMineMonth = (TextView) view.findViewById(R.id.tv_mine_topic_month);
            tvMineDay = (TextView) view.findViewById(R.id.tv_mine_topic_day);
            tvMineContent = (TextView) view.findViewById(R.id.tv_mine_content);
            tvMineCommentCount = (TextView) view.findViewById(R.id.tv_mine_comment_count);
            tvMineLikeCount = (TextView) view.findViewById(R.id.tv_mine_like_count);
            gridImageView = (NineGridImageView) view.findViewById(R.id.mine_gridView);
            llWarning = (LinearLayout) view.findViewById(R.id.ll_account_no_topics_warning);
            rlNetWorkingTip = (RelativeLayout) view.findViewById(R.id.rl_news_net_error);

            accountTopicContainer = (ViewGroup) view.findViewById(R.id.ll_account_topic);
            gridImageView.setAdapter(mAdapter);
        }
    }

    /**
     * Does not notify the adapter; the new value is used the next time the header binds.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
