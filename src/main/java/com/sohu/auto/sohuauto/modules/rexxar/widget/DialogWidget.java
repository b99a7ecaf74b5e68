/*
 * Builds a native dialog from JSON sent by the web page, with a message and one or two buttons.
 * Each button can name an action and a JavaScript callback. Clicking a button runs its action,
 * dismisses the dialog and calls that function in the ForumWebView. A new dialog is made for every
 * request and kept in mDialog so the click handlers can dismiss it.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.ui.activities.AuthActivity;
import com.sohu.auto.sohuauto.widgets.BaseSimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogWidget extends BaseWidget {

    private static final String ACTION_CANCEL = "com.sohu.auto.dismiss";
    private static final String ACTION_LOGIN = "com.sohu.auto.login";

    private BaseSimpleDialog mDialog;

    @Override public String getPath() {
        return "/widget/dialog";
    }

    @Override public boolean handAction(WebView view, String uriParams) {
        // Gson yields null for empty input, and then nothing is shown.
        DialogData result = new Gson().fromJson(uriParams, DialogData.class);
        if (result != null && result.buttons.size() != 0) {
            mDialog = new BaseSimpleDialog(getContext());
            mDialog.withContentMessage(result.message);
            // Only one or two buttons configure the dialog; with three or more it is still shown
            // with its message, but no button text or listeners are set.
            switch (result.buttons.size()) {
                case 1:
                    handSingleButtonDialog(result);
                    break;
                case 2:
                    handDoubleButtonDialog(result);
                    break;
            }
            mDialog.show();
        }
        return true;
    }

    private void handDoubleButtonDialog(DialogData result) {
        // The second entry becomes the OK button and the first the cancel button, so the page must
        // send them in the order [cancel, ok].
        DialogData.Button buttonOK = result.buttons.get(1);
        DialogData.Button buttonCancel = result.buttons.get(0);

        if (!TextUtils.isEmpty(buttonOK.text)) {
            mDialog.withOKButtonText(buttonOK.text);
        }

        if (!TextUtils.isEmpty(buttonCancel.text)) {
            mDialog.withCancelButtonText(buttonCancel.text);
        }

        mDialog.onCancelClick(view -> withAction(buttonCancel));
        mDialog.onOkClick(view -> withAction(buttonOK));
    }

    private void handSingleButtonDialog(DialogData result) {
        // A single button is shown as the OK button, and the cancel button is hidden.
        mDialog.setCancelVisible(View.GONE);
        DialogData.Button buttonData = result.buttons.get(0);
        if (!TextUtils.isEmpty(buttonData.text)) {
            mDialog.withOKButtonText(buttonData.text);
        }
        mDialog.onOkClick(view -> withAction(buttonData));
    }

    private void withAction(DialogData.Button buttonData) {
        // Only the login action does extra work by opening AuthActivity; any other action just
        // dismisses the dialog and calls the callback.
        if (ACTION_LOGIN.equals(buttonData.action)) {
            getContext().startActivity(new Intent(getContext(), AuthActivity.class));
        }
        mDialog.dismiss();
        getForumWebView().callFunction(buttonData.callback);
    }

    public static class DialogData {
        public String message;
        public String title;
        public List<Button> buttons = new ArrayList<>();

        @Keep
        public static class Button {
            String action;
            String text;
            String callback;
        }
    }
}
