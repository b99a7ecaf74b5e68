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
 * Common part of login and sharing through ShareSDK platforms. The platform's results come back on ShareSDK's thread and are switched to the main thread here.
 */
public abstract class ThirdAuth extends Auth implements IShare {
    protected final Activity mActivity;

    protected ThirdAuth(Activity activity) {
        super();
        mActivity = activity;
    }

    /** Hint when the platform client is not installed */
    protected abstract int getNotInstalledTip();

    /** Whether the platform client is needed to log in and share */
    protected abstract boolean needClient();

    /**
     * Returns true when the client is missing and the operation must stop; with interrupt false it does not stop for that.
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
        // An already authorized old account is removed first, then authorized again to get a new token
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

    /** Two share targets of one vendor (e.g. WeChat friends/Moments) are different platforms */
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
