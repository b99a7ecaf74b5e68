/*
 * Bottom-anchored dialog with four share icons that sends the stored title, description, page URL
 * and image URL through ShareSDK. The constructor and setters fill those fields, and a click reads
 * them at that moment. The click fills the one shared ShareParams for the chosen platform, starts
 * the share and dismisses the dialog. WeChat and Weibo are checked for an installed client first,
 * with a toast when it is missing; QZone is not checked.
 */
package com.sohu.auto.sohuauto.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.PackageUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

public class ShareDialog extends Dialog {
    /**
     * Selectors passed to shareToWeChat: TO_WECHAT picks the chat platform, and any other value
     * picks Moments.
     */
    private final int TO_WECHAT = 0;
    private final int TO_WECHAT_MOMENTS = 1;
    View contentView;
    Context context;
    String title;//分享标题
    String description;//分享内容
    String siteUrl;//分享详情链接地址
    String imageUrl;//分享图标
    /**
     * One ShareParams is reused by every click, so fields set by one platform's method stay set if
     * the dialog is shown again and another icon is chosen. The QZone title URL is one example.
     */
    Platform.ShareParams shareParams;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public ShareDialog(Context context, String imageUrl, String siteUrl, String title, String description) {
        super(context, R.style.ShareDialogStyle);
        this.context = context;
        this.imageUrl = imageUrl;
        this.siteUrl = siteUrl;
        this.title = title;
        this.description = description;
        shareParams = new Platform.ShareParams();
        iniViews(context);
    }

    /**
     * Inflates the layout and attaches a listener to each of the four icons. It then sizes the
     * window to full width and wrap-content height at the bottom of the screen, with its own
     * window animation.
     */
    private void iniViews(Context context) {
        contentView = View.inflate(context, R.layout.dialog_share, null);
        contentView.findViewById(R.id.iv_share_dialog_weixin).setOnClickListener(new OnShareItemClick());
        contentView.findViewById(R.id.iv_share_dialog_pengyouquan).setOnClickListener(new OnShareItemClick());
        contentView.findViewById(R.id.iv_share_dialog_qzone).setOnClickListener(new OnShareItemClick());
        contentView.findViewById(R.id.iv_share_dialog_sina).setOnClickListener(new OnShareItemClick());
        setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.ShareDialogStyleAnimation);  //添加动画

    }


    private class OnShareItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            boolean isShare = false;
            Platform mPlatform = null;
            switch (v.getId()) {
                case R.id.iv_share_dialog_weixin:
                    shareToWeChat(TO_WECHAT);
                    break;
                case R.id.iv_share_dialog_pengyouquan:
                    shareToWeChat(TO_WECHAT_MOMENTS);
                    break;
                case R.id.iv_share_dialog_qzone:
                    shareToQZone();
                    break;
                case R.id.iv_share_dialog_sina:
                    shareToSina();
                    break;
                default:
                    break;
            }

            if (isShare)
                mPlatform.share(shareParams);
            // The dialog closes after every click, including when the client app is missing and
            // only a toast was shown.
            dismiss();
        }

        private void shareToSina() {
            if (PackageUtils.isApplicationExist(context, "com.sina.weibo")) {
                // Weibo gets title and URL joined with no separator, so title "News" and siteUrl
                // "u" give the text "Newsu"; the description is not sent.
                shareParams.setText(title + siteUrl);
                shareParams.setImageUrl(imageUrl);
                Platform mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                mPlatform.share(shareParams);
            } else {
                ToastUtils.show(context, "没有找到微博");
            }
        }

        private void shareToQZone() {
            shareParams.setTitle(title);
            // QZone links the title to siteUrl and reuses the title as the site name.
            shareParams.setTitleUrl(siteUrl);
            shareParams.setText(description);
            shareParams.setSite(title);
            shareParams.setSiteUrl(siteUrl);
            shareParams.setImageUrl(imageUrl);
            Platform mPlatform = ShareSDK.getPlatform(QZone.NAME);
            mPlatform.share(shareParams);
        }

        private void shareToWeChat(int weChatType) {
            if (PackageUtils.isApplicationExist(context, "com.tencent.mm")) {
                // Webpage type makes both WeChat targets share a link card built from title, text,
                // image and url. The same params go to whichever platform weChatType selects.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(title);
                shareParams.setText(description);
                shareParams.setImageUrl(imageUrl);
                shareParams.setUrl(siteUrl);
                LogUtil.e("share", String.format("shareToWechat title%s text:%s imgUrl:%s url:%s", title, description, imageUrl, siteUrl));

                if (weChatType == TO_WECHAT) {
                    Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                    mPlatform.share(shareParams);
                } else {
                    Platform mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                    mPlatform.share(shareParams);
                }
            } else {
                ToastUtils.show(context, "没有找到微信");
            }
        }
    }
}
