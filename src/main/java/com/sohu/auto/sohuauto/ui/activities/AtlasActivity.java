/*
 * Picture gallery screen. When the intent carries a NewsDetailInfo, the gallery shows that
 * article's pictures from a given index; otherwise it shows a news atlas. Before super.onCreate,
 * on Lollipop and later, it enables a 100 ms fade enter transition. When it was opened from a
 * notification and the app is not showing, closing it starts the splash screen in a fresh task and
 * then kills the process.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.view.Window;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.presenters.AtlasPresenter;
import com.sohu.auto.sohuauto.presenters.NewsDetailPicsPresenter;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.local.CollectionLocalDataSource;
import com.sohu.auto.sohuauto.repository.local.NewsLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.CollectionRemoteDataSource;
import com.sohu.auto.sohuauto.repository.remote.NewsRemoteDataResource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.AtlasFragment;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import org.parceler.Parcels;

public class AtlasActivity extends BaseActivity {

    public static final String NEWS_DETAIL_INFO = "newsDetailInfo";
    public static final String CURRENT_PIC_INDEX = "current_pic_index";

    /**
     * Set from the intent in initViewAfterSetContentView and read in onDestroy.
     */
    private  boolean isFromNotification = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_atlas;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_atlas_fragment_container;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android requires requestFeature to be called before any content is set, so this
            // block runs before super.onCreate.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition fade = new Fade();
            fade.setDuration(100);
            getWindow().setEnterTransition(fade);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAfterSetContentView() {

        AtlasFragment atlasFragment;
        isFromNotification = getIntent().getBooleanExtra("EXTRA_IS_FROM_NOTIFICATION", false);
        Bundle bundle = getIntent().getBundleExtra("atlas_bundle");
        News news = null;
        if (bundle != null) {
            news = Parcels.unwrap(bundle.getParcelable("news"));
        }
        // This value chooses between the two presenters below: non-null opens article pictures,
        // null opens the atlas.
        NewsDetailInfo gossipNewsDetail = Parcels.unwrap(getIntent().getParcelableExtra(NEWS_DETAIL_INFO));

        // One API instance backs both the collection repository and the news repository.
        NewsService.Api mApi = new NewsService().getNewsApi();

        CollectionRepository collectionRepository =
                CollectionRepository.getInstance(
                        CollectionLocalDataSource.getInstance(this), CollectionRemoteDataSource.getInstance(this, mApi));
        NewsRepository mNewsRepository =
                NewsRepository.getInstance(NewsLocalDataResource.getInstance(this), NewsRemoteDataResource.getInstance(this, mApi));

        atlasFragment = AtlasFragment.newInstance();
        if (gossipNewsDetail != null) {
            // When no index extra is given, the gallery starts at the first picture (index 0).
            int currentPicIndex = getIntent().getIntExtra(CURRENT_PIC_INDEX, 0);

            new NewsDetailPicsPresenter(atlasFragment, collectionRepository, gossipNewsDetail, news, currentPicIndex);
        } else {
            //图集
            new AtlasPresenter(atlasFragment, news, mNewsRepository, collectionRepository);
        }

        addFragment(atlasFragment);
    }

    @Override
    protected void onDestroy() {
        // This check runs before super.onDestroy, and the same result is used for both the
        // relaunch decision and the process kill.
        boolean isApplicationRunning= ToolUtils.isApplicationShowing(getPackageName(),getApplicationContext());
        if (!isApplicationRunning&&isFromNotification){

            Intent intent = new Intent(this,SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK together with CLEAR_TASK starts the splash screen as the root of a new,
            // empty task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onDestroy();
        if (!isApplicationRunning&&isFromNotification){
            // The process is killed only after super.onDestroy has run, and only when the splash
            // screen was launched above.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
