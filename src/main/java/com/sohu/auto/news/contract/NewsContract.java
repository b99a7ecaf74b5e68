/*
 * Adds article-page calls to the comment contract. The view shows the template-rendered body,
 * recommended car types, favourite state and the share sheet.
 */
package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.news.CarTypes;
import com.sohu.auto.social.ShareContent;

import java.util.List;

/**
 * Article Contract
 */
public interface NewsContract {

    interface View extends CommentContract.View, BaseView<Presenter> {
        /**
         * Shows the body rendered by the template
         */
        void loadNewsSuccess(String htmlString);

        void loadNewsFail();

        void showRecommendCarTypes(List<CarTypes> carTypesList);

        /**
         * Shows the initial favourite state; the outcomes of adding and removing arrive through
         * the four callbacks below.
         */
        void showCollectStatus(boolean isCollected);

        void collectSuccess();

        void collectFail();

        void cancelCollectSuccess();

        void cancelCollectFail();

        void showShareView(ShareContent shareContent);
    }

    interface Presenter extends CommentContract.Presenter {
        /**
         * Adds to/removes from favourites
         */
        void collectNews();

        void shareNews();

        /**
         * A synchronous getter for share data, whereas shareNews returns nothing.
         */
        ShareContent getShareContent();

        void loadRecommendCarType();

        void loadFavoriteStatus();
    }
}
