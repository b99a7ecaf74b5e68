/*
 * Keeps the user's saved news and saved car-search conditions in the local greenDAO database. Most
 * methods build a query on the news-collection or car-collection DAO and run it through the Rx
 * wrapper. Results come back on the Android main thread through a DBSubscriber, which maps them
 * onto the caller's callback. collectNews is the exception: it inserts synchronously on the
 * calling thread and answers the callback before it returns. Saved news items are looked up by
 * news id when checking or cancelling a collection. Car collections are read, inserted and deleted
 * as whole entities.
 */
package com.sohu.auto.sohuauto.repository.local;

import android.support.annotation.NonNull;

import com.sohu.auto.sohuauto.database.DBManager;
import com.sohu.auto.news.db.DBSubscriber;
import com.sohu.auto.sohuauto.database.entities.CarCollection;
import com.sohu.auto.sohuauto.database.entities.DaoSession;
import com.sohu.auto.sohuauto.database.entities.NewsCollection;
import com.sohu.auto.sohuauto.database.entities.NewsCollectionDao;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByCondition;
import com.sohu.auto.sohuauto.repository.idataresource.CollectionDataSource;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;

public class CollectionLocalDataSource implements CollectionDataSource{

    private BaseActivity mBaseActivity;
    private DaoSession mDaoSession;

    /**
     * Keeps the activity and takes the shared DAO session from DBManager.
     */
    private CollectionLocalDataSource(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        mDaoSession = DBManager.getDaoSession();
    }

    /**
     * A new object on each call, unlike the car repository's singleton, so each instance holds the
     * activity it was given.
     */
    public static CollectionLocalDataSource getInstance(@NonNull BaseActivity baseActivity) {
        return new CollectionLocalDataSource(baseActivity);
    }

    @Override
    public void collectNews(NewsCollection newsCollection, @NonNull CollectCallback callback) {
        NewsCollectionDao newsCollectionDao = mDaoSession.getNewsCollectionDao();
        // A synchronous insert on whatever thread calls collectNews; the returned row id is what
        // the callback receives.
        Long collectionId = newsCollectionDao.insert(newsCollection);
        // The Long is unboxed for the comparison, and any id of 0 or more counts as success.
        if (collectionId > -1) {
            callback.collectSuccess(collectionId);
        } else {
            callback.collectFail(null);
        }
    }

