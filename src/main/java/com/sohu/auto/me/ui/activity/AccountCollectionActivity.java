/*
 * Shows the user's saved items in three swipeable tabs: articles, videos and car models, each
 * hosted by its own fragment. Tab titles and fragments are built as two parallel lists and handed
 * to one pager adapter. The TabLayout is then bound to the ViewPager so tabs and pages stay in
 * step. Selecting a tab logs an analytics event keyed by its position. Finally each fragment gets
 * a presenter backed by its data source; the two news-module presenters share one repository
 * instance.
 */
package com.sohu.auto.me.ui.activity;

import android.graphics.PixelFormat;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.R;
import com.sohu.auto.me.presenter.CollectionNVPresenter;
import com.sohu.auto.news.presenter.CollectionVideoPresenter;
import com.sohu.auto.news.repository.CollectionLocalNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;
import com.sohu.auto.news.repository.CollectionRemoteNVDataSource;
import com.sohu.auto.news.ui.fragment.CollectionContentFragment;
import com.sohu.auto.news.ui.fragment.CollectionVideoFragment;
import com.sohu.auto.searchcar.db.CollectionModelManager;
import com.sohu.auto.searchcar.presenter.CollectionCarPresenter;
import com.sohu.auto.searchcar.ui.adapter.CollectionPagerAdapter;
import com.sohu.auto.searchcar.ui.fragment.CollectionCarFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/accountCollectionActivity")
public class AccountCollectionActivity extends BaseActivity {
    /**
     * Both views are looked up in initViews, so they are null before it runs.
     */
    ViewPager vpCollection;
    TabLayout mTabHeader;
    private CollectionPagerAdapter mPagerAdapter;
    private List<String> lstTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_collection;
    }

    @Override
    protected int getContainerId() {
        // Returns 0 because this screen places its fragments through the pager adapter and never
        // calls showFragment.
        return 0;
    }


    @Override
    protected void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        vpCollection = (ViewPager) findViewById(R.id.mine_collect_viewpager);
        mTabHeader = (TabLayout) findViewById(R.id.tab_header);
        // Title order must match the fragment list below: index 0 is the content fragment, 1 the
        // video fragment, 2 the car fragment.
        lstTitles = new ArrayList<>();
        lstTitles.add("图文");
        lstTitles.add("视频");
        lstTitles.add("车型");
        CollectionContentFragment collectionContentFragment = CollectionContentFragment.newInstance();
        // The car fragment is created second but added to the list last, so it sits on the third
        // tab.
        CollectionCarFragment collectionCarFragment = CollectionCarFragment.newInstance();
        CollectionVideoFragment collectionVideoFragment = CollectionVideoFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(collectionContentFragment);
        fragments.add(collectionVideoFragment);
        fragments.add(collectionCarFragment);

        mPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments, lstTitles);
        vpCollection.setAdapter(mPagerAdapter);
        // setupWithViewPager builds one tab per adapter page and takes each tab's label from the
        // adapter.
        mTabHeader.setupWithViewPager(vpCollection);
        mTabHeader.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 3 covers both other pages, so once created all three fragments stay attached
        // while the user switches tabs.
        vpCollection.setOffscreenPageLimit(3);
        mTabHeader.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the page order above, so position 2 is the car-model tab.
                switch (tab.getPosition()) {
                    case 0:
                        MobclickAgent.onEvent(getApplicationContext(), "Auto_Favorites_News");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getApplicationContext(), "Auto_Favorites_News");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getApplicationContext(), "Auto_Favorites_CarModel");
                        break;
                    default:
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
        // A single repository, built from a local and a remote source, is shared by the article
        // and video presenters; the car presenter uses a CollectionModelManager instead.
        CollectionNVRepository collectionRepository = CollectionNVRepository.getInstance(
                CollectionLocalNVDataSource.getInstance(this), CollectionRemoteNVDataSource.getInstance(this));
        CollectionModelManager collectionModelManager = new CollectionModelManager(this);
        // Presenters attach themselves to their views on construction
        new CollectionCarPresenter(collectionCarFragment, collectionModelManager);
        new CollectionNVPresenter(collectionContentFragment, collectionRepository);
        new CollectionVideoPresenter(collectionVideoFragment, collectionRepository);
    }


}
