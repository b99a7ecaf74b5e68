/*
 * Lists the options of one topic with their text and agree counts, and marks an agreed option as
 * selected. A tap goes to the listener with mTopicId only while no option in mOptions is agreed
 * and a listener is set. The adapter itself never changes counts or the agreed flag. The topic id
 * is set through bindTopic or setTopicId; until then 0 is passed with each tap.
 */
package com.sohu.auto.news.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.TopicOptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Vote option list: shows each option's content and votes; if not voted yet, tapping an option passes it to the listener to vote
 */
public class VoteOptionAdapter extends RecyclerView.Adapter<VoteOptionAdapter.OptionHolder> {

    private List<TopicOptionModel> mOptions = new ArrayList<>();
    private long mTopicId;
    private OnAgreeClickedListener mOnAgreeClickedListener;

    public void bindTopic(Integer topicId) {
        mTopicId = topicId;
    }

    public void setTopicId(long topicId) {
        mTopicId = topicId;
    }

    /**
     * Replaces the contents with the given options, or empties the list when given null. Unlike
     * addOption and reset, it sends no change notification itself.
     */
    public void setOptions(List<TopicOptionModel> options) {
        mOptions.clear();
        if (options != null) {
            mOptions.addAll(options);
        }
    }

    public void addOption(TopicOptionModel option) {
        mOptions.add(option);
        // The new option is last, so its position is size minus one: with three options already
        // present, it is inserted at position 3.
        notifyItemInserted(mOptions.size() - 1);
    }

    public void reset() {
        mOptions.clear();
        notifyDataSetChanged();
    }

    public void setOnAgreeClickedListener(OnAgreeClickedListener listener) {
        mOnAgreeClickedListener = listener;
    }

    /**
     * No more voting once any option has been voted
     */
    private boolean hasVoted() {
        // A single agreed option is enough to block voting, and an empty list counts as not voted.
        for (TopicOptionModel option : mOptions) {
            if (option.agreed) {
                return true;
            }
        }
        return false;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vote_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        TopicOptionModel option = mOptions.get(position);
        holder.contentTv.setText(option.content);
        holder.countTv.setText(String.valueOf(option.agreeCount));
        holder.itemView.setSelected(option.agreed);
        holder.itemView.setOnClickListener(v -> {
            // hasVoted is checked at tap time against the current list, not against the state when
            // the row was bound.
            if (!hasVoted() && mOnAgreeClickedListener != null) {
                mOnAgreeClickedListener.onAgreeClicked(mTopicId, option);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        TextView contentTv;
        TextView countTv;

        OptionHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.tv_vote_option_content);
            countTv = (TextView) itemView.findViewById(R.id.tv_vote_option_count);
        }
    }

    public interface OnAgreeClickedListener {
        void onAgreeClicked(long topicId, TopicOptionModel option);
    }
}
