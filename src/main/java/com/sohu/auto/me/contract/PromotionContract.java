/*
 * Presenter and view roles for a paged promotion list. The presenter fetches the first page and
 * later pages. The view shows the first results, appends more, or shows the empty, end-of-list and
 * failure states.
 */
package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.me.entity.PromotionInfo;

import java.util.List;

public interface PromotionContract {

    interface IView extends BaseView<IPresenter> {
        void showNoActivity();
        void loadActivitiesFail();
        void onGetActivitiesFail();
        void onGetPromotionSuccess(List<PromotionInfo> promotionInfoList);
        void loadMoreActivities(List<PromotionInfo> promotionInfoList);
        void noMoreActivity();
    }

    interface IPresenter extends BasePresenter {
        void getPromotion();
        void loadMorActivities();
    }
}
