package com.sohu.auto.social.third;

import android.app.Activity;

import com.sohu.auto.social.R;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.SocialType;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 新浪微博登录和分享；没有客户端时走网页授权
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
        // 微博只发一段文字：有整段文字就用它，否则标题后附上链接
        params.setText(content.text != null ? content.text : content.title + " " + content.url);
        return params;
    }
}
