package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;

/**
 * Mission page: H5 has the client send requests through JsBridge; the results go back to the page's js callback.
 */
public interface MissionContract {

    interface View extends BaseView<Object> {
        void invokeJsCallback(String data, String callback);
    }

    interface Presenter extends BasePresenter {
        void requestGet(String url, String callback);

        void requestPost(String url, String callback);
    }
}
