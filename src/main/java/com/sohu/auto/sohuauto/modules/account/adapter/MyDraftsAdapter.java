/*
 * Binds saved forum topics into RecyclerView rows, inflating one list_item_my_draft view per
 * topic. setNewForumTopics only swaps the list reference and does not notify, so the rows change
 * only after the caller triggers a refresh.
 */
package com.sohu.auto.sohuauto.modules.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.NewForumTopic;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;

import java.util.List;

/**
 * My drafts: each row shows the title (the content when untitled) and the saved time.
 */
public class MyDraftsAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewForumTopic> mNewForumTopics;

    public MyDraftsAdapter(Context context, List<NewForumTopic> newForumTopics) {
        mContext = context;
        mNewForumTopics = newForumTopics;
    }

    public void setNewForumTopics(List<NewForumTopic> newForumTopics) {
        mNewForumTopics = newForumTopics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_my_draft, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        ViewHolder holder = (ViewHolder) viewHolder;
        NewForumTopic topic = mNewForumTopics.get(i);
        String title = topic.getTitle();
        // A null or empty title falls back to the content: title "" with content "hello" shows
        // "hello".
        holder.tvTitle.setText(title == null || title.length() == 0 ? topic.getContent() : title);
        // The creation time is shown with the pattern year-month-day hour:minute.
        holder.tvTime.setText(TimeUtil.formatTimeData("yyyy-MM-dd HH:mm", topic.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any drafts are
        // loaded.
        return mNewForumTopics == null ? 0 : mNewForumTopics.size();
    }

    /**
     * Finds both text views once per inflated row, so each bind only sets text.
     */
    private class ViewHolder extends BaseAdapter.BaseViewHolder {
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_draft_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_draft_time);
        }
    }
}