    @Override
    public void getAllCollectionNews(Integer userId, Integer type, @NonNull final GetCollectionNewsCallback callback) {

        NewsCollectionDao newsCollectionDao = mDaoSession.getNewsCollectionDao();
        RxQuery<NewsCollection> rxQuery;

        // Type 10 selects news of type 0 or 1, type 2 selects only type 2, and any other value
        // returns every saved news item; for example, passing 5 loads all rows.
        if (type.equals(10)) {
            rxQuery = newsCollectionDao.queryBuilder()
                    .whereOr(NewsCollectionDao.Properties.Type.eq(0),
                            NewsCollectionDao.Properties.Type.eq(1))
                    .rx();
        } else if (type.equals(2)) {
            rxQuery = newsCollectionDao.queryBuilder()
                    .where(NewsCollectionDao.Properties.Type.eq(2))
                    .rx();
        } else {
            rxQuery = newsCollectionDao.queryBuilder().rx();
        }

        rxQuery
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<NewsCollection>>() {
                    @Override
                    public void onSuccess(List<NewsCollection> newsCollections) {
                        // A null list fails with a Throwable that has an empty message; otherwise
                        // each row's News is copied out in query order.
                        if (newsCollections == null) {
                            callback.onLoadCollectionNewsFail(new Throwable(""));
                        } else {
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
    public void getNewsCollectionStatus(Long newsId, @NonNull final GetCollectionStatusCallback callback) {

        NewsCollectionDao newsCollectionDao = mDaoSession.getNewsCollectionDao();
        // Looks up saved rows for this news id to tell whether the item is already collected.
        newsCollectionDao.queryBuilder().where(NewsCollectionDao.Properties.NewsId.eq(newsId))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<NewsCollection>>() {
                    @Override
                    public void onSuccess(List<NewsCollection> newsCollections) {
                        // There are three outcomes: a null list is an error, a match reports the
                        // first row's collection id, and no match reports null, meaning the item
                        // is not collected.
                        if (newsCollections == null) {
                            callback.onLoadStatusFail(new Throwable(""));
                        } else if (!newsCollections.isEmpty()){
                            NewsCollection newsCollection = newsCollections.get(0);
                            callback.onNewsCollectionStatus(newsCollection.getCollectionId());
                        } else {
                            callback.onNewsCollectionStatus(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onLoadStatusFail(error);
                    }
                });

    }

    @Override
    public void cancelCollectNews(Long newsId, @NonNull final CancelCollectNewsCallback callback) {

        NewsCollectionDao newsCollectionDao = mDaoSession.getNewsCollectionDao();
        // Cancels by news id, not by collection id, so the caller needs only the news item.
        newsCollectionDao.queryBuilder()
                .where(NewsCollectionDao.Properties.NewsId.eq(newsId))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<NewsCollection>>() {
                    @Override
                    public void onSuccess(List<NewsCollection> newsCollections) {
                        // A null or empty result means there is nothing to cancel and is reported
                        // as a failure with a fixed message.
                        if (newsCollections != null && !newsCollections.isEmpty()) {
                            NewsCollection newsCollection = newsCollections.get(0);
                            // A synchronous delete of the first match only, run in the main-thread
                            // callback.
                            newsCollectionDao.delete(newsCollection);
                            callback.onCancelCollectSuccess();
                        } else {
                            callback.onCancelCollectFail(new Throwable("取消收藏失败"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onCancelCollectFail(error);
                    }
                });

    }


    @Override
    public void getAllCollectionCars(Integer userId, @NonNull final GetCollectionCarsCallback collectionCarsCallback) {
        // Loads every saved car condition with no user filter and maps each row to its stored
        // SearchByCondition.
        mDaoSession.getCarCollectionDao()
                .queryBuilder()
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<CarCollection>>() {
                    @Override
                    public void onSuccess(List<CarCollection> carCollections) {
                        List<SearchByCondition> conditions = new ArrayList<>();
                        // The list is iterated without a null check, unlike the news queries
                        // above.
                        for (CarCollection condtion : carCollections) {
                            conditions.add(condtion.getCar());
                        }
                        collectionCarsCallback.onLoadCollectionCarsSuccess(conditions);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        collectionCarsCallback.onLoadCollectionCarsFail(error);
                    }
                });
    }

    @Override
    public void cancelCollectCar(CarCollection carCollection, @NonNull final CancelCollectCarCallback callback) {
        // Deletes the exact entity passed in through the Rx wrapper, so the caller must hold the
        // stored CarCollection object.
        mDaoSession.getCarCollectionDao().rx().delete(carCollection)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onCancelCollectSuccess();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onCancelCollectFail();
                    }
                });

    }

    @Override
    public void collectCar(CarCollection carCollection, @NonNull final CollectCallback callback) {
        // Inserts asynchronously; the Rx insert emits the inserted entity, which the success
        // handler reads back.
        mDaoSession.getCarCollectionDao()
                .rx()
                .insert(carCollection)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<CarCollection>() {
                    @Override
                    public void onSuccess(CarCollection carCollection) {
                        // The callback gets the collection id taken from the emitted entity, not
                        // the database row id used by collectNews.
                        callback.collectSuccess(carCollection.getCollectionId());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.collectFail(error);
                    }
                });

    }

    /**
     * clear car collection
     */
    public void clearCarCollection(final CancelCollectCarCallback callback) {
        // Empties the whole car-collection table and reuses the cancel-collect callback to report
        // the result.
        mDaoSession.getCarCollectionDao()
                .rx()
                .deleteAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onCancelCollectSuccess();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // The failure callback takes no argument, so the error itself is not
                        // passed on.
                        callback.onCancelCollectFail();
                    }
                });
    }

}
