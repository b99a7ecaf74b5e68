/*
 * Hosts the news article screen. It reads the article and the entry flags from the launching
 * intent, builds the collection and news repositories on one shared NewsService api, wires a
 * NewsFragment to a NewsPresenter, and then adds the fragment. On back it finishes with the scene
 * transition where the platform supports it. On destroy it unregisters the presenter from
 * EventBus, and if the screen was opened from a notification while the app is not showing, it
 * restarts at the splash screen and ends the process.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.presenters.NewsPresenter;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.local.CollectionLocalDataSource;
import com.sohu.auto.sohuauto.repository.local.NewsLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.CollectionRemoteDataSource;
import com.sohu.auto.sohuauto.repository.remote.NewsRemoteDataResource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.NewsFragment;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * @see NewsPresenter
 * @see NewsFragment
 */

public class NewsActivity extends BaseActivity {
    /**
     * Kept as a field so that onDestroy can unregister the same instance from EventBus.
     */
    private NewsPresenter mNewsPresenter;

    private NewsFragment newsFragment;
    private NewsService.Api mApi;
    private CollectionRepository mCollectionRepository;
    private NewsRepository mNewsRepository;

    /**
     * 是否从通知栏点进来，如果是，销毁主界面
     */
    private boolean isFromNotification = false;
    /**
     * 是否是从首页点击新闻进来
     */
    private boolean isFromHomePage = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_news_activity_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        isFromNotification = getIntent().getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false);
        News mNews = null;
        Bundle bundle = getIntent().getBundleExtra("news_bundle");
        // A missing bundle leaves the article null and isFromHomePage false, and the null article
        // is still passed to the presenter.
        if (bundle != null) {
            // The article travels as a Parceler wrapper under "news" and is unwrapped back to a
            // News here.
            mNews = Parcels.unwrap(bundle.getParcelable("news"));
            isFromHomePage = bundle.getBoolean("is_from_home_page", false);
        }

        mApi = new NewsService().getNewsApi();
        mCollectionRepository = CollectionRepository.getInstance(CollectionLocalDataSource.getInstance(this),
                CollectionRemoteDataSource.getInstance(this,mApi));
        mNewsRepository = NewsRepository.getInstance(NewsLocalDataResource.getInstance(this),
                NewsRemoteDataResource.getInstance(this,mApi));

        // The fragment is created first because the presenter takes it as its view; only after
        // that is it added to the content container.
        newsFragment = NewsFragment.newInstance(isFromHomePage);
        mNewsPresenter = new NewsPresenter(mNews, newsFragment, mCollectionRepository, mNewsRepository);
        addFragment(newsFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finishAfterTransition exists from API 21, where it plays the entry transition in
            // reverse before closing; older versions simply finish. Returning true consumes the
            // back key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter waits on the bus for the article template only while this screen exists.
        if (EventBus.getDefault().isRegistered(mNewsPresenter)) {
            EventBus.getDefault().unregister(mNewsPresenter);
        }
        // The showing check is taken once, before super.onDestroy, so the splash restart and the
        // process kill below act on the same answer.
        boolean isApplicationRunning = ToolUtils.isApplicationShowing(getPackageName(), getApplicationContext());
        if (!isApplicationRunning && isFromNotification) {
            Intent intent = new Intent(NewsActivity.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onDestroy();
        // The kill comes after super.onDestroy so that the base class teardown has already run.
        if (!isApplicationRunning && isFromNotification)
            android.os.Process.killProcess(android.os.Process.myPid());
    }
}
