package com.sohu.auto.social;

/**
 * 分享/登录的目标平台
 */
public enum SocialType {
    WECHAT,
    MOMENT,
    SINA,
    QQ,
    QZONE,
    CLIPBOARD
}
