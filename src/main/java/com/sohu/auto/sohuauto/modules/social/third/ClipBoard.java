/*
 * Implements share by writing plain text to the system clipboard service, which is fetched at
 * construction. A short toast then confirms the copy.
 */
package com.sohu.auto.sohuauto.modules.social.third;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.social.IShare;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.SocialType;

/**
 * 分享到系统剪切板，对于不具备分享对象的类型进行复制内容复制到剪切板操作
 */
public class ClipBoard implements IShare {

    private Activity mActivity;
    private ClipboardManager mManager;

    private ClipBoard(Activity activity) {
        mActivity = activity;
        mManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Returns a fresh instance on each call, not a shared one.
     */
    public static ClipBoard getInstance(Activity activity) {
        return new ClipBoard(activity);
    }

    @Override
    public void share(SocialType type, ShareContent content) {
        // Content must be non-null here. Nothing is copied unless the type is CLIPBOARD and url is
        // set. Title and url are joined with no separator, so "Car" and "/a" give "Car/a".
        if (SocialType.CLIPBOARD.equals(type) && content.url != null) {
            ClipData data = ClipData.newPlainText("text", content.title + content.url);
            mManager.setPrimaryClip(data);
            Toast.makeText(mActivity, mActivity.getText(R.string.toast_share_copy_to_clipboard), Toast.LENGTH_SHORT).show();
        }

    }
}
