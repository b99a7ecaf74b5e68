/*
 * An older daily-news card built from one fixed layout with four slots: a banner with a rotating
 * title for the first paper, and three rows for papers two to four. setDailyPapers fills the slots
 * only when it gets exactly four papers. It also registers click handlers that log an analytics
 * event with the slot position and open the paper's schema URI through AutoRouter. ExpandAnimation
 * grows the card between the stacked strip's height and the measured expanded height, and its
 * reversed flag holds the expanded or collapsed target shared by clicks, toggleExpand and
 * setExpand. A countdown timer runs while the view is attached and rotates the banner title every
 * two seconds.
 */
package com.sohu.auto.news.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.utils.ImageLoader;
import com.sohu.auto.base.utils.TimeFormatter;
import com.sohu.auto.base.widget.RatioImageView;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.DailyPaper;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.news.utils.NewsReadStatusUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 每日新闻view
 */
@Deprecated
public class DailyPaperView_Old extends RelativeLayout {
    /**
     * Root of the inflated layout; ExpandAnimation replaces its layout params on every frame to
     * set the card height.
     */
    View itemView;

    private RatioImageView banner;
    private TextSwitcher titleSwitcher;

    private TextView oneTitle;
    private TextView twoTitle;
    private TextView threeTitle;

    private TextView oneTag;
    private TextView twoTag;
    private TextView threeTag;

    private TextView oneTime;
    private TextView twoTime;
    private TextView threeTime;

    private TextView oneWatch;
    private TextView twoWatch;
    private TextView threeWatch;

    private TextView oneUserName;
    private TextView twoUserName;
    private TextView threeUserName;

    private TextView oneCommentCount;
    private TextView twoCommentCount;
    private TextView threeCommentCount;

    private TextView dateView;

    private RelativeLayout oneLayout;
    private RelativeLayout twoLayout;
    private RelativeLayout threeLayout;

    private LinearLayout singleLayout;
    // 层叠那条的高度
    private int singleHeight;
    // 展开的总高度
    private int expandedHeight = 0;
    /**
     * Copy of the last accepted four-paper list; the ticker reads it to cycle the banner title.
     */
    List<DailyPaper> papers = new ArrayList<>();

    /**
     * A single reused map; it is cleared before each event so only the Position key is sent.
     */
    private HashMap<String, String> trackParams;

    public DailyPaperView_Old(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DailyPaperView_Old(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated without a parent and added afterwards, so the layout attributes
        // on its root are not applied.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_daily_paper_three, null, false);
        addView(itemView);

        dateView = (TextView) itemView.findViewById(R.id.tv_daily_date);

        banner = (RatioImageView) itemView.findViewById(R.id.riv_banner);
        titleSwitcher = (TextSwitcher) itemView.findViewById(R.id.tv_single_title);

        oneTitle = (TextView) itemView.findViewById(R.id.tv_daily_one_title);
        twoTitle = (TextView) itemView.findViewById(R.id.tv_daily_two_title);
        threeTitle = (TextView) itemView.findViewById(R.id.tv_daily_three_title);

        oneTag = (TextView) itemView.findViewById(R.id.tv_daily_one_tag);
        twoTag = (TextView) itemView.findViewById(R.id.tv_daily_two_tag);
        threeTag = (TextView) itemView.findViewById(R.id.tv_daily_three_tag);

        oneTime = (TextView) itemView.findViewById(R.id.tv_daily_one_time);
        twoTime = (TextView) itemView.findViewById(R.id.tv_daily_two_time);
        threeTime = (TextView) itemView.findViewById(R.id.tv_daily_three_time);

        oneWatch = (TextView) itemView.findViewById(R.id.tv_daily_one_watch);
        twoWatch = (TextView) itemView.findViewById(R.id.tv_daily_two_watch);
        threeWatch = (TextView) itemView.findViewById(R.id.tv_daily_three_watch);

        oneUserName = (TextView) itemView.findViewById(R.id.tv_daily_one_user_name);
        twoUserName = (TextView) itemView.findViewById(R.id.tv_daily_two_user_name);
        threeUserName = (TextView) itemView.findViewById(R.id.tv_daily_three_user_name);

        oneCommentCount = (TextView) itemView.findViewById(R.id.tv_daily_one_comment_count);
        twoCommentCount = (TextView) itemView.findViewById(R.id.tv_daily_two_comment_count);
        threeCommentCount = (TextView) itemView.findViewById(R.id.tv_daily_three_comment_count);

        oneLayout = (RelativeLayout) itemView.findViewById(R.id.rl_daily_one);
        twoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_daily_two);
        threeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_daily_three);

