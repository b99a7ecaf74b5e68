/*
 * Bottom share dialog whose six buttons each share the held ShareContent to one SocialType through
 * ThirdParty. Content is set before showing, through withShareContent or withShareTarget, and
 * setShareInfo is the same as withShareTarget. create also stores tracking values, and a tap sends
 * a Share_click event only when a source was given.
 */
package com.sohu.auto.social;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Bottom share dialog: WeChat friends, Moments, Weibo, QQ, Qzone and copy link.
 */
public class ShareDialog extends Dialog {

    private final Activity mActivity;
    /**
     * This may be null; it is passed to share as is.
     */
    private ShareContent mShareContent;

    /** For tracking: source page of the share, author and content type; -1 means none */
    private String mSource;
    private Long mUserId;
    private Integer mInfoType;

    public ShareDialog(Activity activity) {
        super(activity, R.style.DialogWidthMatchParent);
        mActivity = activity;
    }

    public static ShareDialog getInstance(Activity activity) {
        return new ShareDialog(activity);
    }

    public static ShareDialog create(Activity activity, String source, Long userId, Integer infoType) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.mSource = source;
        dialog.mUserId = userId;
        dialog.mInfoType = infoType;
        return dialog;
    }

    public ShareDialog withShareContent(ShareContent shareContent) {
        mShareContent = shareContent;
        return this;
    }

    public ShareDialog withShareTarget(ShareTarget shareTarget) {
        // A null target clears the content; otherwise the target is converted, keeping its text
        // and bitmap.
        mShareContent = shareTarget == null ? null : shareTarget.toShareContent();
        return this;
    }

    public ShareDialog setShareInfo(ShareTarget shareTarget) {
        return withShareTarget(shareTarget);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and wrapped height, applied after the content view is set.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DialogStyleAnimation);
        }
        setCanceledOnTouchOutside(true);
        bind(R.id.ll_share_wechat, SocialType.WECHAT);
        bind(R.id.ll_share_moment, SocialType.MOMENT);
        bind(R.id.ll_share_sina, SocialType.SINA);
        bind(R.id.ll_share_qq, SocialType.QQ);
        bind(R.id.ll_share_qzone, SocialType.QZONE);
        bind(R.id.ll_share_clipboard, SocialType.CLIPBOARD);
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void bind(int id, SocialType type) {
        // The layout must contain every bound id; findViewById returns null for a missing id, and
        // the next line would then throw.
        View view = findViewById(id);
        view.setOnClickListener(v -> {
            // The dialog is dismissed before tracking and sharing run.
            dismiss();
            if (mSource != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("Source", mSource);
                // The target is the enum constant's name, e.g. "WECHAT".
                params.put("Target", type.name());
                MobclickAgent.onEvent(mActivity.getApplicationContext(), "Share_click", params);
            }
            ThirdParty.with(mActivity, type).share(mShareContent);
        });
    }
}
