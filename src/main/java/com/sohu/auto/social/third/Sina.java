package com.sohu.auto.social.third;

import android.app.Activity;

import com.sohu.auto.social.R;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.SocialType;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * Sina Weibo login and sharing; web authorization when the client is absent
 */
public class Sina extends ThirdAuth {

    private Sina(Activity activity) {
        super(activity);
    }

    public static Sina getInstance(Activity activity) {
        return new Sina(activity);
    }

    @Override
    protected String getPlatformName() {
        return SinaWeibo.NAME;
    }

    @Override
    protected int getNotInstalledTip() {
        return R.string.toast_sina_not_installed;
    }

    @Override
    protected boolean needClient() {
        return false;
    }

    @Override
    protected Platform.ShareParams buildParams(SocialType type, ShareContent content) {
        Platform.ShareParams params = super.buildParams(type, content);
        // Weibo posts one piece of text only: the whole text when there is one, else the title with the link appended
        params.setText(content.text != null ? content.text : content.title + " " + content.url);
        return params;
    }
}
