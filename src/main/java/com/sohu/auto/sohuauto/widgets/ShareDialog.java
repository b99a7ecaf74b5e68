package com.sohu.auto.sohuauto.widgets;

import android.app.Activity;

import com.sohu.auto.social.ShareContent;

/**
 * 旧版分享对话框名: 同当前版 social.ShareDialog, 由其继承而来.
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
