/*
 * Builds a native dialog from a JSON description sent by the page: a message plus one or two
 * buttons. Each button may carry a label, an action and a page callback. A click runs the action,
 * dismisses the dialog and then calls the callback in the page.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.widget.dialog.BaseMaterialDesignDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框
 */

public class DialogWidget extends BaseWidget {


    private static final String ACTION_LOGIN = "com.sohu.auto.login";
    private static final String ACTION_CANCEL= "com.sohu.auto.dismiss";

    private BaseMaterialDesignDialog mDialog;

    @Override
    public boolean handAction(WebView view, String uriParams) {


        Gson gson = new Gson();
        // Gson returns null for null params, and then no dialog is built.
        DialogData dialogData = gson.fromJson(uriParams, DialogData.class);
        if (dialogData != null) {
            List<DialogData.Button> buttons = dialogData.buttons;

            // With no buttons nothing is shown, but the request is still reported as handled.
            if (buttons.size() ==0) {
                return true;
            }

            mDialog = new BaseMaterialDesignDialog(getContext());
            mDialog.withContentMessage(dialogData.message);
            // Buttons are configured here only for counts of one and two.
            switch (buttons.size()) {
                case 1:
                    handSingleButtonDialog(dialogData);

                    break;
                case 2:
                    handDoubleButtonDialog(dialogData);

                    break;
            }
            mDialog.show();

        }


        return true;

    }

    private void handDoubleButtonDialog(DialogData dialogData) {
        // The array lists cancel first and ok second. For example, [{"text":"No"},{"text":"Yes"}]
        // makes "No" the cancel label and "Yes" the ok label. Empty labels keep the dialog's
        // default text.
        DialogData.Button okButton = dialogData.buttons.get(1);
        DialogData.Button cancelButton = dialogData.buttons.get(0);

        if (!TextUtils.isEmpty(okButton.text)) {
            mDialog.withOKButtonText(okButton.text);
        }

        if (!TextUtils.isEmpty(cancelButton.text)) {
            mDialog.withCancelButtonText(cancelButton.text);
        }

        mDialog.onCancelClick(v -> {
            withAction(cancelButton);

        });
        mDialog.onOkClick(v -> {
            withAction(okButton);

        });
    }

    private void handSingleButtonDialog(DialogData dialogData) {
        // Hides the cancel button, so the single entry shows as the ok button.
        mDialog.setCancelVisible(View.GONE);
        DialogData.Button okButton = dialogData.buttons.get(0);
        if (!TextUtils.isEmpty(okButton.text)) {
            mDialog.withOKButtonText(okButton.text);
        }
        mDialog.onOkClick(v -> {
            withAction(okButton);


        });
    }

    /**
     * A login action opens the login route before dismissing. The callback name then goes through
     * callFunction, which ignores an empty name.
     */
    private void withAction(DialogData.Button okButton) {
        if (ACTION_LOGIN.equals(okButton.action)) {
            RouterManager.getInstance().startActivity("/account/login");
        }
        mDialog.dismiss();

        getForumWebView().callFunction(okButton.callback);
    }

    @Override
    public String getPath() {
        return "/widget/dialog";
    }


    public static class DialogData {
        public String message;
        public String title;
        public List<Button> buttons = new ArrayList<>();

        /**
         * Keeps the field names through code shrinking, so Gson can fill them by reflection.
         */
        @Keep
        public static class Button {
            String text;
            String action;
            String callback;
        }
    }

}