        singleLayout = (LinearLayout) itemView.findViewById(R.id.ll_daily_single);
        // The factory must be set before any setText call, because the switcher builds its
        // TextViews from it; viewFactory is a field initializer, so it is already non-null here.
        titleSwitcher.setFactory(viewFactory);
        // expandAnimation is also a field initializer and exists before init runs; each expand or
        // collapse takes 300 ms.
        expandAnimation.setDuration(300);
        trackParams = new HashMap<>();
        // Runs once after the first layout, when the strip has a real height, and then removes
        // itself so later layouts don't shift the strip again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 在这里界面的宽高都已经正常赋值；
                singleHeight = singleLayout.getMeasuredHeight();
                // Shifting up by the full strip height matches ExpandAnimation at time 1 with
                // reversed false, which is the expanded state the card starts in.
                singleLayout.setTranslationY(-singleHeight);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        singleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flipping the flag before starting makes the animation run toward the other
                // state.
                expandAnimation.reversed = !expandAnimation.reversed;
                startAnimation(expandAnimation);
            }
        });
    }

    /**
     * 显示或者隐藏日报卡片
     */
    public void toggleExpand() {
        if (getVisibility() == GONE) {  // 隐藏时不予响应
            return;
        }
        // The flag flips at once while the animation starts 600 ms later, so setExpand sees the
        // new target immediately.
        expandAnimation.reversed = !expandAnimation.reversed;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(expandAnimation);
            }
        }, 600);
    }

    /**
     * 设置隐藏或展开日报卡片
     *
     * @param expand expand为true时展开
     */
    public void setExpand(boolean expand) {
        if (getVisibility() == GONE) {  //隐藏时不予响应
            return;
        }
        // reversed false means expanded, so equality means the request differs from the current
        // target; for example, expand true while reversed is true (collapsed) toggles to expanded.
        if (expand == expandAnimation.reversed) {
            toggleExpand();
        }
    }

    public void setDailyPapers(final List<DailyPaper> list) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        // The date header is refreshed on every call, even when the list is not accepted.
        dateView.setText(sdf.format(new Date(System.currentTimeMillis())));
        // Any size other than four leaves the previous slots, handlers and papers untouched.
        if (list.size() == 4) {
            papers.clear();
            papers.addAll(list);
            // Item 0 drives the banner (title and image); items 1 to 3 fill the three rows.
            titleSwitcher.setText(list.get(0).title);
            ImageLoader.loadImage(getContext(), R.mipmap.ic_img_default_video, list.get(0).imageUrl, banner,
                    true, 2);
            // The handlers capture list rather than papers; analytics positions 1 to 4 map to list
            // indices 0 to 3.
            banner.setOnClickListener(view -> {
                trackParams.clear();
                trackParams.put("Position", "1");
                MobclickAgent.onEvent(getContext().getApplicationContext(), "DailyNews", trackParams);
                // No title view is passed, so a banner click marks the item read without
                // recoloring anything.
                openPaper(null, list.get(0));
            });
            oneLayout.setOnClickListener(view -> {
                trackParams.clear();
                trackParams.put("Position", "2");
                MobclickAgent.onEvent(getContext().getApplicationContext(), "DailyNews", trackParams);
                openPaper(oneTitle, list.get(1));
            });
            twoLayout.setOnClickListener(view -> {
                trackParams.clear();
                trackParams.put("Position", "3");
                MobclickAgent.onEvent(getContext().getApplicationContext(), "DailyNews", trackParams);
                openPaper(twoTitle, list.get(2));
            });
            threeLayout.setOnClickListener(view -> {
                trackParams.clear();
                trackParams.put("Position", "4");
                MobclickAgent.onEvent(getContext().getApplicationContext(), "DailyNews", trackParams);
                openPaper(threeTitle, list.get(3));
            });
            oneTitle.setText(list.get(1).title);
            twoTitle.setText(list.get(2).title);
            threeTitle.setText(list.get(3).title);
            // cG3 is used for read items and cG1 for unread ones; openPaper applies the same cG3
            // right after a click.
            oneTitle.setTextColor(ContextCompat.getColor(getContext(),
                    NewsReadStatusUtils.isRead(list.get(1).newsId) ? R.color.cG3 : R.color.cG1));
            twoTitle.setTextColor(ContextCompat.getColor(getContext(),
                    NewsReadStatusUtils.isRead(list.get(2).newsId) ? R.color.cG3 : R.color.cG1));
            threeTitle.setTextColor(ContextCompat.getColor(getContext(),
                    NewsReadStatusUtils.isRead(list.get(3).newsId) ? R.color.cG3 : R.color.cG1));
            oneTag.setText(list.get(1).tag);
            twoTag.setText(list.get(2).tag);
            threeTag.setText(list.get(3).tag);
            oneTime.setText(TimeFormatter.formatTime(list.get(1).timestamp));
            twoTime.setText(TimeFormatter.formatTime(list.get(2).timestamp));
            threeTime.setText(TimeFormatter.formatTime(list.get(3).timestamp));
            // The expanded height is measured on the first fill, or again when the current height
            // is larger than the stored one; otherwise the stored value stays as the animation
            // target.
            if (expandedHeight == 0 || itemView.getHeight() > expandedHeight) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 在这里界面的宽高都已经正常赋值；
                        expandedHeight = itemView.getMeasuredHeight();
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    private ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            TextView text = new TextView(getContext());
            text.setTextAppearance(getContext(), R.style.DailySingleItemTitleStyle);
            return text;
        }
    };

    /**
     * Marks the paper read, greys its title if one is given, and routes by the paper's schema URI.
     */
    private void openPaper(TextView titleTv, DailyPaper paper) {
        NewsReadStatusUtils.readNews(paper.newsId);
        if (titleTv != null) {
            titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.cG3));
        }
        Uri uri = Uri.parse(paper.schemaUrl);
        AutoRouter.getInstance().openUri(uri);
    }

    private final ExpandAnimation expandAnimation = new ExpandAnimation();

    /**
     * Interpolates the strip offset and the card height together; the outer reversed flag selects
     * the direction.
     */
    public class ExpandAnimation extends Animation {
        public boolean reversed = false;

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            int height;
            // Mapping t to 1 − t lets the same formulas play the collapse backwards.
            if (reversed) {
                interpolatedTime = 1f - interpolatedTime;
            }

            singleLayout.setTranslationY(-singleHeight * interpolatedTime);
            // For example, with singleHeight 100, expandedHeight 400 and t 0.5, the height is 100
            // + 300 × 0.5 = 250.
            height = (int) (singleHeight + (expandedHeight - singleHeight) * interpolatedTime);
            // These are RelativeLayout params because the class extends RelativeLayout, which
            // matches itemView's parent.
            itemView.setLayoutParams(new LayoutParams(itemView.getWidth(), height));

        }

        /**
         * Jumps straight to the end state of the current direction; it is used when a running
         * animation is cut off.
         */
        public void snapToState() {
            float interpolatedTime = reversed ? 0f : 1f;
            singleLayout.setTranslationY(-singleHeight * interpolatedTime);

            int height = (int) (singleHeight + (expandedHeight - singleHeight) * interpolatedTime);
            itemView.setLayoutParams(new LayoutParams(itemView.getWidth(), height));
        }


    }

    /**
     * The Long.MAX_VALUE duration with a 2000 ms interval makes the timer tick for as long as it
     * is not cancelled.
     */
    private CountDownTimer ticker = new CountDownTimer(Long.MAX_VALUE, 2000) {
        // Kept in the timer object, so the count carries on across detach and reattach.
        int tickCount = 0;

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            if (titleSwitcher != null && papers.size() != 0) {
                // The modulo cycles through the papers; with four papers, ticks 1, 2, 3 and 4 show
                // indices 1, 2, 3 and 0.
                DailyPaper item = papers.get(tickCount % papers.size());
                titleSwitcher.setText(item.title);
            }
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Finishes any running expand animation at its end state before the view leaves the
        // window.
        stopAnimation();
        ticker.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ticker.start();
    }

    private void stopAnimation() {
        // Acts only on an animation that is mid-run; an idle or finished one is left alone.
        if (expandAnimation.hasStarted() && !expandAnimation.hasEnded()) {
            expandAnimation.cancel();
            clearAnimation();
            expandAnimation.snapToState();
        }
    }
}
