/*
 * Declares the forum page contract. The presenter answers queries for user, token, cars and
 * location as strings and handles page state and activity results. The view pushes named JS
 * events, tips, token results and image or login results back into the page.
 */
package com.sohu.auto.sohuauto.contracts;

import android.content.Intent;
import android.net.Uri;

import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

public interface ForumContract {

    interface IForumPresenter extends BasePresenter {
        void register();

        void unRegister();

        String getUser();

        String getAccessToken();

        void refreshToken();

        /**
         * The String return paired with a callback name lets the presenter reply synchronously
         * while naming the callback to use.
         */
        String getCars(String callback);

        String getLocation();

        /**
         * Takes a boolean telling the presenter whether the page is in the foreground.
         */
        void onPageStateChange(boolean inForeground);

        void result(int requestCode, int resultCode, Intent data);

        String checkJSAPIAvailable(String callback);
    }

    interface IForumView extends BaseView<IForumPresenter> {
        void injectJsEvent(String eventName, String eventData);

        void showTips(String tips);

        void onTokenRefreshed(String token);

        void onSwitchedTokenCallback(String resultJson);

        void onImageChoosingResult(Uri uri);

        void onLoginResult();
    }
}
