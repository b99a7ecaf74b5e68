package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.mission.MissionResponse;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.social.ShareTarget;

/**
 * Invite friends page: sends the H5 page's requests for it, and after sharing reports the share mission and claims the coins.
 */
public interface InviteContract {

    interface View extends BaseView<Object> {
        void callJs(String params, String callbackName);

        void onCoinsReward(MissionResponse missionResponse);

        void onMissionError(NetError error);
    }

    interface Presenter extends BasePresenter {
        void requestGet(String url, String callback);

        void requestPost(String url, String callback);

        void reportShare(ShareTarget shareTarget);
    }
}
