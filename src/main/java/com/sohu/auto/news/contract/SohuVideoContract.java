/*
 * Adds video-page calls to the comment contract. The presenter loads the detail, recommended
 * videos and favourite state, and the view sets up the player, cover, favourite feedback, share
 * sheet and a login prompt.
 */
package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.news.VideoDetailModel;
import com.sohu.auto.social.ShareContent;

import java.util.List;

/**
 * Sohu video detail Contract
 */
public interface SohuVideoContract {

    interface View extends CommentContract.View, BaseView<Presenter> {
        /**
         * videoId and videoSite arrive together to start the player.
         */
        void initValsaRoPlayer(int videoId, int videoSite);

        void showVideoCover(String pic);

        void showNews(VideoDetailModel videoModel);

        /**
         * videos null means the recommended videos failed to load
         */
        void showRecommendVideos(List<VideoDetailModel> videos);

        void loadNewsError();

        void showFavoriteStatus(boolean isCollect);

        void collectSuccess();

        void collectFail();

        void cancelCollectSuccess();

        void cancelCollectFail();

        void showShareView(ShareContent shareContent);

        /**
         * A separate login prompt, in addition to the showLogin inherited from
         * CommentContract.View.
         */
        void showLoginDialog();
    }

    interface Presenter extends CommentContract.Presenter {
        void loadVideoDetail();

        void loadFavoriteStatus();

        /**
         * Adds/removes the video to/from favourites
         */
        void collectVideo();

        void shareVideo();

        void loadRecommendVideos();
    }
}
