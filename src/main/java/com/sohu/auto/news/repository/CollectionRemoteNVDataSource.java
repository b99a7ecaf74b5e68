/*
 * Calls the server's bookmark endpoints for articles and videos. Every request carries the Session
 * auth token and is composed with TransformUtils.defaultNetConfig, bound to the activity given at
 * construction. A ResponseSubscriber forwards each outcome to the caller's callback. The two
 * status checks read the HTTP status code rather than a body: a 204 is reported as collection id
 * -1, a failure as null, and any other success code produces no callback at all.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.entity.news.CollectionVideoModel;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.net.NewsAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionRemoteNVDataSource implements CollectionNVDataSource {

    private BaseActivity mBaseActivity;

    private CollectionRemoteNVDataSource(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    /**
     * Creates a new instance each time; the only state is the activity used for the network
     * config.
     */
    public static CollectionRemoteNVDataSource getInstance(BaseActivity baseActivity) {
        return new CollectionRemoteNVDataSource(baseActivity);
    }

    @Override
    public void collectNews(NewsCollection newsCollection, final CollectCallback callback) {
        Map<String, String> collectBody = new HashMap<>();
        // The id is turned into text by string concatenation, so a null newsId would be sent as
        // the text "null".
        collectBody.put("fav_item_id", newsCollection.getNewsId() + "");
        collectBody.put("fav_type", newsCollection.getNewType());

        NewsAPI.getInstance(NewsAPI.NewsApi.class).collectNews(Session.getInstance().getAuthToken(), collectBody)
                .compose(TransformUtils.<Void>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The endpoint returns no body, so success carries a null id rather than
                        // the server's record id.
                        callback.collectSuccess(null);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.collectFail(error);
                    }
                });
    }

    @Override
    public void getAllCollectionNews(Integer userId, Integer type, final GetCollectionNewsCallback callback) {
        // Always asks for page 1 with size 100; userId and type are not sent, so the server
        // decides what belongs to the token's user.
        NewsAPI.getInstance(NewsAPI.NewsApi.class).getCollectionNews(Session.getInstance().getAuthToken(), 1, 100)
                .compose(TransformUtils.<List<News>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<News>>() {
                    @Override
                    public void onSuccess(List<News> newsList) {
                        callback.onLoadCollectionNewsSuccess(newsList);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onLoadCollectionNewsFail(error);
                    }
                });
    }

    @Override
    public void getAllCollectionVideos(final GetCollectionVideosCallback callback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class).getCollectionVideos(Session.getInstance().getAuthToken(), 1, 100)
                .compose(TransformUtils.<List<CollectionVideoModel>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<CollectionVideoModel>>() {
                    @Override
                    public void onSuccess(List<CollectionVideoModel> videoModels) {
                        callback.onLoadCollectionVideosSuccess(videoModels);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onLoadCollectionVideosFail(error);
                    }
                });
    }

    @Override
    public void getNewsCollectionStatus(Integer newsType, Long newsId, final GetCollectionStatusCallback callback) {
        // Only newsId goes to the server; newsType is accepted for the interface but not sent.
        NewsAPI.getInstance(NewsAPI.NewsApi.class).getNewsCollectionStatus(Session.getInstance().getAuthToken(), newsId)
                .compose(TransformUtils.<Void>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // getResponse exposes the raw HTTP response from ResponseSubscriber.
                        // Example: a 204 gives onNewsCollectionStatus(-1L), while a 200 reaches
                        // this branch but invokes nothing.
                        if (getResponse().code() == 204) {
                            callback.onNewsCollectionStatus(-1L);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failed request is reported as "no collection id" through the status
                        // method; onLoadStatusFail is never called by this class.
                        callback.onNewsCollectionStatus(null);
                    }
                });
    }

    @Override
    public void getVideoCollectionStatus(long videoId, final GetCollectionStatusCallback callback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class).getVideoCollectionStatus(Session.getInstance().getAuthToken(), videoId)
                .compose(TransformUtils.<Void>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getResponse().code() == 204) {
                            callback.onNewsCollectionStatus(-1L);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onNewsCollectionStatus(null);
                    }
                });
    }

    @Override
    public void cancelCollectVideo(long videoId, final CancelCollectNewsCallback callback) {
        // The video id goes in as a primitive long, unlike cancelCollectNews, which takes a boxed
        // Long.
        NewsAPI.getInstance(NewsAPI.NewsApi.class).cancelCollectVideo(Session.getInstance().getAuthToken(), videoId)
                .compose(TransformUtils.<Void>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onCancelCollectSuccess();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onCancelCollectFail(error);
                    }
                });
    }

    @Override
    public void cancelCollectNews(Long newsId, final CancelCollectNewsCallback callback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class).cancelCollectNews(Session.getInstance().getAuthToken(), newsId)
                .compose(TransformUtils.<Void>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onCancelCollectSuccess();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onCancelCollectFail(error);
                    }
                });
    }
}
