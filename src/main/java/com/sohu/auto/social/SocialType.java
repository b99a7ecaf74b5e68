package com.sohu.auto.social;

/**
 * Target platform of sharing/login
 */
public enum SocialType {
    WECHAT,
    MOMENT,
    SINA,
    QQ,
    QZONE,
    CLIPBOARD
}
