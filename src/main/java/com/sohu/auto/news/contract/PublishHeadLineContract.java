package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * Publish headline Contract
 */
public interface PublishHeadLineContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param id ids of the uploaded pictures, comma separated
         */
        void uploadImgSuccess(String id);

        void uploadImgFail();

        void publishSuccess();

        void publishFail();

        /**
         * The content exceeds the length limit
         */
        void exceedLimit();

        void showBackDialog();
    }

    interface Presenter extends BasePresenter {
        void uploadImg(ArrayList<String> imgList);

        void publishHeadLine(String imgIds, String content);
    }
}
