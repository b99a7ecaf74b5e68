/*
 * Declares two view-presenter pairs for traffic-violation cards. In the outer pair the presenter
 * registers and unregisters, and the view receives the Car list. In the per-card pair the
 * presenter refreshes from the local database or from the server for one Car. The card view shows
 * errors, captcha input, an unsupported proxy type, violations, the update time and search
 * visibility.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

/**
 * 违章查询卡片Contract
 * <p>
 */

public interface ViolationCardsContract {
    interface IView extends BaseView<IPresenter> {
        void onCarsUpdate(List<Car> carList);
    }
    interface IPresenter extends BasePresenter {
        void register();
        void unregister();
    }
    interface ICardView extends BaseView<ICardPresenter> {
        void updateErrorLayout(NetworkError error, int imageResId);
        void updateCaptchaInputLayout();
        void updateUnsupportedProxyTypeView();

        void bindViolationsToView(List<Violation> violations);

        void setUpdateTime(String updateTimeStr);

        void setSearchViewVisible(boolean visible);
    }

    interface ICardPresenter extends BasePresenter {

        void updateFromDB();
        void updateFromServer(Car car);
    }
}
