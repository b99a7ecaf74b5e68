package com.sohu.auto.sohuauto.modules.social;

/**
 * 旧版分享内容, 与当前 com.sohu.auto.social.ShareContent 相同 (标题, 图片, 描述, 链接),
 * 继承它以便交给当前的分享框 (widgets.ShareDialog).
 */
public class ShareContent extends com.sohu.auto.social.ShareContent {

    public ShareContent() {
    }

    public ShareContent(String title, String image, String url) {
        super(title, image, url);
    }

    public ShareContent(String title, String image, String description, String url) {
        super(title, image, description, url);
    }
}
