/*
 * Defines the presenter and view roles of the account screen. The presenter loads user info,
 * assets and check-in state, and handles check-in and navigation requests. The view renders those
 * results, reports errors and login state, and opens the screens it is asked to.
 */
package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.me.entity.Assets;
import com.sohu.auto.me.entity.CheckIn;

public interface AccountContract {

    interface IAccountPresenter extends BasePresenter {

        void updateUserInfo();

        void loadAssets();

        void toUserDetail();

        void toNews();

        void toGoldCoinShop();

        void register();

        void unRegister();

        void toCertificate();

        void loadCheckInfo();

        void toCollection();

        void checkIn();

        void onResume();
    }

    interface IAccountView extends BaseView<IAccountPresenter> {
        void updateCheckInStatus(CheckIn checkIn);

        void addCoins(int coins);

        void setDefaultAvatar();

        void setUserInfo(User user);

        void onError(Throwable throwable);

        void updateAssetsInfo(Assets assets);

        void setLoginState(boolean loginState);

        void toGoldCoinShop(String url);

        void toUserDetails();

        void toForum();

        void toLogin();

        void toCollection();
    }

}
