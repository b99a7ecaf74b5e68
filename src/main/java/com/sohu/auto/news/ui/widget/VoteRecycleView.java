/*
 * A RecyclerView that lists vote options for a topic, creating its own vertical
 * LinearLayoutManager and VoteOptionAdapter in every constructor. setOptions binds a topic id and
 * an option list to the adapter and refreshes the display. The other public methods forward
 * straight to the adapter and rely on init having created it.
 */
package com.sohu.auto.news.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.sohu.auto.news.entity.TopicOptionModel;

import com.sohu.auto.news.ui.adapter.VoteOptionAdapter;

import java.util.List;

public class VoteRecycleView extends RecyclerView {

    private Context context;
    private VoteOptionAdapter adapter;

    public VoteRecycleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VoteRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VoteRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // Uses the stored context passed to the constructor for a vertical list.
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new VoteOptionAdapter();
        setAdapter(adapter);
    }

    public void setOptions(Integer topicId, List<TopicOptionModel> options) {
        // A null topicId ignores the whole call, leaving the current options shown.
        if (topicId != null) {
            if (adapter == null) {
                adapter = new VoteOptionAdapter();
            }
            adapter.bindTopic(topicId);
            adapter.setOptions(options);
            // Reattaches the adapter if the RecyclerView is holding a different one; otherwise
            // notifyDataSetChanged redraws the new options.
            if (getAdapter() != adapter) {
                setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setTopicId(long topicId) {
        adapter.setTopicId(topicId);
    }

    public void setOnAgreeClickedListener(VoteOptionAdapter.OnAgreeClickedListener listener) {
        adapter.setOnAgreeClickedListener(listener);
    }

    public void addOption(TopicOptionModel option) {
        adapter.addOption(option);
    }

    public void reset() {
        adapter.reset();
    }

}
