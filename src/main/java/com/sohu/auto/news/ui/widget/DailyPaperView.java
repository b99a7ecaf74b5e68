/*
 * Shows daily news items as a horizontally scrolling list inside a RelativeLayout, building its
 * children from a merge layout and wiring a RecyclerView to a DailyPaperAdapter during
 * construction. Callers then pass data through setDailyPapers, which hides the whole view for a
 * null or empty list and otherwise makes it visible and hands the list to the adapter.
 */
package com.sohu.auto.news.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.DailyPaper;

import com.sohu.auto.news.ui.adapter.DailyPaperAdapter;

import java.util.List;

/**
 * 每日新闻view
 */
public class DailyPaperView extends RelativeLayout {

    private RecyclerView recyclerView;
    private DailyPaperAdapter adapter;

    public DailyPaperView(Context context) {
        // Chains to the three-argument constructor, so init runs once for each instance, whichever
        // constructor is used.
        this(context, null);
    }

    public DailyPaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 动态添加子控件， 子控件负责绑定数据和相关逻辑
        LayoutInflater.from(context).inflate(R.layout.merge_daily_paper_view, this, true);
        // The lookup only succeeds after the inflate above, because the RecyclerView comes from
        // the merged layout.
        recyclerView = (RecyclerView) findViewById(R.id.rv_daily_papers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // setDailyPapers relies on this adapter, which is created here before any data arrives.
        adapter = new DailyPaperAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置每日新闻数据集合
     *
     * @param list
     */
    public void setDailyPapers(List<DailyPaper> list) {
        if (list == null || list.isEmpty()) {
            // 异常或者空数据时隐藏列表
            setVisibility(GONE);
            return;
        }
        // A non-empty list shows the view again, even if an earlier empty call hid it.
        if (adapter != null) {
            setVisibility(VISIBLE); // 有数据时显示列表
            adapter.setData(list);
        }
    }
}
