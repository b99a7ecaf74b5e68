package com.sohu.auto.sohuauto.utils.pinyin;

/**
 * 汉字转拼音 (大写, 无分隔), 非汉字原样保留; 字的读音取自 TinyPinyin.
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
