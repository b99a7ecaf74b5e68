/*
 * Hosts the video detail screen in a full-screen translucent window. Like the news screen, it
 * reads an article from the launching intent, builds the collection and news repositories on one
 * NewsService api, and wires a VideoDetailFragment to a VideoDetailPresenter. Every finish call is
 * routed through the fragment first. On destroy, a notification launch with the app no longer
 * showing restarts at the splash screen and ends the process.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.presenters.VideoDetailPresenter;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.local.CollectionLocalDataSource;
import com.sohu.auto.sohuauto.repository.local.NewsLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.CollectionRemoteDataSource;
import com.sohu.auto.sohuauto.repository.remote.NewsRemoteDataResource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.VideoDetailFragment;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import org.parceler.Parcels;

/***
 * @see VideoDetailPresenter
 * @see VideoDetailFragment
 */
public class VideoDetailActivity extends BaseActivity  {
    /**
     * Held as a field so that finish can ask it whether to leave full screen instead of closing.
     */
    VideoDetailFragment videoDetailFragment;
    /**
     * 是否从通知栏点进来，如果是，销毁主界面
     */
    private boolean isFromNotification = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sohu_video;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_sohu_video_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        isFromNotification = getIntent().getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false);
        News mNews = null;
        Bundle bundle = getIntent().getBundleExtra("video_bundle");
        // A missing "video_bundle" leaves the article null, and that null is passed to the
        // presenter unchanged.
        if (bundle != null) {
            mNews = Parcels.unwrap(bundle.getParcelable("news"));
        }
        NewsService.Api mApi = new NewsService().getNewsApi();
        CollectionRepository mCollectionRepository = CollectionRepository.getInstance(CollectionLocalDataSource.getInstance(this),
                CollectionRemoteDataSource.getInstance(this,mApi));
        NewsRepository mNewsRepository = NewsRepository.getInstance(NewsLocalDataResource.getInstance(this),
                NewsRemoteDataResource.getInstance(this,mApi));

        videoDetailFragment = VideoDetailFragment.newInstance();
        VideoDetailPresenter videoDetailPresenter = new VideoDetailPresenter(mNews, videoDetailFragment, mCollectionRepository, mNewsRepository);
        addFragment(videoDetailFragment);
    }

    @Override
    protected void initConfigBeforeSetContentView() {
        super.initConfigBeforeSetContentView();
        // Applied after the base setup in this pre-content hook: the status bar is hidden and the
        // window format allows translucency.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void finish() {
        // If the fragment's onBackPressed returns true, read here as full screen, the call is
        // swallowed and the activity stays open. Every finish call goes through this check, not
        // only the back key.
        boolean isFullScreen=false;
        if(videoDetailFragment!=null) {
            isFullScreen= videoDetailFragment.onBackPressed();
        }
        if (!isFullScreen) {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Same notification exit as the news screen: the check is made once, the splash starts in
        // a new cleared task, and the process is killed only after super.onDestroy.
        boolean isApplicationRunning = ToolUtils.isApplicationShowing(getPackageName(), getApplicationContext());
        if (!isApplicationRunning && isFromNotification) {
            Intent intent = new Intent(VideoDetailActivity.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onDestroy();
        if (!isApplicationRunning && isFromNotification)
            android.os.Process.killProcess(android.os.Process.myPid());

    }
}
