package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.mission.MissionResponse;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.social.ShareTarget;

/**
 * 邀请好友页：代发 H5 的请求，分享完成后上报分享任务并领取金币。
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
