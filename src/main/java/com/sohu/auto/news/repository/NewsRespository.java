/*
 * Implements NewsDataSource on top of CommentRespository, so one object serves both the
 * news-detail calls and the comment operations it inherits. Each method issues one NewsAPI
 * request, applies TransformUtils.defaultNetConfig bound to the stored activity, and forwards the
 * ResponseSubscriber's success payload or failure Throwable straight to the caller's callback,
 * without any filtering or retry. The activity is given to the superclass constructor and also
 * kept here for those network transformers.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.news.entity.news.AtlasImage;
import com.sohu.auto.news.entity.news.CarTypes;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.entity.news.VideoDetailModel;
import com.sohu.auto.news.net.NewsAPI;

import java.util.List;

public class NewsRespository extends CommentRespository implements NewsDataSource {
    /**
     * Kept next to the superclass copy because defaultNetConfig needs a BaseActivity for every
     * request made here.
     */
    private BaseActivity mBaseActivity;

    private NewsRespository(BaseActivity baseActivity) {
        super(baseActivity);
        mBaseActivity = baseActivity;
    }

    /**
     * Each call creates a new repository, so instances are not shared between activities.
     */
    public static NewsRespository getInstance(BaseActivity baseActivity) {
        return new NewsRespository(baseActivity);
    }

    @Override
    public void getAtlas(Long newsId, final GetAtlasCallback getAtlasCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getAtlasByNewsId(newsId)
                .compose(TransformUtils.<List<AtlasImage>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<AtlasImage>>() {

                    @Override
                    public void onSuccess(List<AtlasImage> images) {
                        getAtlasCallback.onLoadAtlasSuccess(images);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getAtlasCallback.onLoadAtlasFail(e);
                    }
                });
    }

    @Override
    public void loadNewsById(Long newsId, final LoadNewsCallback loadNewsCallback) {
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getNewsById(newsId)
                .compose(TransformUtils.<News>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<News>() {
                    @Override
                    public void onSuccess(News news) {
                        loadNewsCallback.onSuccess(news);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadNewsCallback.onFail(e);
                    }
                });
    }

    @Override
    public void getRecommendVideos(Long newsId, final GetRecommendVideosCallback getRecommendVideosCallback) {
        // Related media are requested with a fixed first argument of 2 together with the news id,
        // and the resulting video list is forwarded without change.
        NewsAPI.getInstance(NewsAPI.NewsApi.class)
                .getRelatedMedia(2, newsId)
                .compose(TransformUtils.<List<VideoDetailModel>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<VideoDetailModel>>() {
                    @Override
                    public void onSuccess(List<VideoDetailModel> videoDetailModels) {
                        getRecommendVideosCallback.onSuccess(videoDetailModels);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getRecommendVideosCallback.onFail(e);
                    }
                });
    }

    @Override
    public void extracModel(String modelWithText, final GetRecommendCarTypesCallback getRecommendVideosCallback) {
        // This goes through PicApi rather than NewsApi, and the CarTypes list is handed to the
        // GetRecommendCarTypesCallback passed in.
        NewsAPI.getInstance(NewsAPI.PicApi.class)
                .extractModel(modelWithText)
                .compose(TransformUtils.<List<CarTypes>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<List<CarTypes>>() {
                    @Override
                    public void onSuccess(List<CarTypes> carTypes) {
                        getRecommendVideosCallback.onSuccess(carTypes);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getRecommendVideosCallback.onFail(e);
                    }
                });
    }
}
