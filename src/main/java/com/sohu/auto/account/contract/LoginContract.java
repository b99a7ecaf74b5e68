/*
 * Defines how the login and account screen and its presenter talk to each other. The view offers a
 * layout switch for each account mode, tips, a loading state, a countdown for the SMS button and
 * the SMS code field. The presenter receives field edits, submit, SMS code requests and
 * third-party login results.
 */
package com.sohu.auto.account.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.social.LoginResult;
import com.sohu.auto.social.SocialType;

public interface LoginContract {
    interface IAuthView extends BaseView<IAuthPresenter> {
        void closePage();

        void setDefaultAccount(String defaultAccount);

        /**
         * second is the number of whole seconds left; isEnd true marks the end of the countdown.
         */
        void setSendMsgCountDown(Long second, boolean isEnd);

        void setTitle(String title);

        void setSubmitButtonEnabled(boolean enabled);

        void loadingComplete();

        void showTips(String msg);


        void setLoadingStatus(boolean show);

        void setPassportLayout();

        void setLoginLayout();

        void setRegisterLayout();

        void setForgetPasswordLayout();

        void setBindPhoneLayout();

        void setMsgCode(String msgCode);

        void setChangePhoneLayout();

        void setSMSLoginLayout();
    }

    interface IAuthPresenter extends BasePresenter {

        void onAccountChange(String account);

        void onPasswordChange(String pwd);

        void onMsgCodeChange(String msg);


        void register();

        void unregister();

        void submit();

        void sendMsg();

        void loginByThirdParty(SocialType socialType, LoginResult result);

        /**
         * Implementations use this type to choose the layout, the submit check and the request to
         * send.
         */
        void setAccountType(int type);

        void onPasswordConfirmChange(String pwdConfirm);
    }

}
