/*
 * Sends news-collection requests to the server through a NewsService.Api supplied by the caller:
 * collecting an article, listing collected articles, checking whether one is collected and
 * cancelling a collection. Each request is composed with TransformUtils.defaultNetConfig using the
 * stored activity. It is subscribed with a ResponseSubscriber that turns success or failure into
 * the matching callback call. The activity and Api are fixed at construction and shared by all
 * calls on an instance.
 */
package com.sohu.auto.sohuauto.repository.remote;

import com.sohu.auto.sohuauto.database.entities.CarCollection;
import com.sohu.auto.sohuauto.database.entities.NewsCollection;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.repository.idataresource.CollectionDataSource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.utils.TransformUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionRemoteDataSource implements CollectionDataSource {
    /**
     * Kept as a strong reference for the life of this object and passed to defaultNetConfig on
     * every request.
     */
    private BaseActivity mBaseActivity;
    private NewsService.Api mApi;

    private CollectionRemoteDataSource(BaseActivity baseActivity, NewsService.Api api) {
        mBaseActivity = baseActivity;
        mApi = api;
    }

    /**
     * Returns a new object on every call; no instance is cached.
     */
    public static CollectionRemoteDataSource getInstance(BaseActivity activity, NewsService.Api api) {
        return new CollectionRemoteDataSource(activity, api);
    }

    @Override
    public void collectNews(NewsCollection newsCollection, final CollectCallback callback) {
        // The request body is a one-entry map, for example {"news_id": 42} when the collected news
        // has id 42; newsCollection.getNews() must not be null.
        Map<String, Long> newsIdMap = new HashMap<>();
        newsIdMap.put("news_id", newsCollection.getNews().getId());
        mApi.collectNews(newsIdMap).
                compose(TransformUtils.<Void>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The response carries no data, so success is reported with a null
                        // argument.
                        callback.collectSuccess(null);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.collectFail(e);
                    }
                });

    }

    @Override
    public void collectCar(CarCollection carCollection, CollectCallback callback) {

    }

    @Override
    public void getAllCollectionNews(Integer userId, Integer limit, final GetCollectionNewsCallback callback) {
        // Only limit is sent; the list from the server is handed to the callback unchanged.
        mApi.getCollectionNews(limit)
                .compose(TransformUtils.<List<News>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<News>>() {
                    @Override
                    public void onSuccess(List<News> newsList) {
                        callback.onLoadCollectionNewsSuccess(newsList);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadCollectionNewsFail(e);
                    }
                });
    }

    @Override
    public void getAllCollectionCars(Integer userId, GetCollectionCarsCallback collectionCarsCallback) {

    }

    @Override
    public void getNewsCollectionStatus(Long newsId, GetCollectionStatusCallback callback) {
        // The status is inferred from whether the request succeeds: success reports the fixed
        // value -1 and any failure reports null, so callers tell the two cases apart only by null.
        mApi.getNewsCollectionStatus(newsId)
                .compose(TransformUtils.<Void>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        callback.onNewsCollectionStatus(-1l);//需要给 collectionID 赋值
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onNewsCollectionStatus(null);
                    }
                });
    }

    @Override
    public void cancelCollectNews(Long collectionId, final CancelCollectNewsCallback callback) {
        // Cancellation is addressed by the collection's id, not by the news id used when
        // collecting.
        mApi.cancelCollectNews(collectionId)
                .compose(TransformUtils.<Void>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        callback.onCancelCollectSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onCancelCollectFail(e);
                    }
                });
    }

    @Override
    public void cancelCollectCar(CarCollection carCollection, CancelCollectCarCallback callback) {

    }
}
