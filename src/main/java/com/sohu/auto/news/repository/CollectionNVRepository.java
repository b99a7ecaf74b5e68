/*
 * Routes each bookmark operation to the server source or the local database source, depending on
 * whether Session reports a logged-in user. The login state is read again on every call. Listing
 * news is the only operation that falls back to the local database when logged out. Listing videos
 * returns an empty list without a request, and collect, status and cancel calls do nothing when
 * logged out, so their callbacks never fire. Both sources are supplied through getInstance and
 * kept for the object's lifetime.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.entity.news.News;

import java.util.ArrayList;
import java.util.List;

public class CollectionNVRepository implements CollectionNVDataSource {

    private CollectionLocalNVDataSource mCollectionLocalDataSource;
    private CollectionRemoteNVDataSource mCollectionRemoteDataSource;

    private CollectionNVRepository(CollectionLocalNVDataSource localNVDataSource,
                                   CollectionRemoteNVDataSource remoteNVDataSource) {
        mCollectionLocalDataSource = localNVDataSource;
        mCollectionRemoteDataSource = remoteNVDataSource;
    }

    /**
     * Returns a new repository per call, wrapping whichever source instances the caller passes.
     */
    public static CollectionNVRepository getInstance(
            CollectionLocalNVDataSource localNVDataSource,
            CollectionRemoteNVDataSource remoteNVDataSource) {
        return new CollectionNVRepository(localNVDataSource, remoteNVDataSource);
    }

    @Override
    public void collectNews(NewsCollection newsCollection, CollectCallback callback) {
        // The local source's collectNews is never reached from this class, so bookmarks added here
        // exist only on the server.
        if (Session.getInstance().isLogin()) {
            collectOnServer(newsCollection, callback);
        }
    }

    @Override
    public void getAllCollectionNews(Integer userId, Integer type, GetCollectionNewsCallback callback) {
        if (Session.getInstance().isLogin()) {
            getCollectionNewsFromServer(userId, type, callback);
        } else {
            getCollectionNewsFromDb(userId, type, callback);
        }
    }

    @Override
    public void getAllCollectionVideos(GetCollectionVideosCallback callback) {
        if (Session.getInstance().isLogin()) {
            mCollectionRemoteDataSource.getAllCollectionVideos(callback);
        } else {
            // A logged-out user gets a successful empty list, so the caller cannot tell it apart
            // from having no saved videos.
            callback.onLoadCollectionVideosSuccess(new ArrayList<>());
        }
    }

    @Override
    public void getNewsCollectionStatus(Integer newsType, Long newsId, GetCollectionStatusCallback callback) {
        if (Session.getInstance().isLogin()) {
            mCollectionRemoteDataSource.getNewsCollectionStatus(newsType, newsId, callback);
        }
    }

    @Override
    public void getVideoCollectionStatus(long videoId, GetCollectionStatusCallback callback) {
        if (Session.getInstance().isLogin()) {
            mCollectionRemoteDataSource.getVideoCollectionStatus(videoId, callback);
        }
    }

    @Override
    public void cancelCollectVideo(long videoId, CancelCollectNewsCallback callback) {
        if (Session.getInstance().isLogin()) {
            mCollectionRemoteDataSource.cancelCollectVideo(videoId, callback);
        }
    }

    @Override
    public void cancelCollectNews(Long newsId, CancelCollectNewsCallback callback) {
        if (Session.getInstance().isLogin()) {
            mCollectionRemoteDataSource.cancelCollectNews(newsId, callback);
        }
    }

    /**
     * The server source always reports a null id on success, so callers going through this path
     * never receive a real collection id.
     */
    private void collectOnServer(NewsCollection newsCollection, final CollectCallback callback) {
        mCollectionRemoteDataSource.collectNews(newsCollection, new CollectCallback() {
            @Override
            public void collectSuccess(Long id) {
                callback.collectSuccess(id);
            }

            @Override
            public void collectFail(Throwable error) {
                callback.collectFail(error);
            }
        });
    }

    /**
     * Forwards the local result unchanged; the extra callback layer keeps the caller's callback
     * out of the data source.
     */
    private void getCollectionNewsFromDb(Integer userId, Integer type, final GetCollectionNewsCallback callback) {
        mCollectionLocalDataSource.getAllCollectionNews(userId, type, new GetCollectionNewsCallback() {
            @Override
            public void onLoadCollectionNewsSuccess(List<News> newsList) {
                callback.onLoadCollectionNewsSuccess(newsList);
            }

            @Override
            public void onLoadCollectionNewsFail(Throwable error) {
                callback.onLoadCollectionNewsFail(error);
            }
        });
    }

    private void getCollectionNewsFromServer(Integer userId, Integer type,
                                             final GetCollectionNewsCallback callback) {
        mCollectionRemoteDataSource.getAllCollectionNews(userId, type, new GetCollectionNewsCallback() {
            @Override
            public void onLoadCollectionNewsSuccess(List<News> newsList) {
                // The item count and error message are logged at debug level under the tag "test"
                // before the unchanged value is forwarded.
                LogUtils.d("test", "success:" + newsList.size());
                callback.onLoadCollectionNewsSuccess(newsList);
            }

            @Override
            public void onLoadCollectionNewsFail(Throwable error) {
                LogUtils.d("test", "err:" + error.getLocalizedMessage());
                callback.onLoadCollectionNewsFail(error);
            }
        });
    }
}
