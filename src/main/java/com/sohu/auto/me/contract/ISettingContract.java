/*
 * Presenter and view roles for logout on the settings screen: the presenter runs Logout, and the
 * view shows success or a failure message.
 */
package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;

public interface ISettingContract {

    interface ISettingView extends BaseView<ISettingPresenter> {
        void LogoutSuccess();

        void optFail(String message);
    }

    interface ISettingPresenter extends BasePresenter {
        void Logout();
    }
}
