package com.sohu.auto.news.comment;

import android.content.Context;

import com.sohu.cyan.android.sdk.util.FaceConversionUtil;

/**
 * 评论文字与畅言表情之间的转换
 */
public class CyanHelper {

    private CyanHelper() {
    }

    /**
     * 把评论中的表情标记("[/名称]")换成表情图片
     */
    public static CharSequence unmaskEmoji(Context context, String content) {
        if (content == null) {
            return "";
        }
        return FaceConversionUtil.getExpressionString(content, context);
    }
}
