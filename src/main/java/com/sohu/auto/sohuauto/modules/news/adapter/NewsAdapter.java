/*
 * Drives the main news list: position 0 is a fixed header of shortcut buttons, the next
 * topEventList.size() positions show top events, the rest show News items, and an optional last
 * row shows a loading spinner. getItemCount and getItemViewType define that layout,
 * onCreateViewHolder inflates a holder per view type, and onBindViewHolder picks a bind method by
 * holder class and position. The adapter is also the click listener of the header buttons and
 * starts one screen per button. Both lists are stored as passed in and getNewsList returns the
 * same list, so a caller's changes to them show once the adapter is notified.
 */
package com.sohu.auto.sohuauto.modules.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.sohu.obdlib.module.CarTrackingActivity;
import com.sohu.auto.driverhelperlib.activity.ViolationActivity;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.common.activity.WebViewActivity;
import com.sohu.auto.sohuauto.modules.news.entitys.News;
import com.sohu.auto.sohuauto.modules.news.entitys.TopEvent;
import com.sohu.auto.sohuauto.modules.searchcar.activity.NewCarsActivity;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.StringUtils;

import java.util.List;

public class NewsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * View type codes; FOOTER is only produced while setLoaddingMoreShowState(true) is in effect.
     */
    public static final int HEADER = 0;
    public static final int TOP = 1;
    public static final int NORMAL = 2;
    public static final int FOOTER = 3;
    private List<TopEvent> topEventList;
    private List<News> newsList;
    private Context context;

    private boolean mIsFooterEnable;

    /**
     * Both lists are stored without copying; getItemCount and getItemViewType call size() on them,
     * so both must be non-null.
     */
    public NewsAdapter(List<News> newsList, List<TopEvent> topEventList, Context context) {
        this.topEventList = topEventList;
        this.newsList = newsList;
        this.context = context;
    }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder viewHolder;
    switch (viewType) {
        case HEADER:
            viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_news_list, parent, false));
            break;
        case TOP:
            viewHolder = new TopEventViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_top_event, parent, false));
            break;
        case FOOTER:
            viewHolder = new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_base_progress, parent, false));
            break;
        default:
            viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_news, parent, false));
            break;

    }
    return viewHolder;
}

    @Override
    public int getItemCount() {

        // The +1 is the header, which is always present, and the footer adds one more when
        // enabled; e.g. 2 top events, 3 news and footer on give 7 rows.
        int count = newsList.size() + topEventList.size() + 1;
        if (mIsFooterEnable) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        } else if (position <= topEventList.size()) {
            return TOP;
        } else if (mIsFooterEnable && getItemCount() - 1 == position) {
            return FOOTER;
        } else
            return NORMAL;
    }


    public List<News> getNewsList() {
        return newsList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // The footer is tested first, by holder type, because its position would otherwise fall
        // into the news branch and be cast to ViewHolder.
        if (viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        } else if (position == 0) {
            bindHeaderView(viewHolder);
        } else if (position <= topEventList.size()) {
            bindTopEventView(viewHolder, position);
        } else {
            // Subtracting 1 removes the header; bindItemView then removes the top-event count.
            bindItemView(viewHolder, position - 1);
        }
    }

    /**
     * Registers the adapter as the listener on all five header shortcuts; onClick tells them apart
     * by view id.
     */
    private void bindHeaderView(RecyclerView.ViewHolder viewHolder) {

        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.llSpecialCars.setOnClickListener(this);
        headerViewHolder.llNewCars.setOnClickListener(this);
        headerViewHolder.llUsedCars.setOnClickListener(this);
        headerViewHolder.llIllegalDriving.setOnClickListener(this);
        headerViewHolder.llNewEnergy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built on every click but launched only by the two web-page shortcuts, which each set
        // type 1, a title and a url extra; the other branches start their own intents.
        Intent toWebViewActivity = new Intent(context,WebViewActivity.class);
        switch (v.getId()) {
            case R.id.ll_special_cars:
                Intent driverHelperIntent = new Intent(context,
                        CarTrackingActivity.class);
                context.startActivity(driverHelperIntent);
                break;
            case R.id.ll_new_cars:
                Intent intentNewCarsActivity = new Intent(context,
                        NewCarsActivity.class);
                context.startActivity(intentNewCarsActivity);
                break;
            case R.id.ll_used_cars:
                toWebViewActivity.putExtra("type", 1);
                toWebViewActivity.putExtra("title", "二手车查询");
                toWebViewActivity.putExtra("url", "http://m.2sc.sohu.com");
                context.startActivity(toWebViewActivity);
                break;
            case R.id.ll_illegal_driving:
                Intent intent = new Intent(context, ViolationActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_new_energy:
                toWebViewActivity.putExtra("type", 1);
                toWebViewActivity.putExtra("title", "E电园");
                toWebViewActivity.putExtra("url", "http://db.m.auto.sohu.com/newenergy/index.shtml");
                context.startActivity(toWebViewActivity);
                break;
        }
    }

    private void bindItemView(RecyclerView.ViewHolder viewHolder, int position) {
        // Worked example: with 2 top events, adapter position 4 arrives here as 3, and 3 - 2 = 1
        // selects newsList.get(1).
        position = position - topEventList.size();
        ViewHolder holder = (ViewHolder) viewHolder;
        News news = newsList.get(position);
        // Visibility is set in both branches because holders are recycled, so a row without a
        // picture must hide an image view that an earlier row made visible.
        if (StringUtils.isEmpty(news.picUrl)) {
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            // The trimmed URL is passed with 210 and 140 to StringUtils.resizePics, and the URL it
            // returns is the one loaded into the view.
            String newUrl = StringUtils.resizePics(news.picUrl.trim(),
                    210, 140);
            ImageLoaderUtils.loadImage(
                    newUrl,
                    holder.ivPic);
        }
        // A blank author falls back to the author_no_name string resource; the title is
        // HTML-unescaped before display.
        holder.tvAuthor.setText(StringUtils.isEmpty(news.author) ? context.getString(R.string.author_no_name) : news.author);
        holder.tvTitle.setText(StringUtils.unescapeHtml(news.title));
        // A zero comment count hides the whole count block; the text is still set, so a recycled
        // holder does not keep an old number.
        holder.llCommentCount.setVisibility(news.commentCount == 0 ? View.GONE : View.VISIBLE);
        holder.tvCommentCount.setText(String.valueOf(news.commentCount));

    }

    private void bindTopEventView(RecyclerView.ViewHolder viewHolder, int position) {
        TopEventViewHolder holder = (TopEventViewHolder) viewHolder;
        // The top event at adapter position p is topEventList.get(p - 1), since the header takes
        // position 0; a null entry leaves the recycled holder's earlier content.
        TopEvent item = topEventList.get(position - 1);
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.author.setText(item.getAuthor());
            holder.tag.setText(item.getTag());
            ImageLoaderUtils.loadImage(item.getPicUrl(), holder.pic);
        }
    }

    /**
     * Toggles the footer row; this changes getItemCount, so the caller must notify the adapter
     * afterwards.
     */
    public void setLoaddingMoreShowState(boolean isShow) {
        mIsFooterEnable = isShow;
    }

    public boolean getLoaddingMoreShowState() {
        return mIsFooterEnable;
    }

    public class ProgressViewHolder extends BaseViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Header holder; each of its five layouts is a shortcut whose id selects a branch in onClick.
     */
    private class HeaderViewHolder extends BaseViewHolder {
        LinearLayout llSpecialCars;
        LinearLayout llNewCars;
        LinearLayout llUsedCars;
        LinearLayout llIllegalDriving;
        LinearLayout llNewEnergy;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            llSpecialCars = (LinearLayout) itemView.findViewById(R.id.ll_special_cars);
            llNewCars = (LinearLayout) itemView.findViewById(R.id.ll_new_cars);
            llUsedCars = (LinearLayout) itemView.findViewById(R.id.ll_used_cars);
            llIllegalDriving = (LinearLayout) itemView.findViewById(R.id.ll_illegal_driving);
            llNewEnergy = (LinearLayout) itemView.findViewById(R.id.ll_new_energy);
        }
    }


    /**
     * Holder for a News row from list_item_news; ivPic and llCommentCount get their visibility
     * reset on every bind.
     */
    private class ViewHolder extends BaseViewHolder {
        LinearLayout llRoot;
        ImageView ivPic;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvCommentCount;
        LinearLayout llCommentCount;

        public ViewHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic_url);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            llCommentCount = (LinearLayout) itemView.findViewById(R.id.ll_comment_count);
        }
    }

    /**
     * Holder for a top-event row inflated from list_item_top_event.
     */
    private class TopEventViewHolder extends BaseViewHolder {
        ImageView pic;
        TextView title;
        TextView tag;
        TextView author;

        public TopEventViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic_url);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            tag = (TextView) itemView.findViewById(R.id.tag);
            author = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }
}
