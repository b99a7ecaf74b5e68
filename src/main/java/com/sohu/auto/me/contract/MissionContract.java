package com.sohu.auto.me.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;

/**
 * 任务页：H5 通过 JsBridge 让客户端代发请求，结果交回页面的 js 回调。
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
