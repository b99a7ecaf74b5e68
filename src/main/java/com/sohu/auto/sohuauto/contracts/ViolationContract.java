/*
 * Declares the view and presenter for one car's violation query screen: the presenter exposes the
 * Car, refreshes violations, submits or cancels captcha input and edits the car, while the view
 * shows violations or an empty state, a captcha dialog, progress, an error tip and a header.
 */
package com.sohu.auto.sohuauto.contracts;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

/**
 * 违章查询Contract
 * <p>
 */

public interface ViolationContract {
    interface View extends BaseView<Presenter> {
        void showViolations(List<Violation> violationList);

        void showNoViolations();

        /**
         * The type and sourceId shown here come back as arguments of submitCaptchaImage, and type
         * as the argument of cancelInputCaptcha; type is a boxed Integer here but an int there, so
         * passing a null back unboxes and throws NullPointerException.
         */
        void showCaptchaDialog(Integer type, String mess, Bitmap bitmap, String sourceId);

        void showTitle(String title);

        void toEditCarView(Car car);

        void editCarComplete();

        void deleteCarSuccess();

        void refreshComplete();

        void showProgress();

        void hideProgress();

        void updateErrorTip(String title, String message, String leftText, String rightText, android.view.View.OnClickListener onClickListener);

        void hideErrorTip();

        void updateHeadView(int bgResId, int titleTextResId, int infoTextResId);
    }

    interface Presenter extends BasePresenter {
        Car getCar();

        void refreshViolations();

        void submitCaptchaImage(int type, String captcha, String sourceId);

        void editCar();

        void cancelInputCaptcha(int type);

        void result(int requestCode, int resultCode, Intent data);
    }
}
