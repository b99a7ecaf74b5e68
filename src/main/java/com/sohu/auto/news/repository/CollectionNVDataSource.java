/*
 * Declares the bookmark operations implemented by the local, remote and login-routing classes.
 * Each operation reports its outcome through a nested callback interface instead of a return
 * value.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.entity.news.CollectionVideoModel;
import com.sohu.auto.news.entity.news.News;

import java.util.List;

public interface CollectionNVDataSource {

    void collectNews(NewsCollection newsCollection, CollectCallback callback);

    interface CollectCallback {

        /**
         * In the shown implementations, the remote source passes null here and the local one
         * passes the new row id.
         */
        void collectSuccess(Long id);

        void collectFail(Throwable error);
    }

    void getAllCollectionNews(Integer userId, Integer type, GetCollectionNewsCallback callback);

    interface GetCollectionNewsCallback {

        void onLoadCollectionNewsSuccess(List<News> newsList);

        void onLoadCollectionNewsFail(Throwable error);
    }

    void getAllCollectionVideos(GetCollectionVideosCallback callback);

    interface GetCollectionVideosCallback {

        void onLoadCollectionVideosSuccess(List<CollectionVideoModel> videos);

        void onLoadCollectionVideosFail(Throwable error);
    }

    void getNewsCollectionStatus(Integer newsType, Long newsId, GetCollectionStatusCallback callback);

    void getVideoCollectionStatus(long videoId, GetCollectionStatusCallback callback);

    interface GetCollectionStatusCallback {

        /**
         * In the shown implementations, null means no match or a failed remote request, and the
         * remote source passes -1 when the server answers 204.
         */
        void onNewsCollectionStatus(Long collectionId);

        void onLoadStatusFail(Throwable error);
    }

    /**
     * Video cancellation reuses the news cancel callback, so one listener type can serve both.
     */
    void cancelCollectVideo(long videoId, CancelCollectNewsCallback callback);

    void cancelCollectNews(Long newsId, CancelCollectNewsCallback callback);

    interface CancelCollectNewsCallback {
        void onCancelCollectSuccess();

        void onCancelCollectFail(Throwable error);
    }

    /**
     * Unlike CancelCollectNewsCallback, its failure method carries no error.
     */
    interface CancelCollectCarCallback {
        void onCancelCollectSuccess();

        void onCancelCollectFail();
    }
}
