package com.sohu.auto.social.third;

import android.app.Activity;
import android.widget.Toast;

import com.sohu.auto.social.Auth;
import com.sohu.auto.social.IShare;
import com.sohu.auto.social.LoginResult;
import com.sohu.auto.social.R;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.ShareUtils;
import com.sohu.auto.social.SocialType;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 通过 ShareSDK 平台登录和分享的公共部分。平台的结果在 ShareSDK 的线程上回调，这里切回主线程。
 */
public abstract class ThirdAuth extends Auth implements IShare {
    protected final Activity mActivity;

    protected ThirdAuth(Activity activity) {
        super();
        mActivity = activity;
    }

    /** 平台客户端未安装时的提示 */
    protected abstract int getNotInstalledTip();

    /** 是否需要平台客户端才能登录和分享 */
    protected abstract boolean needClient();

    /**
     * 返回 true 表示缺少客户端而要中断操作；interrupt 为 false 时不因此中断。
     */
    @Override
    protected boolean checkExist(boolean interrupt) {
        return interrupt && needClient() && !mPlatform.isClientValid();
    }

    private boolean clientMissing() {
        if (checkExist(true)) {
            Toast.makeText(mActivity, getNotInstalledTip(), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void login(final TokenCallback callback) {
        if (clientMissing()) {
            callback.onFailure();
            return;
        }
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                final LoginResult result = new LoginResult();
                result.token = platform.getDb().getToken();
                result.openId = platform.getDb().getUserId();
                mActivity.runOnUiThread(() -> callback.onSuccess(result));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                mActivity.runOnUiThread(() -> {
                    Toast.makeText(mActivity, R.string.toast_login_failed, Toast.LENGTH_SHORT).show();
                    callback.onFailure();
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                mActivity.runOnUiThread(callback::onFailure);
            }
        });
        // 已授权的旧账号先移除，重新授权以取得新的 token
        if (mPlatform.isAuthValid()) {
            mPlatform.removeAccount(true);
        }
        mPlatform.authorize();
    }

    @Override
    public void share(SocialType type, ShareContent content) {
        if (clientMissing()) {
            return;
        }
        Platform platform = getSharePlatform(type);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                mActivity.runOnUiThread(() ->
                        Toast.makeText(mActivity, R.string.toast_share_success, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                mActivity.runOnUiThread(() ->
                        Toast.makeText(mActivity, R.string.toast_share_failed, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.share(buildParams(type, content));
    }

    /** 同一家的两个分享目标（如微信好友/朋友圈）对应不同平台 */
    protected Platform getSharePlatform(SocialType type) {
        return mPlatform;
    }

    protected Platform.ShareParams buildParams(SocialType type, ShareContent content) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(content.title);
        params.setTitleUrl(content.url);
        params.setText(content.description == null ? content.title : content.description);
        params.setImageUrl(ShareUtils.checkUrl(content.image));
        if (content.imageData != null) {
            params.setImageData(content.imageData);
        }
        params.setUrl(content.url);
        params.setShareType(Platform.SHARE_WEBPAGE);
        return params;
    }
}
