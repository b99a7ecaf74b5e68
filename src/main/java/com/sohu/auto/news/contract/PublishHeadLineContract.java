package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * 发布头条 Contract
 */
public interface PublishHeadLineContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param id 上传后的图片id, 以逗号分隔
         */
        void uploadImgSuccess(String id);

        void uploadImgFail();

        void publishSuccess();

        void publishFail();

        /**
         * 内容超过字数限制
         */
        void exceedLimit();

        void showBackDialog();
    }

    interface Presenter extends BasePresenter {
        void uploadImg(ArrayList<String> imgList);

        void publishHeadLine(String imgIds, String content);
    }
}
