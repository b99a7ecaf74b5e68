package com.sohu.auto.social;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A row of share buttons embedded in a page (WeChat friends, Moments, Weibo, QQ). The content is given by setShareContent;
 * clicks before that do nothing.
 */
public class ShareView extends LinearLayout {

    private ShareContent mShareContent;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_share, this, true);
        bind(R.id.iv_share_view_wechat, SocialType.WECHAT);
        bind(R.id.iv_share_view_moment, SocialType.MOMENT);
        bind(R.id.iv_share_view_sina, SocialType.SINA);
        bind(R.id.iv_share_view_qq, SocialType.QQ);
    }

    public void setShareContent(ShareContent shareContent) {
        mShareContent = shareContent;
    }

    private void bind(int id, SocialType type) {
        findViewById(id).setOnClickListener(v -> {
            if (mShareContent != null && getContext() instanceof Activity) {
                ThirdParty.with((Activity) getContext(), type).share(mShareContent);
            }
        });
    }
}
