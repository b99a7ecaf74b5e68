/*
 * Declares operations for saving and removing car and news favourites and for loading a user's
 * saved cars, a page of saved news and one item's saved status. Every method returns void, so each
 * result reaches the caller only through the callback interface passed with it.
 */
package com.sohu.auto.sohuauto.repository.idataresource;

import com.sohu.auto.sohuauto.database.entities.CarCollection;
import com.sohu.auto.sohuauto.database.entities.NewsCollection;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByCondition;

import java.util.List;

public interface CollectionDataSource {


    /**
     * On success collectSuccess receives a Long id for the saved entry.
     */
    void collectCar(CarCollection carCollection, CollectCallback carCallback);

    void cancelCollectCar(CarCollection carCollection, CancelCollectCarCallback callback);

    void collectNews(NewsCollection newsCollection, CollectCallback callback);

    /**
     * News is un-saved by its id alone, while cars are un-saved by passing the whole
     * CarCollection.
     */
    void cancelCollectNews(Long newsId, CancelCollectNewsCallback callback);

    interface CollectCallback {
        void collectSuccess(Long id);

        void collectFail(Throwable throwable);
    }


    interface CancelCollectCarCallback {
        void onCancelCollectSuccess();

        /**
         * Car cancel failures carry no Throwable, unlike the news variant.
         */
        void onCancelCollectFail();
    }

    interface CancelCollectNewsCallback {
        void onCancelCollectSuccess();

        void onCancelCollectFail(Throwable throwable);

    }

    void getAllCollectionCars(Integer userId, GetCollectionCarsCallback callback);


    interface GetCollectionCarsCallback {
        void onLoadCollectionCarsSuccess(List<SearchByCondition> cars);

        void onLoadCollectionCarsFail(Throwable throwable);
    }

    /**
     * page selects which slice of the user's saved news is loaded.
     */
    void getAllCollectionNews(Integer userId, Integer page, GetCollectionNewsCallback callback);


    interface GetCollectionNewsCallback {
        void onLoadCollectionNewsSuccess(List<News> news);

        void onLoadCollectionNewsFail(Throwable throwable);
    }

    void getNewsCollectionStatus(Long newsId, GetCollectionStatusCallback callback);

    interface GetCollectionStatusCallback {
        void onNewsCollectionStatus(Long status);

        void onLoadStatusFail(Throwable throwable);
    }
}
