package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.news.CarTypes;
import com.sohu.auto.social.ShareContent;

import java.util.List;

/**
 * 文章 Contract
 */
public interface NewsContract {

    interface View extends CommentContract.View, BaseView<Presenter> {
        /**
         * 显示模板渲染后的正文
         */
        void loadNewsSuccess(String htmlString);

        void loadNewsFail();

        void showRecommendCarTypes(List<CarTypes> carTypesList);

        void showCollectStatus(boolean isCollected);

        void collectSuccess();

        void collectFail();

        void cancelCollectSuccess();

        void cancelCollectFail();

        void showShareView(ShareContent shareContent);
    }

    interface Presenter extends CommentContract.Presenter {
        /**
         * 收藏/取消收藏
         */
        void collectNews();

        void shareNews();

        ShareContent getShareContent();

        void loadRecommendCarType();

        void loadFavoriteStatus();
    }
}
