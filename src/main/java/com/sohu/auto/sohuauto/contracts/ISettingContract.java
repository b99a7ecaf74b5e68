/*
 * Declares the settings screen contract: a Logout action on the presenter, with a success callback
 * or an optFail callback on the view.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

public interface ISettingContract {
    interface ISettingView extends BaseView<ISettingPresenter> {
        void LogoutSuccess();

        void optFail(String desc);
    }

    interface ISettingPresenter extends BasePresenter {
        void Logout();
    }
}
