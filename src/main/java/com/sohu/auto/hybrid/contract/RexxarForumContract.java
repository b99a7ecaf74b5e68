/*
 * Separates a hybrid forum screen's view from its presenter. The view receives image-choice
 * results, login status changes, back and reset requests, and tip text. The presenter registers,
 * unregisters and receives activity results.
 */
package com.sohu.auto.hybrid.contract;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;

/**
 * @describe RexxarForumFragment View 和 Presenter的接口，用于解耦
 */

public interface RexxarForumContract {
    interface IRexxarForumView extends BaseView<RexxarForumContract.IRexxarForumPresenter> {
        void onImageChoosingResult(Uri uri);

        void onLoginStatusChange(JSONObject data);

        void goBack();

        void resetPage();

        void showTips(String isSuccess);
    }

    interface IRexxarForumPresenter extends BasePresenter {
        void register();

        void unregister();

        /**
         * Takes the request code, result code and returned intent of an activity result.
         */
        void result(int requestCode, int result, Intent data);
    }
}
