/*
 * Runs a video article's detail screen: on first start it loads the favorite state, the rendered
 * article body and the recommended videos, and sets up the player and cover on the view. The body
 * is rendered by applying the shared article template held in AutoApp to the loaded detail info
 * through Mustache. If that template is not set yet, the presenter subscribes to the default
 * EventBus and waits for UpdateNewsDetailTemplateEvent before it requests or renders the detail.
 * When the screen is opened from a notification only an id is known, so the news and its detail
 * are fetched together first. The isFavorite flag, kept in step by the status lookup and the
 * collect and cancel callbacks, decides whether a collect tap adds or removes.
 */
package com.sohu.auto.sohuauto.presenters;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.sohu.auto.sohuauto.AutoApp;
import com.sohu.auto.sohuauto.contracts.ValsaRoContract;
import com.sohu.auto.sohuauto.database.entities.NewsCollection;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.events.UpdateNewsDetailTemplateEvent;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.idataresource.CollectionDataSource;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class VideoDetailPresenter implements ValsaRoContract.Presenter {
    private ValsaRoContract.View mValsaRoView;
    private CollectionRepository mCollectionRepository;
    private NewsRepository mNewsRepository;
    private static final String TAG = VideoDetailPresenter.class.getSimpleName();
    private News mNews;
    private NewsCollection mNewsCollection;
    private NewsDetailInfo mNewsDetailInfo;
    /**
     * Set from the status lookup and only from collect or cancel successes; it chooses the branch
     * in collectVideo().
     */
    private boolean isFavorite = false;
    /**
     * Shared by start() and startByNotification(), so whichever runs first does the initial
     * loading and the other becomes a no-op.
     */
    private boolean isFirstLoad = true;

    public VideoDetailPresenter(News news, ValsaRoContract.View view, CollectionRepository collectionRepository, NewsRepository newsRepoitory) {
        this.mNews = news;
        this.mValsaRoView = view;
        this.mCollectionRepository = collectionRepository;
        this.mNewsRepository = newsRepoitory;
        view.setPresenter(this);
    }


    /**
     * 加载收藏状态，加载新闻内容，推荐视频
     */
    @Override
    public void start() {
        // A presenter built without news skips loading here and leaves isFirstLoad true, so
        // startByNotification() can still load by id.
        if (isFirstLoad && mNews != null) {
            loadFavoriteStatus();
            loadNews();
            loadRecommendVideos();
            mValsaRoView.initValsaRoPlayer(mNews.getVideoId(), mNews.getVideoSite());
            mValsaRoView.showVideoCover(mNews.getVideoCover());
            isFirstLoad = false;
        }
    }

    /**
     * 加载收藏状态
     */
    @Override
    public void loadFavoriteStatus() {
        mCollectionRepository.getNewsCollectionStatus(mNews.getId(), new CollectionDataSource.GetCollectionStatusCallback() {
            @Override
            public void onNewsCollectionStatus(Long id) {
                // A non-null collection id means the news is already collected; null means it is
                // not.
                boolean status = id != null;
                isFavorite = status;
                mValsaRoView.showFavoriteStatus(status);
            }

            @Override
            public void onLoadStatusFail(Throwable e) {
                // Failure is only logged, so isFavorite keeps its previous value (false at first)
                // and a collect tap will try to add.
                Debug.i("VideoDetailPresenter", "Load favorite status fail: " + e.toString());
            }
        });
    }

    /**
     * 收藏或取消收藏视频
     */
    @Override
    public void collectVideo() {
        if (!isFavorite) {
            // Built once and reused for later collect taps after a cancel.
            if (mNewsCollection == null) {
                mNewsCollection = new NewsCollection(null, null, mNews.getId(), mNews.getType(), mNews);
            }
            collectVideo(mNewsCollection);
        } else {
            cancelCollectVideo(mNews.getId());
        }
    }

    /**
     * 分享当前新闻
     */
    @Override
    public void shareVideo() {
        ShareContent shareContent = new ShareContent(mNews.getTitle(), mNews.getImage(), mNews.getUrl());
        mValsaRoView.showShareView(shareContent);
    }

    /**
     * 加载新闻内容
     */
    @Override
    public void loadNews() {
        // Without a template the detail is not requested at all; the event handler below calls
        // back into loadNews() once the template update is posted.
        if (AutoApp.newsDetailTemplate == null) {
            EventBus.getDefault().register(this);
        } else {
            if (mNews != null) {
                //获取视频新闻详情
                mNewsRepository.loadNewsDetail(mNews.getId(), new NewsDataSource.GetNewsDetailCallback() {
                    @Override
                    public void onGetNewsDetailSuccess(NewsDetailInfo newsDetailInfo) {
                        // Stored before rendering because showNews() reads the field, and the
                        // event handler checks it to choose between reloading and re-rendering.
                        mNewsDetailInfo = newsDetailInfo;
                        showNews();
                    }

                    @Override
                    public void onGetNewsDetailFail(Throwable e) {
                        mValsaRoView.loadNewsError();
                    }
                });
            }
        }
    }

    /**
     * 读取推荐视频新闻列表
     */
    @Override
    public void loadRecommendVideos() {
        // Failure is ignored, so the view simply gets no recommendations.
        mNewsRepository.getRecommendVideos(mNews.getId(), new NewsDataSource.GetRecommendVideosCallback() {
            @Override
            public void onSuccess(List<News> recommendVideos) {
                mValsaRoView.showRecommendVideos(recommendVideos);
            }

            @Override
            public void onFail(Throwable throwable) {

            }

        });
    }

    /**
     * 获取消息推送，启动视频详情
     *
     * @param newsId
     */
    @Override
    public void startByNotification(Long newsId) {
        if (isFirstLoad) {
            loadNewsById(newsId);
            isFirstLoad = false;
        }
    }

    @Override
    public NewsDetailInfo getNewsDetailInfo() {
        return mNewsDetailInfo;
    }

    @Override
    public News getNews() {
        return mNews;
    }

    private void loadNewsById(Long newsId) {
        // Both requests are composed with the view's lifecycle transformer.
        Observable<News> loadNewsObservable = mNewsRepository.loadNewsById(newsId).compose(mValsaRoView.bindToLifecycle());
        Observable<NewsDetailInfo> loadNewsDetailObservable = mNewsRepository.loadNewsDetail(newsId).compose(mValsaRoView.bindToLifecycle());
        // combineLatest emits only after each source has emitted once; the combiner just stores
        // both results and returns null as the Void value.
        Observable<Void> resultObservable = Observable.combineLatest(loadNewsObservable, loadNewsDetailObservable, (news, obj) -> {
            mNews = news;
            mNewsDetailInfo = obj;
            return null;
        });
        // Repeats the start() steps with the fetched news, except that recommended videos are not
        // requested; loadNews() fetches the detail again through the callback API and replaces
        // mNewsDetailInfo.
        resultObservable.subscribe(result -> {
            loadFavoriteStatus();
            loadNews();
            mValsaRoView.initValsaRoPlayer(mNews.getVideoId(), mNews.getVideoSite());
            mValsaRoView.showVideoCover(mNews.getVideoCover());
            return;
        }, (throwable) -> {
            mValsaRoView.loadNewsError();
            Debug.e(TAG, throwable.getMessage());
        });
    }


    /**
     * Needs both mNewsDetailInfo and AutoApp.newsDetailTemplate set; callers reach it only after a
     * detail success or from the event handler when detail exists.
     */
    private void showNews() {
        // Template data is merged and tags replaced before compiling, so the rendered HTML sees
        // the processed content.
        mNewsDetailInfo.applyTemplateInfos(AutoApp.newsDetailTemplate);
        mNewsDetailInfo.replaceAllTags();
        // Long values, such as timestamps, are shown through ToolUtils.getNewsShowTime; any other
        // value is turned into a string by concatenation.
        Mustache.Formatter formatter = (o) -> {
            if (o instanceof Long) {
                return ToolUtils.getNewsShowTime((Long) o);
            }
            return o + "";
        };
        // The article template is compiled again on every render.
        Template tmpl = Mustache.compiler().withFormatter(formatter).compile(AutoApp.newsDetailTemplate.getArticleTemplate());
        // Content that StringUtils reports as empty is set to an empty string before the template
        // runs.
        if (StringUtils.isEmpty(mNewsDetailInfo.getContent())) {
            mNewsDetailInfo.setContent("");
        }
        mValsaRoView.showNews(tmpl.execute(mNewsDetailInfo));
    }


    /**
     * 收藏新闻
     *
     * @param newsCollection
     */
    private void collectVideo(NewsCollection newsCollection) {
        mCollectionRepository.collectNews(newsCollection, new CollectionDataSource.CollectCallback() {
            @Override
            public void collectSuccess(Long id) {
                // The flag changes only on success, so a failed collect leaves the next tap trying
                // to collect again.
                isFavorite = true;
                mValsaRoView.collectSuccess();
            }

            @Override
            public void collectFail(Throwable throwable) {
                mValsaRoView.collectFail();
            }
        });
    }

    /**
     * 取消收藏新闻
     *
     * @param newsId
     */
    private void cancelCollectVideo(Long newsId) {
        mCollectionRepository.cancelCollectNews(newsId, new CollectionDataSource.CancelCollectNewsCallback() {
            @Override
            public void onCancelCollectSuccess() {
                isFavorite = false;
                mValsaRoView.cancelCollectSuccess();
            }

            @Override
            public void onCancelCollectFail(Throwable throwable) {
                mValsaRoView.cancelCollectFail();
            }
        });
    }

    /**
     * Delivered on the main thread. Unregistering first means one update is handled once; with no
     * detail yet, loadNews() either requests it, if the template is now set, or registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewsDetailTemplateEvent(UpdateNewsDetailTemplateEvent event) {
        EventBus.getDefault().unregister(this);
        if (mNewsDetailInfo == null) {
            loadNews();
        } else {
            showNews();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        EventBus.getDefault().unregister(this);
        super.finalize();
    }
}
