/*
 * Declares the view and presenter pair for search results filtered by conditions. setParams
 * supplies the SearchCarConditionParams used by the count, load-more and refresh calls. The view
 * appends pages, replaces the list on refresh, shows the total, or reports no more data or a load
 * error.
 */
package com.sohu.auto.searchcar.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.SearchCarConditionParams;

import java.util.List;

public interface SearchCarConditionResultContract {
    interface IView extends BaseView<IPresenter> {
        void setAdapter(List<CarInfo> list);

        void setBlankViewGroupStatus(boolean result);

        void noMoreData();

        void setCount(int total);

        void loadMoreData(List<CarInfo> list);

        void refreshData(List<CarInfo> carInfos);

        void loadError();
    }

    interface IPresenter extends BasePresenter {
        /**
         * Set the params before getCarCount, loadMoreData or refreshData so these calls work from
         * the current conditions.
         */
        void setParams(SearchCarConditionParams params);

        void getCarCount();

        void loadMoreData();

        void refreshData();
    }
}
