package com.sohu.auto.base.utils.pinyin;

/**
 * Chinese characters to pinyin (TinyPinyin): non-Chinese characters stay as they are, pinyin is upper case.
 */
public class Pinyin {

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return com.github.promeg.pinyinhelper.Pinyin.isChinese(c);
    }

    public static String toPinyin(char c) {
        return com.github.promeg.pinyinhelper.Pinyin.toPinyin(c);
    }

    /**
     * Converts character by character and joins them, e.g. "大众" -> "DAZHONG"; null becomes an empty string
     */
    public static String toPinyin(String str) {
        if (str == null) {
            return "";
        }
        return com.github.promeg.pinyinhelper.Pinyin.toPinyin(str, "");
    }
}
