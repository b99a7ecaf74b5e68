/*
 * Keeps news bookmarks in a local greenDAO database: it inserts a NewsCollection row, lists rows
 * filtered by a type code, looks up one news item, and deletes a row. Every method gets
 * NewsCollectionDao from the DaoSession captured at construction. Queries go through RxQuery, and
 * their results come back on the Android main thread via a DBSubscriber. The insert runs
 * synchronously on the calling thread. The three video methods have empty bodies, so their
 * callbacks are never called.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.db.DBSubscriber;
import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.db.NewsDBManager;
import com.sohu.auto.news.db.dao.DaoSession;
import com.sohu.auto.news.db.dao.NewsCollectionDao;
import com.sohu.auto.news.entity.news.News;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Desc: 本地收藏的数据仓库
 */

public class CollectionLocalNVDataSource implements CollectionNVDataSource {

    private BaseActivity mBaseActivity;
    private DaoSession mDaoSession;

    private CollectionLocalNVDataSource(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        // The session is fetched once per instance and shared by every method of it.
        mDaoSession = NewsDBManager.getDaoSession();
    }

    /**
     * Builds a fresh instance on each call; nothing is cached between calls.
     */
    public static CollectionLocalNVDataSource getInstance(BaseActivity baseActivity) {
        return new CollectionLocalNVDataSource(baseActivity);
    }

    @Override
    public void collectNews(NewsCollection newsCollection, CollectCallback callback) {
        NewsCollectionDao newsCollectionDao = mDaoSession.getNewsCollectionDao();
        // The insert completes before this method returns, and the row id it returns decides the
        // outcome: any id above -1 is passed to collectSuccess, otherwise collectFail gets null
        // instead of an error object.
        Long collectionId = newsCollectionDao.insert(newsCollection);
        if (collectionId > -1) {
            callback.collectSuccess(collectionId);
        } else {
            callback.collectFail(null);
        }
    }

    @Override
    public void getAllCollectionNews(Integer userId, Integer type, final GetCollectionNewsCallback callback) {
        NewsCollectionDao newsCollectionDao = mDaoSession.getNewsCollectionDao();
        RxQuery<NewsCollection> collectionRxQuery;
        if (type.equals(10)) {
            collectionRxQuery = newsCollectionDao.queryBuilder()
                    .whereOr(NewsCollectionDao.Properties.Type.eq(0), NewsCollectionDao.Properties.Type.eq(1))
                    .rx();
        } else if (type.equals(2)) {
            collectionRxQuery = newsCollectionDao.queryBuilder()
                    .where(NewsCollectionDao.Properties.Type.eq(2))
                    .rx();
        } else {
            collectionRxQuery = newsCollectionDao.queryBuilder().rx();
        }
        // The list query emits one result, and observeOn moves both callbacks to the main thread.
        collectionRxQuery.list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<NewsCollection>>() {
                    @Override
                    public void onSuccess(List<NewsCollection> newsCollections) {
                        if (newsCollections == null) {
                            callback.onLoadCollectionNewsFail(new Throwable(""));
                        } else {
                            // Each row is replaced by its attached News in query order; an empty
                            // result gives an empty list reported as success.
                            List<News> newses = new ArrayList<>();
                            for (NewsCollection newsCollection : newsCollections) {
                                newses.add(newsCollection.getNews());
                            }
                            callback.onLoadCollectionNewsSuccess(newses);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onLoadCollectionNewsFail(error);
                    }
                });
    }

    @Override
    public void getNewsCollectionStatus(Integer newsType, Long newsId, final GetCollectionStatusCallback callback) {
        NewsCollectionDao newsCollectionDao = mDaoSession.getNewsCollectionDao();
        newsCollectionDao.queryBuilder()
                .where(NewsCollectionDao.Properties.NewsId.eq(newsId),
                        NewsCollectionDao.Properties.Type.eq(newsType))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<NewsCollection>>() {
                    @Override
                    public void onSuccess(List<NewsCollection> newsCollections) {
                        if (newsCollections == null) {
                            callback.onLoadStatusFail(new Throwable(""));
                        } else {
                            if (!newsCollections.isEmpty()) {
                                callback.onNewsCollectionStatus(newsCollections.get(0).getCollectionId());
                            } else {
                                callback.onNewsCollectionStatus(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onLoadStatusFail(error);
                    }
                });
    }

    /**
     * The video operations here are empty, so the repository serves video data only from the
     * server path.
     */
    @Override
    public void getVideoCollectionStatus(long videoId, GetCollectionStatusCallback callback) {
    }

    @Override
    public void getAllCollectionVideos(GetCollectionVideosCallback callback) {
    }

    @Override
    public void cancelCollectVideo(long videoId, CancelCollectNewsCallback callback) {
    }

    @Override
    public void cancelCollectNews(Long newsId, final CancelCollectNewsCallback callback) {
        final NewsCollectionDao newsCollectionDao = mDaoSession.getNewsCollectionDao();
        newsCollectionDao.queryBuilder()
                .where(NewsCollectionDao.Properties.NewsId.eq(newsId))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<NewsCollection>>() {
                    @Override
                    public void onSuccess(List<NewsCollection> newsCollections) {
                        if (newsCollections == null || newsCollections.isEmpty()) {
                            callback.onCancelCollectFail(new Throwable("取消收藏失败"));
                        } else {
                            newsCollectionDao.delete(newsCollections.get(0));
                            callback.onCancelCollectSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onCancelCollectFail(error);
                    }
                });
    }
}
