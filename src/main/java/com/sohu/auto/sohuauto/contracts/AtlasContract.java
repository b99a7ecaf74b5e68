/*
 * Declares the photo-gallery screen contract. The presenter loads the gallery, its favourite state
 * and per-position descriptions. The view shows the URLs, description text, favourite results, the
 * share view and the image to save.
 */
package com.sohu.auto.sohuauto.contracts;

import android.text.Spannable;

import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface AtlasContract {

    interface Presenter extends BasePresenter {
        void loadAtlas();

        /**
         * Takes a page position; the text for that page comes back through showDescription as a
         * Spannable.
         */
        void updateDescription(int position);

        void loadFavoriteStatus();

        void collectAtlas();

        void shareAtlas();

        /**
         * Takes a boxed Long atlas id, while showAtlas hands the view an int id.
         */
        void startFromNotification(Long atlasId);

        /**
         * The presenter maps the position to a URL and passes it to the view through savePic.
         */
        void savePicAtPosition(int position);
    }

    interface View extends BaseView<Presenter> {
        void showAtlas(List<String> urls, int atlasId);

        void showAtlasNavigation();

        void showDescription(Spannable description);

        void loadAtlasError(String desc);

        void showFavoriteStatus(boolean isFavorite);

        void collectSuccess();

        void collectFail();

        void cancelCollectSuccess();

        void cancelCollectFail();

        void showShareView(ShareContent shareContent);

        void savePic(String picUrl);
    }

}
