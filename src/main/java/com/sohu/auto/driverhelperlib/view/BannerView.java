/*
 * Shows a paged banner whose first real page is a weather view, followed by one image page per
 * banner from the application, with a padding copy at each end so paging wraps around. A Timer
 * thread ticks every second and hands message 1 to a handler; once four ticks pass without a page
 * change, the pager advances one page. When a padding page is selected, onPageSelected schedules
 * message 2 or 3, which jumps without animation to the matching real page at the other end. Pages
 * exist only after updateView runs; the timer starts in the constructor and is cancelled on
 * detach.
 */
package com.sohu.auto.driverhelperlib.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.PromotionActivity;
import com.sohu.auto.driverhelperlib.adapter.BannerPagerAdapter;
import com.sohu.auto.driverhelperlib.entity.Banner;
import com.sohu.auto.driverhelperlib.utils.IntentUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Context mContext;
    private LayoutInflater mInflate;
    private WeatherView weatherView;  //天气信息
    private ViewPager vpBanner;
    private LinearLayout llIndicator;  //首页轮播图片指示点
    /**
     * Second weather instance used as the trailing padding page, because one View cannot sit in
     * two pages at once.
     */
    private WeatherView tempWeatherView;
    private List<Banner> bannerList;   //存放B1轮播banner图片
    /**
     * Pages handed to the adapter, padding included; with n banners it holds n + 3 views.
     */
    private List<View> mViews;
    /**
     * Real pages only, weather first and then one per banner; its size decides how many indicator
     * dots exist.
     */
    private List<View> tempViews;
    /**
     * Timer ticks since the last page selection; onPageSelected resets it to 0.
     */
    private int count = 0;
    /**
     * Tick count before auto-advance; at the 1000 ms timer period this is about four seconds.
     */
    private static final int COUNTDOWN = 4;
    private Timer timer = new Timer();
    private TimerTask task = null;
    private Handler mHandler = null;

    // 在使用handler对象时执行的核心动作，对被包装成一个消息放入消息队列的消息的逻辑处理
    private static class MyHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a detached view reachable.
         */
        private WeakReference<BannerView> refInstance;

        public MyHandler(BannerView instance) {
            refInstance = new WeakReference<BannerView>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerView instance = refInstance.get();
            // Until updateView has built pages, every message is ignored.
            if (instance == null || instance.mViews == null || instance.mViews.size() == 0) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // A lone page never auto-advances.
                    if (instance.mViews.size() != 1) {
                        instance.count++;
                        // The test is for equality, so if count passes four without a page
                        // selection resetting it, advancing stops until the next selection.
                        if (COUNTDOWN == instance.count) {
                            instance.vpBanner.setCurrentItem(instance.vpBanner.getCurrentItem() + 1, true);
                        }
                    }
                    break;
                // The trailing weather copy was reached; index 1 is the real weather page.
                case 2:
                    instance.vpBanner.setCurrentItem(1, false);
                    break;
                // The leading copy of the last banner was reached; size - 2 is the real last
                // banner. With two banners, mViews is [copy of b2, weather, b1, b2, weather copy],
                // size 5, so this jumps to index 3.
                case 3:
                    int position = instance.mViews.size() - 2;
                    instance.vpBanner.setCurrentItem(position, false);
                    break;
            }
        }
    }

    /**
     * 相当于线程类的 Runnable接口
     *
     */
    private static class MyTimerTask extends TimerTask {

        private WeakReference<BannerView> refInstance;

        public MyTimerTask(BannerView instance) {
            refInstance = new WeakReference<BannerView>(instance);
        }

        @Override
        public void run() {
            BannerView instance = refInstance.get();
            if (instance != null) {
                // run executes on the Timer thread, so the pager is not touched here; the message
                // carries the tick to the handler.
                Message message = new Message();
                message.what = 1;
                instance.mHandler.sendMessage(message);
            }
        }
    }

    public BannerView(Context context) {
        super(context);
        mContext = context;
        mViews = new ArrayList<View>();
        tempViews = new ArrayList<View>();
        mHandler = new MyHandler(this);
        // The task must exist before initView schedules it.
        task = new MyTimerTask(this);
        initView();
    }

    private void initView() {
        mInflate = LayoutInflater.from(mContext);
        View view = mInflate.inflate(R.layout.banner_view_simple, this);
        vpBanner = (ViewPager) view.findViewById(R.id.vp_first_page_banner);
        llIndicator = (LinearLayout) view.findViewById(R.id.ll_first_page_banner_indicator);
        weatherView = new WeatherView(mContext);
        tempWeatherView = new WeatherView(mContext);
        // First tick after one second, then one every second.
        timer.schedule(task, 1000, 1000);
    }

    public void updateView() {
        bannerList = new ArrayList<Banner>();
        bannerList = AutoApplication.getInstance().banners;
        getViews();
        vpBanner.setAdapter(new BannerPagerAdapter(mViews));
        vpBanner.setOnPageChangeListener(this);
        // Index 1 is the first real page because index 0 is the leading padding copy.
        vpBanner.setCurrentItem(1, false);
        // Dot 0 matches page 1, since dots are numbered from the first real page.
        updateIndicatorLl(0);
        weatherView.resetWeather();
        weatherView.resetRestrictionResult();
        tempWeatherView.resetWeather();
        tempWeatherView.resetRestrictionResult();
    }

    private void getViews() {
        mViews.clear();
        tempViews.clear();
        tempViews.add(weatherView);

        if (bannerList != null && bannerList.size() != 0) {
            for (Banner banner : bannerList) {
                tempViews.add(getBannerView(banner));
            }
        }

        // With no banners, only the weather page exists and no padding is added, so nothing wraps.
        if (tempViews.size() == 1) {
            mViews.add(tempViews.get(0));
        } else {
            // A fresh view of the last banner, shown before the weather page so swiping backwards
            // appears to wrap.
            mViews.add(getBannerView(bannerList.get(bannerList.size() - 1)));
            for (View view : tempViews) {
                mViews.add(view);
            }
            mViews.add(tempWeatherView);
        }
    }

    /**
     * The image loads asynchronously through Picasso; only banners with a non-empty link get the
     * banner as a tag and a click listener, so onClick can read the tag.
     */
    private View getBannerView(Banner banner) {
        View view = mInflate.inflate(R.layout.view_banner, null);
        ImageView bannerIv = (ImageView) view.findViewById(R.id.bannerIv);
        Picasso.with(mContext).load(banner.pic).into(bannerIv);
        if (!StringUtils.isEmpty(banner.link)) {
            bannerIv.setTag(banner);
            bannerIv.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Builds one dot per real page and highlights selectId. Padding pages map to -1 or n + 1,
     * which match no dot, so all dots stay dim until the wrap jump selects a real page.
     */
    private void updateIndicatorLl(int selectId) {
        llIndicator.removeAllViews();
        if (tempViews.size() != 1) {
            for (int i = 0; i < tempViews.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                if (i == selectId) {
                    imageView.setImageResource(R.drawable.shape_round_w1);
                } else {
                    imageView.setImageResource(R.drawable.shape_round_w33);
                }
                imageView.setPadding(5, 5, 5, 5);
                // 将页面指示器追加上
                llIndicator.addView(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bannerIv) {
            Banner bannerItem = (Banner) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("title", "活动");
            bundle.putString("url", bannerItem.link);
            // Casting mContext requires this view to have been built with an Activity context.
            IntentUtils.IntentRightToLeft((Activity) mContext, PromotionActivity.class, null, bundle);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the leading copy and the last index is the trailing copy; the jump runs
        // 200 ms later through the handler.
        if (mViews.size() > 1) {
            if (position < 1) {
                mHandler.sendEmptyMessageDelayed(3, 200);
            } else if (position > (mViews.size() - 2)) {
                mHandler.sendEmptyMessageDelayed(2, 200);
            }
        }
        // Any selection, swipes included, restarts the four-tick wait.
        count = 0;
        // Page positions are one ahead of dot indexes because of the leading padding page.
        updateIndicatorLl(position - 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing schedules the timer again, so auto-advance stays stopped for this instance.
        // timer is null after the first detach, so a second detach throws NullPointerException,
        // which the catch prints.
        try {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
