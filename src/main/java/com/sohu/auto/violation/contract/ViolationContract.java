/*
 * Declares the presenter and view for one car's violation page. The presenter takes activity
 * results through result, holds the car id through setCarId and getCarId, and has register and
 * unregister calls. The view shows a title from a plate, the violation list or an empty state,
 * header totals, an error tip with action, phone and click listener, and edit or delete outcomes.
 */
package com.sohu.auto.violation.contract;

import android.content.Intent;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.violation.entity.Violation;

public interface ViolationContract {
    interface Presenter extends BasePresenter {
        void result(int requestCode, int resultCode, Intent data);

        void setCarId(int carId);

        int getCarId();

        void register();

        void unregister();
    }

    interface View extends BaseView<Presenter> {
        void editCarComplete(int carId);

        void showTitle(String lpn);

        void showViolations(Violation violation);

        void updateHeadView(int totalCount, int fineCount, int pointCount);

        void updateErrorTip(String title, String content, String action, String phone,
                android.view.View.OnClickListener listener);

        void hideErrorTip();

        void showNoViolations();

        void deleteCarSuccess();
    }
}
