/*
 * Runs a news detail screen by loading the article's detail, rendering it into HTML through a
 * Mustache template, and tracking whether the user has saved it. start() fetches the detail for
 * the News passed in, and startFromNotification fetches both the news and its detail by id. On
 * success, both paths call loadHeaderImage, loadNews and loadFavoriteStatus in that order.
 * Rendering needs the global template in AutoApp; if it is not there yet, the presenter registers
 * on EventBus and renders once when the template update event arrives. The saved state lives in
 * isFavorite, which the status, collect and cancel callbacks update and collectNews reads to
 * choose between saving and removing.
 */
package com.sohu.auto.sohuauto.presenters;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.sohu.auto.sohuauto.AutoApp;
import com.sohu.auto.sohuauto.contracts.NewsContract;
import com.sohu.auto.sohuauto.database.entities.NewsCollection;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.events.UpdateNewsDetailTemplateEvent;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.idataresource.CollectionDataSource;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.sohuauto.utils.ToolUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class NewsPresenter implements NewsContract.Presenter {

    /**
     * Set by the constructor and replaced by loadNewsById; start() reports failure when it is
     * null.
     */
    private News mNews;
    /**
     * Must be set before loadNews runs, because loadNews treats null as a failed load.
     */
    private NewsDetailInfo mNewsDetailInfo;
    private NewsContract.View mNewsView;
    private CollectionRepository mCollectionRepository;
    private NewsCollection mNewsCollection;
    /**
     * Stays false until the status callback answers, so a collectNews call made before then tries
     * to save.
     */
    private boolean isFavorite = false;
    private NewsRepository mNewsRepository;
    private final static String TAG = NewsPresenter.class.getSimpleName();

    public NewsPresenter(News news, NewsContract.View newsView,
                         CollectionRepository collectionRepository, NewsRepository newsRepository) {
        mNews = news;
        mNewsView = newsView;
        mCollectionRepository = collectionRepository;
        mNewsRepository = newsRepository;
        mNewsView.setPresenter(this);
    }

    @Override
    public void loadHeaderImage() {
        // A null or empty image URL both count as having no header image.
        if (mNews.getImage() == null || "".equals(mNews.getImage())) {
            mNewsView.loadHeaderImgFail();
        } else {
            mNewsView.showHeaderImage(mNews.getImage());
        }
    }

    @Override
    public void loadNews() {
        // There are three outcomes: no detail means failure, detail without a template means
        // waiting for the event, and both present means rendering now.
        if (mNewsDetailInfo == null) {
            mNewsView.loadNewsFail();
        } else if (AutoApp.newsDetailTemplate == null) {
            // template not ready yet; show the news once the template update event arrives
            EventBus.getDefault().register(this);
        } else showNews();
    }

    @Override
    public void loadFavoriteStatus() {
        mCollectionRepository.getNewsCollectionStatus(mNews.getId(),
                new CollectionDataSource.GetCollectionStatusCallback() {
                    @Override
                    public void onNewsCollectionStatus(Long collectionId) {
                        // Any non-null collection id means the news is saved; null means it is
                        // not.
                        isFavorite = (collectionId != null);
                        mNewsView.showFavoriteStatus(isFavorite);
                    }

                    @Override
                    public void onLoadStatusFail(Throwable throwable) {
                        Debug.i("NewsPresenter", "Load collection status fail: " + throwable.toString());
                    }
                });
    }

    @Override
    public void collectNews() {
        if (!isFavorite) {
            // Built once and reused on later saves; its first two arguments are null, followed by
            // the news id, the news type and the news itself.
            if (mNewsCollection == null)
                mNewsCollection = new NewsCollection(null, null, mNews.getId(), mNews.getType(), mNews);
            collect(mNewsCollection);
        } else cancelCollectNews(mNews.getId());
    }

    @Override
    public void shareNews() {
        ShareContent shareContent = new ShareContent(mNews.getTitle(), mNews.getImage(), mNews.getUrl());
        mNewsView.showShareView(shareContent);
    }

    @Override
    public void startFromNotification(Long id) {
        loadNewsById(id);
    }

    @Override
    public void start() {
        // This path depends on the News given to the constructor; the notification path goes
        // through loadNewsById instead.
        if (mNews != null) {
            mNewsRepository.loadNewsDetail(mNews.getId(), new NewsDataSource.GetNewsDetailCallback() {
                @Override
                public void onGetNewsDetailSuccess(NewsDetailInfo newsDetailInfo) {
                    // Assigned before the view calls below, because loadNews checks this field.
                    mNewsDetailInfo = newsDetailInfo;
                    loadHeaderImage();
                    loadNews();
                    loadFavoriteStatus();
                }

                @Override
                public void onGetNewsDetailFail(Throwable throwable) {
                    mNewsView.loadNewsFail();
                }
            });
        } else {
            mNewsView.loadNewsFail();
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

    private void collect(NewsCollection newsCollection) {
        mCollectionRepository.collectNews(newsCollection, new CollectionDataSource.CollectCallback() {
            @Override
            public void collectSuccess(Long collectionId) {
                isFavorite = true;
                mNewsView.collectSuccess();
            }

            @Override
            public void collectFail(Throwable throwable) {
                mNewsView.collectFail();
                Debug.i("NewsPresenter", "Collect news fail: " + throwable.toString());
            }
        });
    }

    private void cancelCollectNews(Long newId) {
        mCollectionRepository.cancelCollectNews(newId, new CollectionDataSource.CancelCollectNewsCallback() {
            @Override
            public void onCancelCollectSuccess() {
                isFavorite = false;
                mNewsView.cancelCollectSuccess();
            }

            @Override
            public void onCancelCollectFail(Throwable throwable) {
                mNewsView.cancelCollectFail();
            }
        });
    }

    /**
     * combineLatest waits until both the news and the detail streams have emitted, and each stream
     * is bound to the view's lifecycle. The combiner stores both values and returns null, so the
     * emitted item is only a signal. An error from either stream goes to the failure handler.
     */
    private void loadNewsById(Long id) {
        // load the news and its detail together, storing both before updating the view
        Observable.combineLatest(mNewsRepository.loadNewsById(id).compose(mNewsView.bindToLifecycle()),
                mNewsRepository.loadNewsDetail(id).compose(mNewsView.bindToLifecycle()),
                (news, newsDetailInfo) -> {
                    mNews = news;
                    mNewsDetailInfo = newsDetailInfo;
                    return null;
                }).subscribe(subscriber -> {
            loadHeaderImage();
            loadNews();
            loadFavoriteStatus();
        }, throwable -> {
            mNewsView.loadNewsFail();
            Debug.e(TAG, throwable.getMessage());
        });
    }

    private void showNews() {
        // These steps change mNewsDetailInfo in place before it becomes the template context.
        mNewsDetailInfo.applyTemplateInfos(AutoApp.newsDetailTemplate);
        mNewsDetailInfo.replaceAllTags();

        Mustache.Compiler compiler = Mustache.compiler()
                .withFormatter((object) -> {
                    if (object instanceof Long)
                        return ToolUtils.getNewsShowTime((Long) object);
                    else return "" + object;
                });
        Template tmpl = compiler.compile(AutoApp.newsDetailTemplate.getArticleTemplate());
        // The template reads its fields from mNewsDetailInfo.
        String show = tmpl.execute(mNewsDetailInfo);
        mNewsView.showNews(show);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewsDetailTemplateEvent(UpdateNewsDetailTemplateEvent event) {
        // Unregistering first makes this a one-shot wait, so a later template event does not
        // render the page again.
        EventBus.getDefault().unregister(this);
        showNews();
    }

    @Override
    protected void finalize() throws Throwable {
        // Never runs while the bus holds this presenter: NewsActivity.onDestroy drops the
        // registration made by loadNews if the template event never arrived.
        EventBus.getDefault().unregister(this);
        super.finalize();
    }
}
