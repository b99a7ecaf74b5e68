package com.sohu.auto.news.comment;

import android.content.Context;

import com.sohu.cyan.android.sdk.util.FaceConversionUtil;

/**
 * Conversion between comment text and Changyan emoticons
 */
public class CyanHelper {

    private CyanHelper() {
    }

    /**
     * Replaces the emoticon marks ("[/name]") in a comment with emoticon pictures
     */
    public static CharSequence unmaskEmoji(Context context, String content) {
        if (content == null) {
            return "";
        }
        return FaceConversionUtil.getExpressionString(content, context);
    }
}
