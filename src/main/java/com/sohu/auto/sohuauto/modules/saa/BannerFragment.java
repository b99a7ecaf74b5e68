/*
 * Shows a carousel of banner images with a caption and dot indicators, and opens a detail screen
 * when a banner is tapped. onCreateView creates the two empty lists, wires the pager and starts
 * the Retrofit request. It then attaches an adapter built on mPicUrlList. The success callback
 * refills mBannerList and mPicUrlList in place and notifies the pager's adapter, then rebuilds the
 * dots and resets the caption and dots to banner 0. Page selections and taps both use the pager
 * position as an index into mBannerList. While the carousel is being touched, the nearest
 * MyPtrFrameLayout ancestor is disabled, and it is re-enabled on release or cancel.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteImageViewPagerAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteViewPager;
import com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteViewPagerAdapter;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.modules.saa.activity.EliteTopicActivity;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailActivity;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailHtlmActivity;
import com.sohu.auto.sohuauto.modules.saa.entitys.Banner;
import com.sohu.auto.sohuauto.modules.saa.entitys.BannerResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BannerFragment extends BaseFragment {

    /**
     * Shows the title of the current banner's topic and is only changed through updateDescription.
     */
    private TextView mDescriptionTextView;

    private LinearLayout mBannerIndicatorLayout;

    private InfiniteViewPager mBannerViewPager;

    /**
     * mBannerList and mPicUrlList stay index-aligned because updateBannerPicUrlList rebuilds the
     * URL list from the banners in the same order, so one pager position indexes both lists.
     */
    private List<Banner> mBannerList;
    private List<String> mPicUrlList;

    public static BannerFragment newInstance() {
        return new BannerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);

        // initData has to run first because initViews builds the adapter on mPicUrlList, which is
        // still null before initData.
        initData();
        initViews(view);

        return view;
    }

    private void initData() {
        mBannerList = new ArrayList<>();
        mPicUrlList = new ArrayList<>();
    }

    /**
     * 初始化banner控件
     *
     * @param view
     */
    private void initViews(View view) {
        mDescriptionTextView = (TextView) view.findViewById(R.id.tv_banner_title);

        mBannerIndicatorLayout = (LinearLayout) view.findViewById(R.id.ll_banner_tag);

        mBannerViewPager = (InfiniteViewPager) view.findViewById(R.id.vp_banner);
        mBannerViewPager.setOnDispatchTouchEvent(onDispatchTouchEvent);
        mBannerViewPager.setDuration(5000L);

        // 构建ViewPager适配器
        getBannerFromNet();
        // The adapter keeps this same list instance, which the callback clears and refills, so
        // loading needs only notifyDataSetChanged and no new adapter. Retrofit callbacks arrive
        // asynchronously, so the adapter is normally in place before the response is handled.
        InfiniteImageViewPagerAdapter pagerAdapter = new InfiniteImageViewPagerAdapter(mPicUrlList, true);
        pagerAdapter.setOnItemClickListener(onItemClickListener);
        mBannerViewPager.setAdapter(pagerAdapter);


        // 根据滑页动态修改指示器
        mBannerViewPager.setOnPageChangedListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The caption and the dot highlight both follow the selected position, which is
                // treated as an index into mBannerList.
                updateDescription(position);
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 点击事件监听
     */
    private InfiniteViewPagerAdapter.OnItemClickListener onItemClickListener = new InfiniteViewPagerAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(int position) {


            // The click position is used directly as an index into mBannerList, which relies on it
            // lining up with the URL list the adapter displays.
            Banner banner = mBannerList.get(position);

            if(banner != null) {
                Intent toDetailActivity = null;
                // Types 1 to 3 open the topic detail with the topic's topicId and bid, type 4
                // opens the column list with a fixed name and type 0, and type 9 opens the HTML
                // detail screen. Any other type, for example 5, leaves the intent null and falls
                // through to the error toast.
                switch (banner.type) {
                    case 1:
                    case 2:
                    case 3:
                        // 社区详情页，包括新闻，图文详情，用户故事
                        toDetailActivity = new Intent(getActivity(), TopicDetailActivity.class);
                        toDetailActivity.putExtra("topicId", banner.topic.topicId);
                        toDetailActivity.putExtra("bid", banner.topic.bid);
                        break;
                    case 4:
                        // 精彩专栏话题
                        toDetailActivity = new Intent(getActivity(), EliteTopicActivity.class);
                        toDetailActivity.putExtra("cnName","美女车故事");
                        toDetailActivity.putExtra("type",0);
                        break;
                    case 9:
                        // 外链详情
                        toDetailActivity = new Intent(getActivity(), TopicDetailHtlmActivity.class);
                        break;
                }
                if (toDetailActivity != null) {
                    getActivity().startActivity(toDetailActivity);
                } else {
                    ToastUtils.show(getActivity(), "服务器异常");
                }
            }
        }

    };

    /**
     * 获取轮播图列表
     */
    public void getBannerFromNet() {
        SAANetwork.getInstance().getBannerImage(new Callback<SAAResponse<BannerResult>>() {
            @Override
            public void success(SAAResponse<BannerResult> bannerResultSAAResponse, Response response) {
                // The response can arrive after the fragment has detached, and in that case the
                // whole update is skipped.
                if (getActivity() != null && bannerResultSAAResponse != null) {
                    if (bannerResultSAAResponse != null && bannerResultSAAResponse.result != null && bannerResultSAAResponse.result.bannerList != null) {
                        mBannerList.clear();
                        mBannerList.addAll(bannerResultSAAResponse.result.bannerList);
                        updateBannerPicUrlList();
                        mBannerViewPager.getAdapter().notifyDataSetChanged();
                        // The pager moves to item 1 only when its adapter reports more than one
                        // page, so a single banner leaves the current item as it is.
                        if (mBannerViewPager.getAdapter().getCount() > 1) {
                            mBannerViewPager.setCurrentItem(1);
                        }
                        updateDescription(0);
                        // The dots must be created before updateIndicator runs, because
                        // updateIndicator only restyles existing children and does nothing when
                        // there are none.
                        initIndicator();
                        updateIndicator(0);

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        // Dimension values are truncated to whole pixels, and one LayoutParams object with equal
        // margins on all sides is shared by every dot.
        int dimension = (int) getActivity().getResources().getDimension(R.dimen.hot_topic_banner_dot_size);
        int marginPadding = (int) getActivity().getResources().getDimension(R.dimen.margin_5dp);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimension, dimension);
        layoutParams.setMargins(marginPadding, marginPadding, marginPadding, marginPadding);

        // Old dots are removed first so that a second load does not append duplicates, which keeps
        // exactly one dot per banner.
        mBannerIndicatorLayout.removeAllViews();
        for (int i = 0; i < mBannerList.size(); i++) {
            View view = new View(getActivity());
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.dot_banner_hot_topic_normal);
            mBannerIndicatorLayout.addView(view);
        }
    }

    /**
     * 更新指示器
     *
     * @param currentPosition
     */
    private void updateIndicator(int currentPosition) {
        for (int i = 0; i < mBannerIndicatorLayout.getChildCount(); i++) {
            View view = mBannerIndicatorLayout.getChildAt(i);
            // At most one dot gets the selected background. A position outside the dot range
            // leaves every dot in the normal style.
            if (i == currentPosition) {
                view.setBackgroundResource(R.drawable.dot_banner_hot_topic_selected);
            } else {
                view.setBackgroundResource(R.drawable.dot_banner_hot_topic_normal);
            }
        }
    }

    private void updateBannerPicUrlList() {
        mPicUrlList.clear();
        for (Banner item : mBannerList) {
            mPicUrlList.add(item.imgUrl);
        }
    }

    private void updateDescription(int position) {
        // A position at or beyond the list size, for example 3 with three banners, leaves the
        // previous caption unchanged, as does a banner with no topic.
        if (mBannerList != null && position < mBannerList.size()) {
            if (mBannerList.get(position) != null && mBannerList.get(position).topic != null) {
                mDescriptionTextView.setText(mBannerList.get(position).topic.title);
            }
        }
    }

    /**
     * 触摸轮播图时禁用下拉刷新，抬起或取消时恢复
     */
    private InfiniteViewPager.OnDispatchTouchEvent onDispatchTouchEvent = new InfiniteViewPager.OnDispatchTouchEvent() {
        @Override
        public void onDispatchTouchEvent(MotionEvent ev) {
            MyPtrFrameLayout myPtrFrameLayout = getMyPtrFrameLayout();
            // ACTION_DOWN and ACTION_MOVE disable pull-to-refresh, while ACTION_UP and
            // ACTION_CANCEL re-enable it. Any other action leaves it as it is.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (myPtrFrameLayout != null) {
                        myPtrFrameLayout.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (myPtrFrameLayout != null) {
                        myPtrFrameLayout.setEnabled(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (myPtrFrameLayout != null) {
                        myPtrFrameLayout.setEnabled(false);
                    }
                    break;
            }
        }
    };

    /**
     * Walks up the parent chain on every touch event and returns the nearest MyPtrFrameLayout
     * ancestor, or null when none exists, in which case the touch handler changes nothing.
     */
    private MyPtrFrameLayout getMyPtrFrameLayout() {
        ViewParent parent = mBannerViewPager.getParent();
        while (parent != null) {
            if (parent instanceof MyPtrFrameLayout) {
                return (MyPtrFrameLayout) parent;
            } else {
                parent = parent.getParent();
            }
        }
        return null;
    }
}
