/*
 * String helpers: empty checks, grouping the digits of a long with commas, rewriting the resize
 * segment of an image URL, reading an asset file and a null-tolerant contains. Of these, only
 * resizePicsOfCarDetailPics throws on a null argument.
 */
package com.sohu.auto.base.utils;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNull(CharSequence str) {
        // Also treats the text "null" as empty; the equals test matches only when str is a String,
        // since it compares against a String.
        return str == null || str.length() == 0 || str.equals("null");
    }

    /**
     * 通过递归算法将long型数字转换为加了逗号的字符串
     * 如:1234567890转换为1,234,567,890，也可通过调整partitionLength调整相隔的数字个数
     *
     * @param number          转换的Long号码
     * @param partitionLength 相隔的数字个数 如:123456.partitionLength = 3,则变为 123,456.即相隔3个数字
     * @return
     */
    public static String translateNumberToStringWithComma(long number, int partitionLength) {
        // Each call splits off the lowest partitionLength digits and recurses on the rest. For
        // 1234567 with 3, splitParam is 1000, so the call emits ",567" and recurses on 1234, which
        // emits ",234" and recurses on 1, giving "1,234,567".
        int splitParam = (int) Math.pow(10, partitionLength);
        String strTemp;
        if (number / splitParam == 0) {
            strTemp = "" + number % splitParam;
        } else {
            // 低位部分不足partitionLength位时补0
            String partition = ",";
            // Pads the low group with zeros to partitionLength digits: for 1000005 the remainder 5
            // becomes ",005" and the next remainder 0 becomes ",000", giving "1,000,005".
            for (int i = 0; i < ("" + splitParam).length() - 1 - ("" + number % splitParam).length(); i++) {
                partition = partition + "0";
            }
            partition = partition + number % splitParam;
            strTemp = translateNumberToStringWithComma(number / splitParam, partitionLength) + partition;
        }
        return strTemp;
    }

    /**
     * 把汽车宣传图地址变为期望大小的缩略图地址
     *
     * @param url    需要裁剪的原地址
     * @param width  裁剪后的宽
     * @param height 裁剪后的高
     * return 汽车宣传图的新地址
     */
    public static String resizePicsOfCarDetailPics(String url, int width, int height) {
        String newUrl = url;
        // Only URLs containing "img.example" are rewritten; others come back unchanged. A null url
        // throws NullPointerException here.
        if (url.contains("img.example")) {
            // Every matching resize segment is replaced, so with width 300 and height 200
            // "/c_zoom,w_640/" becomes "/c_fill,w_300,h_200/".
            newUrl = newUrl.replaceAll("/c_(fit|zoom|fill|pad)(,w_[0-9]*)*(,h_[0-9]*)*(,red_[0-9]*)*(,green_[0-9]*)*(,blue_[0-9]*)*/", "/c_fill,w_" + width + ",h_" + height + "/");
        }
        return newUrl;
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String getFromAssets(Resources resources, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new InputStreamReader(
                    resources.getAssets().open(fileName)));
            String line;
            while ((line = bufReader.readLine()) != null) {
                // Lines are joined without separators, so line breaks are lost. On any failure the
                // text read so far, possibly "", is returned.
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static boolean contains(CharSequence seq, CharSequence searchSeq) {
        // Returns false instead of throwing when either argument is null.
        return seq != null && searchSeq != null && seq.toString().indexOf(searchSeq.toString(), 0) >= 0;
    }
}
