package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.news.VideoDetailModel;
import com.sohu.auto.social.ShareContent;

import java.util.List;

/**
 * 搜狐视频详情 Contract
 */
public interface SohuVideoContract {

    interface View extends CommentContract.View, BaseView<Presenter> {
        void initValsaRoPlayer(int videoId, int videoSite);

        void showVideoCover(String pic);

        void showNews(VideoDetailModel videoModel);

        /**
         * videos 为 null 表示推荐视频加载失败
         */
        void showRecommendVideos(List<VideoDetailModel> videos);

        void loadNewsError();

        void showFavoriteStatus(boolean isCollect);

        void collectSuccess();

        void collectFail();

        void cancelCollectSuccess();

        void cancelCollectFail();

        void showShareView(ShareContent shareContent);

        void showLoginDialog();
    }

    interface Presenter extends CommentContract.Presenter {
        void loadVideoDetail();

        void loadFavoriteStatus();

        /**
         * 收藏/取消收藏 视频
         */
        void collectVideo();

        void shareVideo();

        void loadRecommendVideos();
    }
}
