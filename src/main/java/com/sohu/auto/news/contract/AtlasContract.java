/*
 * Pairs the picture-set page's view and presenter. The presenter loads pictures, favourite state
 * and share content and pushes them to the View, which has separate success and failure callbacks
 * for adding and removing a favourite.
 */
package com.sohu.auto.news.contract;

import android.text.Spannable;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.social.ShareContent;

import java.util.List;

/**
 * Picture set Contract
 */
public interface AtlasContract {

    interface View extends BaseView<Presenter> {
        /**
         * urls is the list whose indexes savePicAtPosition later receives.
         */
        void showAtlas(List<String> urls, int currentIndex);

        void showAtlasNavigation();

        void showDescription(Spannable description);

        void showFavoriteStatus(boolean isFavorite);

        void collectSuccess();

        void collectFail();

        void cancelCollectSuccess();

        void cancelCollectFail();

        void showShareView(ShareContent shareContent);

        void savePic(String picUrl);
    }

    interface Presenter extends BasePresenter {
        void loadAtlas();

        void updateDescription(int position);

        void loadFavoriteStatus();

        void collectAtlas();

        void shareAtlas();

        /**
         * position is the picture index showAtlas gave
         */
        void savePicAtPosition(int position);

        void startFromNotification(Long id);
    }
}
