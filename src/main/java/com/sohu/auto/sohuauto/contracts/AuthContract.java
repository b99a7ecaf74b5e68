/*
 * Pairs a view interface with a presenter interface for the authentication screens. The view
 * forwards field edits and taps to the presenter through its change callbacks, submit and sendMsg.
 * The presenter drives the view back by toggling the submit button and loading state, updating the
 * countdown, showing tips and choosing which layout is shown.
 */
package com.sohu.auto.sohuauto.contracts;

import com.sohu.auto.sohuauto.modules.social.LoginResult;
import com.sohu.auto.social.SocialType;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

/**
 * View and Presenter contract of the login / register / password recovery / bind and change phone number pages.
 */
public interface AuthContract {

    /**
     * A single view type offers one set-layout method for each screen mode, so one screen can
     * switch between login, register, bind, recovery and phone change.
     */
    interface IAuthView extends BaseView<IAuthPresenter> {

        void setSubmitButtonEnabled(boolean enabled);

        void toMainActivity();

        void setSendMsgCountDown(Long seconds, boolean isFinish);

        void setDefaultAccount(String account);

        void setTitle(String title);

        void setLoadingStatus(boolean isLoading);

        void isToSyncViolationCars();

        void setMsgCode(String code);

        void showTips(String tips);

        void setLoginLayout();

        void setRegisterLayout();

        void setBindPhoneLayout();

        void setForgetPasswordLayout();

        void setChangePhoneLayout();
    }

    interface IAuthPresenter extends BasePresenter {

        void onAccountChange(String account);

        void onPasswordChange(String password);

        void onPasswordConfirmChange(String passwordConfirm);

        void onMsgCodeChange(String code);

        /** Broadcast receiver for the registration SMS code */
        void register();

        /**
         * Counterpart of register().
         */
        void unregister();

        void submit();

        void sendMsg();

        void loginByThirdParty(SocialType type, LoginResult result);

        void syncViolationCars();
    }
}
