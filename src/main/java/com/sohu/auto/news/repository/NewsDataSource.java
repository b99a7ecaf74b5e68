/*
 * Declares the news-detail data contract: each method sends one request and reports back through
 * its paired callback interface, which has a success method typed to the payload and a fail method
 * taking a Throwable. NewsRespository implements it.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.news.entity.news.AtlasImage;
import com.sohu.auto.news.entity.news.CarTypes;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.entity.news.VideoDetailModel;

import java.util.List;

public interface NewsDataSource {
    void getAtlas(Long newsId, GetAtlasCallback getAtlasCallback);

    void loadNewsById(Long newsId, LoadNewsCallback loadNewsCallback);

    void getRecommendVideos(Long newsId, GetRecommendVideosCallback getRecommendVideosCallback);

    /**
     * The free text is sent to be matched against car models, and the matches come back as a list
     * through GetRecommendCarTypesCallback.
     */
    void extracModel(String modelWithText, GetRecommendCarTypesCallback carTypesCallback);

    interface GetAtlasCallback {
        void onLoadAtlasSuccess(List<AtlasImage> images);

        void onLoadAtlasFail(Throwable e);
    }

    interface GetRecommendVideosCallback {
        void onSuccess(List<VideoDetailModel> videoDetailModels);

        void onFail(Throwable e);
    }

    interface GetRecommendCarTypesCallback {
        void onSuccess(List<CarTypes> carTypes);

        void onFail(Throwable e);
    }

    interface LoadNewsCallback {
        void onSuccess(News newsResponseModel);

        void onFail(Throwable e);
    }
}
