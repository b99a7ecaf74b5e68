/*
 * Routes news-collection requests to a remote source when Session reports a login and to a local
 * database source otherwise, checking again on every call. Results come back only through the
 * callbacks passed in. Collect and list requests are wrapped in callbacks that forward each
 * outcome unchanged, while status and cancel requests hand the caller's callback straight to the
 * chosen source.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.database.entities.CarCollection;
import com.sohu.auto.sohuauto.database.entities.NewsCollection;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.repository.idataresource.CollectionDataSource;
import com.sohu.auto.sohuauto.repository.local.CollectionLocalDataSource;
import com.sohu.auto.sohuauto.repository.remote.CollectionRemoteDataSource;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.List;

public class CollectionRepository implements CollectionDataSource{

    private CollectionLocalDataSource mCollectionLocalDataSource;
    private CollectionRemoteDataSource mCollectionRemoteDataSource;

    private CollectionRepository(CollectionLocalDataSource collectionLocalDataSource, CollectionRemoteDataSource collectionRemoteDataSource){
       mCollectionLocalDataSource = collectionLocalDataSource;
       mCollectionRemoteDataSource = collectionRemoteDataSource;
    }

    /**
     * Builds a new repository on every call; no instance is kept between calls.
     */
    public static CollectionRepository getInstance(CollectionLocalDataSource collectionLocalDataSource, CollectionRemoteDataSource collectionRemoteDataSource){
        return new CollectionRepository(collectionLocalDataSource, collectionRemoteDataSource);
    }

    /**
     * Collecting while signed out goes to the local database; once the user signs in, reads go to
     * the server source instead, whatever was stored locally.
     */
    @Override
    public void collectNews(NewsCollection newsCollection, CollectCallback callback) {
        if(Session.getInstance().isLogin()){
            collectOnServer(newsCollection, callback);
        }else {
            collectInDb(newsCollection, callback);
        }
    }

    @Override
    public void collectCar(CarCollection carCollection, CollectCallback callback) {

    }

    /**
     * userId and type pass unchanged to whichever source is chosen; this class does not check
     * them.
     */
    @Override
    public void getAllCollectionNews(Integer userId, Integer type, GetCollectionNewsCallback callback) {
        if(Session.getInstance().isLogin()){
            getCollectionNewsFromServer(userId, type, callback);
        }else {
            getCollectionNewsFromDb(userId, type, callback);
        }
    }

    @Override
    public void getAllCollectionCars(Integer userId, GetCollectionCarsCallback collectionCarsCallback) {

    }

    /**
     * Forwards the caller's callback directly, with no wrapper or logging.
     */
    @Override
    public void getNewsCollectionStatus(Long newsId, GetCollectionStatusCallback callback) {
        if(Session.getInstance().isLogin()){
            mCollectionRemoteDataSource.getNewsCollectionStatus(newsId, callback);
        }else {
            mCollectionLocalDataSource.getNewsCollectionStatus(newsId, callback);

        }
    }

    /**
     * Same login rule as collecting: a news id cancelled while signed out is removed only through
     * the local source.
     */
    @Override
    public void cancelCollectNews(Long newsId, CancelCollectNewsCallback callback) {
        if(Session.getInstance().isLogin()){
           mCollectionRemoteDataSource.cancelCollectNews(newsId, callback);
        }else {
           mCollectionLocalDataSource.cancelCollectNews(newsId, callback);
        }
    }

    @Override
    public void cancelCollectCar(CarCollection carCollection, CancelCollectCarCallback callback) {

    }

    /**
     * The wrapper forwards the success id and the error unchanged, so the caller sees exactly what
     * the local source reports.
     */
    private void collectInDb(NewsCollection newsCollection, final CollectCallback callback) {
        mCollectionLocalDataSource.collectNews(newsCollection, new CollectCallback() {
            @Override
            public void collectSuccess(Long collectionId) {
                callback.collectSuccess(collectionId);
            }

            @Override
            public void collectFail(Throwable error) {
                callback.collectFail(error);
            }
        });
    }

    /**
     * Same forwarding as collectInDb, but against the remote source.
     */
    private void collectOnServer(NewsCollection newsCollection, final CollectCallback callback) {
        mCollectionRemoteDataSource.collectNews(newsCollection, new CollectCallback() {
            @Override
            public void collectSuccess(Long collectionId) {
                callback.collectSuccess(collectionId);
            }

            @Override
            public void collectFail(Throwable error) {
                callback.collectFail(error);
            }
        });
    }

    /**
     * Passes the list or error from the local source straight to the caller.
     */
    private void getCollectionNewsFromDb(Integer userId, Integer type, final GetCollectionNewsCallback callback) {
        mCollectionLocalDataSource.getAllCollectionNews(userId, type, new GetCollectionNewsCallback() {
            @Override
            public void onLoadCollectionNewsSuccess(List<News> newses) {
                callback.onLoadCollectionNewsSuccess(newses);
            }

            @Override
            public void onLoadCollectionNewsFail(Throwable error) {
                callback.onLoadCollectionNewsFail(error);
            }
        });
    }

    /**
     * Like the local path, but logs the list size or the error message under tag "test" before
     * forwarding.
     */
    private void getCollectionNewsFromServer(Integer userId, Integer type, final GetCollectionNewsCallback callback) {
        mCollectionRemoteDataSource.getAllCollectionNews(userId, type, new GetCollectionNewsCallback() {
            @Override
            public void onLoadCollectionNewsSuccess(List<News> newses) {
                Debug.d("test","success:"+newses.size());
                callback.onLoadCollectionNewsSuccess(newses);
            }

            @Override
            public void onLoadCollectionNewsFail(Throwable error) {
                Debug.d("test","err:"+error.getLocalizedMessage());
                callback.onLoadCollectionNewsFail(error);
            }
        });
    }
}
