package com.sohu.auto.sohuauto.contracts;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

/**
 * Rexxar 论坛Contract
 * <p>
 * [Contract]
 */

public interface RexxarForumContract {
    /**
     * Forum screen. Login state arrives as a fastjson JSONObject and a picked image as a Uri.
     */
    interface IRexxarForumView extends BaseView<IRexxarForumPresenter> {
        /**
         * 返回事件
         */
        void goBack();

        /**
         * ImagePicker返回结果
         *
         * @param path 图片路径
         */
        void onImageChoosingResult(Uri path);

        /**
         * 登录状态改变
         *
         * @param loginStatus 登录状态
         */
        void onLoginStatusChange(JSONObject loginStatus);

        /**
         * 显示提示信息
         * @param message 消息字符串
         */
        void showTips(String message);
    }

    /**
     * register and unregister are a pair. result takes the three onActivityResult arguments, so
     * the host passes them on unchanged.
     */
    interface IRexxarForumPresenter extends BasePresenter {
        /**
         * 注册BDC
         */
        void register();

        /**
         * 注销BDC
         */

        void unregister();

        /**
         * ActivityResult
         *
         * @param requestCode 请求码
         * @param resultCode  结果码
         * @param data        Intent
         */
        void result(int requestCode, int resultCode, Intent data);
    }
}
