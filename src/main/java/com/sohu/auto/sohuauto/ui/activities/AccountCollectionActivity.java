/*
 * "My collections" screen with three swipeable tabs: articles, videos and car models. It builds
 * titles and fragments as two index-aligned lists, hands them to a pager adapter, links the tab
 * header to the pager, and logs an analytics event whenever a tab is selected. It then creates one
 * presenter per fragment. The article and video presenters share one collection repository, while
 * the car presenter uses a local model manager.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.graphics.PixelFormat;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionModelManager;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.presenters.CollectionCarPresenter;
import com.sohu.auto.sohuauto.presenters.CollectionNVPresenter;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.local.CollectionLocalDataSource;
import com.sohu.auto.sohuauto.repository.remote.CollectionRemoteDataSource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.searchcar.ui.adapter.CollectionPagerAdapter;
import com.sohu.auto.sohuauto.ui.fragments.CollectionCarFragment;
import com.sohu.auto.sohuauto.ui.fragments.CollectionContentFragment;
import com.sohu.auto.sohuauto.ui.fragments.CollectionVideoFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */

public class AccountCollectionActivity extends BaseActivity {

    /**
     * Tab titles by position; entry i labels fragments entry i.
     */
    private List<String> lstTitles;
    /**
     * Pages by position: 0 is articles, 1 is videos, 2 is car models. This order must match
     * lstTitles and the analytics switch below.
     */
    private List<Fragment> fragments;
    private CollectionPagerAdapter mPagerAdapter;
    @BindView(R.id.mine_collect_viewpager)
    ViewPager vpCollection;
    @BindView(R.id.tab_header)
    TabLayout mTabHeader;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_collection;
    }

    @Override
    protected int getFragmentContentId() {
        // Returns 0 because this screen never calls addFragment; its pages are shown through the
        // ViewPager adapter.
        return 0;
    }

    @Override
    protected void initViewAfterSetContentView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        lstTitles = new ArrayList<>();
        lstTitles.add("图文");
        lstTitles.add("视频");
        lstTitles.add("车型");

        CollectionContentFragment contentFragment = CollectionContentFragment.newInstance();
        CollectionCarFragment carFragment = CollectionCarFragment.newInstance();
        CollectionVideoFragment videoFragment = CollectionVideoFragment.newInstance();

        // The fragments are created in the order content, car, video but are added in the order
        // content, video, car so that they line up with the three titles.
        fragments = new ArrayList<Fragment>();
        fragments.add(contentFragment);
        fragments.add(videoFragment);
        fragments.add(carFragment);

        mPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments,lstTitles);
        vpCollection.setAdapter(mPagerAdapter);

        mTabHeader.setupWithViewPager(vpCollection);
        mTabHeader.setTabMode(TabLayout.MODE_FIXED);

        // A limit of 3 pages on each side exceeds the 2 other pages, so all three fragments stay
        // alive when the user switches tabs.
        vpCollection.setOffscreenPageLimit(3);
        mTabHeader.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions map to pages as follows: 0 articles, 1 videos, 2 car models. A
                // position outside 0 to 2 logs nothing.
                switch (tab.getPosition()) {
                    case 0:
                        MobclickAgent.onEvent(getApplicationContext(), "Auto_Favorites_News");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getApplicationContext(), "Auto_Favorites_Video");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getApplicationContext(), "Auto_Favorites_CarModel");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A single repository is built from local and remote sources and is shared by the article
        // and video presenters.
        CollectionRepository collectionRepository = CollectionRepository.getInstance(CollectionLocalDataSource.getInstance(this),
                CollectionRemoteDataSource.getInstance(this, new NewsService().getNewsApi()));

        CollectionModelManager manager = new CollectionModelManager(this);

        // The car tab reads from a local model manager instead of the collection repository.
        new CollectionCarPresenter(carFragment, manager);
        new CollectionNVPresenter(contentFragment, collectionRepository);
        new CollectionNVPresenter(videoFragment, collectionRepository);
    }

    @OnClick(R.id.iv_mine_collection_back)
    public void toBack() {
        onBackPressed();
    }

}
