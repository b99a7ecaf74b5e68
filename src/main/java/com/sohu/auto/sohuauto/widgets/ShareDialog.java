package com.sohu.auto.sohuauto.widgets;

import android.app.Activity;

import com.sohu.auto.social.ShareContent;

/**
 * Old-version share dialog name: the same as the current social.ShareDialog, inherited from it.
 */
public class ShareDialog extends com.sohu.auto.social.ShareDialog {

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public static ShareDialog getInstance(Activity activity) {
        return new ShareDialog(activity);
    }

    @Override
    public ShareDialog withShareContent(ShareContent shareContent) {
        super.withShareContent(shareContent);
        return this;
    }
}
