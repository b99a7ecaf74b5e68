/*
 * Copies share content to the system clipboard as one line of text and confirms with a toast. Each
 * getInstance call builds a new instance bound to the given Activity, which supplies both the
 * clipboard service and the toast context.
 */
package com.sohu.auto.social.third;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sohu.auto.social.IShare;
import com.sohu.auto.social.R;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.SocialType;

/**
 * 剪切板复制
 */
public class ClipBoard implements IShare {
    private ClipboardManager mManager;
    private Activity mActivity;

    private ClipBoard(Activity activity) {
        mActivity = activity;
        mManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipBoard getInstance(Activity activity) {
        return new ClipBoard(activity);
    }

    @Override
    public void share(SocialType type, ShareContent shareContent) {
        // Only CLIPBOARD requests with a non-null url are handled; any other type, or a missing
        // url, is ignored without feedback. shareContent itself must not be null.
        if (SocialType.CLIPBOARD.equals(type) && shareContent.url != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(shareContent.title).append(" ");
            if (!TextUtils.isEmpty(shareContent.description)) {
                sb.append(shareContent.description).append(" ");
            }
            sb.append(shareContent.url);
            ClipData data = ClipData.newPlainText("text", sb);
            mManager.setPrimaryClip(data);
            Toast.makeText(mActivity, mActivity.getText(R.string.toast_share_copy_to_clipboard), Toast.LENGTH_SHORT).show();
        }
    }
}
