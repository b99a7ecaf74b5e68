/*
 * Shows a list of DailyPaper items as image-and-title rows, coloring each title by its read status
 * from NewsReadStatusUtils. setData copies the caller's list into mPapers and redraws everything,
 * and binding reads from that copy by position. A tap records the news id as read, greys the title
 * right away, and routes to the item's schemaUrl when one is present.
 */
package com.sohu.auto.news.ui.adapter;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.DailyPaper;
import com.sohu.auto.news.utils.NewsReadStatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily news list: a picture and a title per item; opening one marks it read and opens it by schemaUrl
 */
public class DailyPaperAdapter extends RecyclerView.Adapter<DailyPaperAdapter.PaperHolder> {

    /**
     * The adapter owns this copy. setData replaces its contents instead of keeping the caller's
     * list, so later changes to that list are not seen here.
     */
    private List<DailyPaper> mPapers = new ArrayList<>();

    public void setData(List<DailyPaper> papers) {
        mPapers.clear();
        mPapers.addAll(papers);
        notifyDataSetChanged();
    }

    @Override
    public PaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaperHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_paper, parent, false));
    }

    @Override
    public void onBindViewHolder(PaperHolder holder, int position) {
        DailyPaper paper = mPapers.get(position);
        holder.titleTv.setText(paper.title);
        // Read items use cG3 and unread items cG1. The click handler sets the same cG3, so a
        // tapped row already matches how it will look when it is next bound.
        holder.titleTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                NewsReadStatusUtils.isRead(paper.newsId) ? R.color.cG3 : R.color.cG1));
        ImageLoadUtils.load(holder.itemView.getContext(), paper.imageUrl, holder.imageIv);
        // The listener is set again on every bind, so a recycled row always acts on the paper now
        // bound to it.
        holder.itemView.setOnClickListener(v -> {
            NewsReadStatusUtils.readNews(paper.newsId);
            holder.titleTv.setTextColor(ContextCompat.getColor(v.getContext(), R.color.cG3));
            if (paper.schemaUrl != null) {
                AutoRouter.getInstance().openUri(Uri.parse(paper.schemaUrl));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPapers.size();
    }

    static class PaperHolder extends RecyclerView.ViewHolder {
        ImageView imageIv;
        TextView titleTv;

        PaperHolder(View itemView) {
            super(itemView);
            imageIv = (ImageView) itemView.findViewById(R.id.iv_daily_paper);
            titleTv = (TextView) itemView.findViewById(R.id.tv_daily_paper_title);
        }
    }
}
