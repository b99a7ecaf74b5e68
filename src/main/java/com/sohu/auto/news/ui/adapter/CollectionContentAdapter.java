/*
 * Shows a list of news items as rows with title, publish time and picture, using one row layout
 * and one view type. setDataSource swaps in the whole list and redraws every row; until it is
 * called the list is null and getItemCount reports zero rows. A tap on a row opens the news detail
 * route for that item's id. A long press goes to the listener set through
 * setItemLongClickListener, along with the row's current adapter position.
 */
package com.sohu.auto.news.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.news.News;

import java.util.List;

public class CollectionContentAdapter extends RecyclerView.Adapter {

    /**
     * The only view type the adapter reports: getItemViewType returns it for every position, so
     * onBindViewHolder always takes this branch.
     */
    public static final int SectionNewsONE = 0;
    private List<News> mNews;
    private Context mContext;
    private OnItemLongClickListener onItemLongClickListener;

    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public CollectionContentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list reach the rows only after
     * another notify call.
     */
    public void setDataSource(List<News> lstNews) {
        this.mNews = lstNews;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionNewsOneViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_style_1_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case SectionNewsONE:
                bindSectionNewsOne((SectionNewsOneViewHolder) holder, position);
                break;
        }
    }

    /**
     * Each field is read from mNews at bind time. The click handlers below look up the position
     * when the event fires instead, because a recycled or moved holder can sit at a different
     * position than when it was bound.
     */
    private void bindSectionNewsOne(final SectionNewsOneViewHolder holder, final int position) {
        holder.tvTitle.setText(mNews.get(position).getTitle());
        holder.tvTime.setText(TimeUtils.getNewsShowTime(mNews.get(position).getPublishedAt()));
        ImageLoadUtils.load(mContext, mNews.get(position).getImage(), holder.ivPicture);
        holder.rlContent.setOnLongClickListener(v -> {
            int newPos = 0;
            if(onItemLongClickListener != null){
                newPos = holder.getAdapterPosition();
                onItemLongClickListener.onItemLongClick(v, newPos);
            }
            // The long press is consumed only when a long-click listener handled it.
            return onItemLongClickListener != null;
        });
        holder.rlContent.setOnClickListener(v -> {
            int newPos = holder.getAdapterPosition();
            // The news id is joined with an empty string to turn it into the text value the route
            // parameter takes.
            RouterManager.getInstance().createUri("/news/textNewsDetail")
                    .addParams("newsId", mNews.get(newPos).getNews_id() + "").buildByUri();
        });

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so no item is bound before
        // setDataSource supplies one.
        return mNews != null && mNews.size() != 0 ? mNews.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return SectionNewsONE;
    }

    private class SectionNewsOneViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContent;

        TextView tvTitle;
        TextView tvTime;
        ImageView ivPicture;

        public SectionNewsOneViewHolder(View itemView) {
            super(itemView);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_news_style_1_content);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_news_style_1_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_news_style_1_time);
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_news_style_1_pic);
        }
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View view, int position);
    }

}
