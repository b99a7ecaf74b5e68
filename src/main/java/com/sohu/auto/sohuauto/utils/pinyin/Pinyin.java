package com.sohu.auto.sohuauto.utils.pinyin;

/**
 * Chinese characters to pinyin (upper case, no separator), non-Chinese characters stay as they are; readings come from TinyPinyin.
 */
public class Pinyin {

    public static String toPinyin(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            sb.append(com.github.promeg.pinyinhelper.Pinyin.toPinyin(c));
        }
        return sb.toString();
    }
}
