package com.sohu.auto.base.utils.pinyin;

/**
 * 汉字转拼音 (TinyPinyin): 非汉字原样保留, 拼音为大写.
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
     * 逐字转换后连在一起, 如 "大众" -> "DAZHONG"; null 转为空串
     */
    public static String toPinyin(String str) {
        if (str == null) {
            return "";
        }
        return com.github.promeg.pinyinhelper.Pinyin.toPinyin(str, "");
    }
}
