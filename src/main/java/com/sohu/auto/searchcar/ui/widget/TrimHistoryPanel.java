package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.db.CarsViewHistoryDBDao;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;
import com.sohu.auto.searchcar.ui.adapter.ViewHistoryAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Browsing history panel sliding in from the right over the page content; tapping an entry opens that model's summary, tapping the blank area closes it.
 */
public class TrimHistoryPanel {

    /**
     * Milliseconds, used for both sliding in and sliding out.
     */
    private static final long DURATION = 250;

    private final Context context;
    private final View panel;
    private final View content;
    private final RecyclerView list;
    private final TextView emptyView;
    /**
     * This is the container the panel is added to; it is null while hidden and is cleared only
     * after the hide animation finishes.
     */
    private ViewGroup parent;
    private String eventId;
    private boolean animating;

    public TrimHistoryPanel(Context context) {
        this.context = context;
        panel = LayoutInflater.from(context).inflate(R.layout.panel_trim_history, null);
        content = panel.findViewById(R.id.ll_history_panel_content);
        list = (RecyclerView) panel.findViewById(R.id.rv_history_panel);
        emptyView = (TextView) panel.findViewById(R.id.tv_history_panel_empty);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The panel root fills the container, so a tap outside the content area hides it.
        panel.setOnClickListener(v -> hide());
        // Setting a listener makes the content clickable, so it takes the touch and the root's
        // hide listener does not fire.
        content.setOnClickListener(v -> {
            // Clicks inside the panel do not close it
        });
    }

    /**
     * Tracking event id sent when an entry is tapped
     */
    public void setEventId(String eventId) {
        // While this is null, tapping an entry sends no tracking event.
        this.eventId = eventId;
    }

    /**
     * Reads the browsing history and covers container with it
     */
    public void show(View container) {
        // A container that is not a ViewGroup is ignored without error.
        if (isVisible() || animating || !(container instanceof ViewGroup)) {
            return;
        }
        // The history is read anew on every show, so the entries reflect the latest database
        // contents.
        List<SearchByConditionCar> history = new CarsViewHistoryDBDao(context).GetViewHistoryList();
        ViewHistoryAdapter adapter = new ViewHistoryAdapter(context, history);
        // position indexes the same history list this adapter was built from.
        adapter.setItemClickListener((view, position) -> {
            if (eventId != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("Type", "History_item");
                MobclickAgent.onEvent(context.getApplicationContext(), eventId, params);
            }
            AutoRouter.getInstance().build("/searchCar/modelSummary")
                    .withString("modelId", history.get(position).modelId).navigation();
            hide();
        });
        list.setAdapter(adapter);
        emptyView.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);

        parent = (ViewGroup) container;
        parent.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the content moves; 1f means offset by its own full width, and it ends at its
        // laid-out place.
        animate(1f, 0f, null);
    }

    public void hide() {
        if (!isVisible() || animating) {
            return;
        }
        // Removal waits for the slide-out so the animation stays visible.
        animate(0f, 1f, () -> {
            parent.removeView(panel);
            parent = null;
        });
    }

    public boolean isVisible() {
        // Both checks are needed: this is false if the panel was detached by other means while
        // parent is still set.
        return parent != null && panel.getParent() == parent;
    }

    public boolean isAnimating() {
        return animating;
    }

    private void animate(float fromX, float toX, Runnable end) {
        // The X offsets are fractions of the content's own width; Y stays fixed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // The flag is cleared before end runs, so the end callback may start another show
                // or hide.
                animating = false;
                if (end != null) {
                    end.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        // The flag is set before starting so calls made during the animation are rejected.
        animating = true;
        content.startAnimation(animation);
    }
}
