/*
 * Hosts the app's four bottom tabs in a FragmentTabHost and handles back and exit. onInitView
 * registers with EventBus, checks for updates, builds parallel arrays of icons, tags and fragment
 * classes, and then adds one tab per tag. Click listeners are attached after that, because they
 * reach the tab views by index. mCurrentTab, set by those listeners, decides whether back is
 * passed to the home page as an event or goes to finish. finish needs two presses within two
 * seconds before it sends the user to the launcher.
 */
package com.sohu.auto.sohuauto;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.event.MainActivityBackEvent;
import com.sohu.auto.base.event.MainTabVisibleEvent;
import com.sohu.auto.base.event.TabClickEvent;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.update.UpdateUtil;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.me.ui.fragment.MeFragment;
import com.sohu.auto.news.event.FeedRefreshEvent;
import com.sohu.auto.news.ui.fragment.TabHomeFragment;
import com.sohu.auto.news.ui.widget.ValsaRoPlayerManager;
import com.sohu.auto.news.utils.NewsReadStatusUtils;
import com.sohu.auto.searchcar.ui.fragment.SearchCarFragment;
import com.sohu.auto.violation.ui.fragment.OwnerServiceFragment;
import com.valsaro.api.SohuPlayerSDK;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {
    /**
     * Indexes into the parallel tab arrays; they must follow the order used in mFragmentTags and
     * mFragments.
     */
    private static final int TAB_NEWS_FRAGMENT = 0;
    private static final int TAB_SEARCH_CAR_FRAGMENT = 1;
    private static final int TAB_REXXAR_FRAGMENT = 2;
    private static final int TAB_ME_FRAGMENT = 3;
    /**
     * Per-tab unselected and selected icon resources, indexed like mFragmentTags.
     */
    @DrawableRes
    private int[] mTabIconNormal;
    @DrawableRes
    private int[] mTabIconSelected;
    /**
     * Tab labels, which also serve as TabHost tags and as the values stored in mCurrentTab.
     */
    private String[] mFragmentTags;
    private Class[] mFragments;

    FragmentTabHost mTabHost;
    private TabWidget mTabWidget;

    /**
     * Tag of the last tab chosen through a click listener; it starts as the home tag.
     */
    private String mCurrentTab;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 makes the first
     * press always count as a first press.
     */
    private Long firstClick = 0L;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onInitView() {
        EventBus.getDefault().register(this);
        UpdateUtil.checkUpdate(this, false);
        mTabIconNormal = new int[]{R.mipmap.home_recommend_normal, R.mipmap.home_search_car_normal, R.mipmap.home_service_normal, R.mipmap.home_me_normal};
        mTabIconSelected = new int[]{R.mipmap.home_recommend_selected, R.mipmap.home_search_car_selected, R.mipmap.home_service_selected, R.mipmap.home_me_selected};
        mFragmentTags = new String[]{getString(R.string.tab_home), getString(R.string.tab_search_car), getString(R.string.tab_service), getString(R.string.tab_me)};
        mFragments = new Class[]{
                TabHomeFragment.class,
                SearchCarFragment.class,
                OwnerServiceFragment.class,
                MeFragment.class
        };
        // Home counts as current at start, which matches the first tab added.
        mCurrentTab = mFragmentTags[TAB_NEWS_FRAGMENT];
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab; tab fragments are placed into the tabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabWidget = mTabHost.getTabWidget();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTabHost.setElevation(8);
        }
        // The loop order fixes each tab's index, which getChildTabViewAt relies on later.
        for (int i = 0; i < mFragmentTags.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mFragmentTags[i]).setIndicator(getTabIndicatorView(i));
            mTabHost.addTab(tabSpec, mFragments[i], null);
        }

        // This must follow the loop, since it looks up the child tab views by index.
        setTabWidgetClickListener();
    }

    @Override
    protected void initConfigBeforeSetContentView() {
        super.initConfigBeforeSetContentView();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void setTabWidgetClickListener() {
        // A click listener on a tab view replaces the TabWidget's own selection handling, so each
        // listener switches tabs itself with setCurrentTabByTag.
        mTabWidget.getChildTabViewAt(TAB_NEWS_FRAGMENT).setOnClickListener(v -> {
            // Re-clicking home while it is current posts TabClickEvent. The check must run before
            // mCurrentTab is updated.
            if (mCurrentTab.equals(mFragmentTags[TAB_NEWS_FRAGMENT])) {
                EventBus.getDefault().post(new TabClickEvent(TAB_NEWS_FRAGMENT));
            }
            mCurrentTab = mFragmentTags[TAB_NEWS_FRAGMENT];
            mTabHost.setCurrentTabByTag(mFragmentTags[TAB_NEWS_FRAGMENT]);
            // Each tab click logs its own Umeng analytics event id.
            MobclickAgent.onEvent(getApplicationContext(), "Auto_News");
        });

        // The other tabs only record themselves as current, switch and log; they post no reselect
        // event.
        mTabWidget.getChildTabViewAt(TAB_SEARCH_CAR_FRAGMENT).setOnClickListener(v -> {
            mCurrentTab = mFragmentTags[TAB_SEARCH_CAR_FRAGMENT];
            mTabHost.setCurrentTabByTag(mFragmentTags[TAB_SEARCH_CAR_FRAGMENT]);
            MobclickAgent.onEvent(getApplicationContext(), "Auto_DB");
        });

        mTabWidget.getChildTabViewAt(TAB_REXXAR_FRAGMENT).setOnClickListener(v -> {
            mCurrentTab = mFragmentTags[TAB_REXXAR_FRAGMENT];
            mTabHost.setCurrentTabByTag(mFragmentTags[TAB_REXXAR_FRAGMENT]);
            MobclickAgent.onEvent(getApplicationContext(), "Auto_Circle");
        });


        mTabWidget.getChildTabViewAt(TAB_ME_FRAGMENT).setOnClickListener(v -> {
            mCurrentTab = mFragmentTags[TAB_ME_FRAGMENT];
            mTabHost.setCurrentTabByTag(mFragmentTags[TAB_ME_FRAGMENT]);
            MobclickAgent.onEvent(getApplicationContext(), "Auto_Me");
        });
    }

    /**
     * Builds one tab indicator whose icon is a state-list drawable that swaps the normal and
     * selected resources for this index, labelled with the tab's tag.
     */
    private View getTabIndicatorView(int index) {
        View view = getLayoutInflater().inflate(R.layout.view_tab_indicator, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_iv_image);
        imageView.setImageDrawable(SVGDrawableUtils.vectorStateListDrawable(imageView.getContext(),
                mTabIconNormal[index], mTabIconSelected[index]));
        TextView tvTabText = (TextView) view.findViewById(R.id.tv_tab_main_activity_text);
        tvTabText.setText(mFragmentTags[index]);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabVisibleEvent(MainTabVisibleEvent event) {
        // GONE hides the tab bar and also frees its layout space.
        mTabWidget.setVisibility(event.visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The resource string equals mFragmentTags[TAB_NEWS_FRAGMENT]. On home, back is handed to
        // subscribers as a MainActivityBackEvent instead of starting the exit path.
        if (mCurrentTab.equals(getString(R.string.tab_home))) {
            EventBus.getDefault().post(new MainActivityBackEvent());
        } else {
            finish();
        }
    }


    /**
     * 返回键 退出
     */
    @Override
    public void finish() {
        // With presses at 10000 and 11500 ms, the gap of 1500 is under 2000, so the second press
        // opens the launcher. A gap of 2500 only shows the toast again and resets firstClick.
        Long click = System.currentTimeMillis();
        if (click - firstClick < 2000) {
            try {
                // Starting the HOME intent moves the app to the background without finishing this
                // activity; super.finish runs only if starting it throws.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            } catch (Exception e) {
                super.finish();
            }
        } else {
            ToastUtils.show(this, "再按一次退出程序");
            firstClick = click;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(FeedRefreshEvent event) {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Player resources are released and the read-status cache is saved before the base
        // teardown.
        ValsaRoPlayerManager.getInstance().release();
        SohuPlayerSDK.close();
        NewsReadStatusUtils.cacheSet(getApplicationContext());
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
