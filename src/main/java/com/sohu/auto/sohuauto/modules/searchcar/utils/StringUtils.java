/*
 * Static helpers for strings: null-safe emptiness checks, cutting tagged spans out of text,
 * grouping digits with commas, reading a stream or asset file into one string, rewriting size and
 * background-color parts of image links, and turning full-width characters into half-width ones.
 * No state is kept between calls. getContentFromTagedContent strips the tags from an item of the
 * form getTagedContentListByTag returns. The image-link methods leave any link without one fixed
 * image host unchanged.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String 工具类
 *
 */
@SuppressWarnings("unused")
public class StringUtils {


    /**
     * Null and zero length both count as empty; whitespace such as " " does not.
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static String escapeNull(CharSequence s) {
        // Null and empty both give "", so the result is never null.
        return TextUtils.isEmpty(s) ? "" : s.toString();
    }

    /**
     * @param source    Source String
     * @param startTags Start String Like <e>, <i>, <link> ...
     * @param endTags   End String Like </e>, </i>, </link> ...
     * @return Return the List contain the String you Want.
     */
    public static List<String> getTagedContentListByTag(String source, String startTags, String endTags) {
        // Pairs the n-th start tag with the n-th end tag and keeps the tags in each item; each
        // search resumes one character past the previous hit. Example: "a<e>x</e>b<e>y</e>" finds
        // starts at 1 and 10 and ends at 5 and 14, giving "<e>x</e>" and "<e>y</e>". Text without
        // tags gives an empty list.
        List<String> list = new ArrayList<String>();
        int startTagsitionStart = 0;
        int endTagsitionEnd = 0;
        int indexStart = -1;
        int indexEnd = -1;
        startTagsitionStart = source.indexOf(startTags, startTagsitionStart);
        endTagsitionEnd = source.indexOf(endTags, endTagsitionEnd);
        // 判断是否存在<e>和</e>
        while (startTagsitionStart != indexStart && endTagsitionEnd != indexEnd) {
            // 起始点和结束点都找到了，保存
            String s = source.substring(source.indexOf(startTags, startTagsitionStart),
                    source.indexOf(endTags, endTagsitionEnd) + endTags.length());
            list.add(s);
            startTagsitionStart = source.indexOf(startTags, startTagsitionStart + 1);
            endTagsitionEnd = source.indexOf(endTags, endTagsitionEnd + 1);
        }
        return list;
    }

    /*
     * 去除指定的头尾标签
     * */
    public static String getContentFromTagedContent(String source, String startTags, String endTags) {
        // Cuts by tag length without checking that the tags are there: "<e>x</e>" gives
        // substring(3, 8 - 4) = "x".
        return source.substring(startTags.length(), source.length() - endTags.length());
    }


    /**
     * 将一个int或long类型的数字按位数来分隔成两个及以上的字符串、一般用于千位分隔符、万位分隔符等
     *
     * @param num      源数字
     * @param position 位数（1即为十位、2则为百位...）
     * @return 分隔后的字符串
     */
    public static String translateNumberToStringWithComma(long num, int position) {
        // Recurses on the quotient and appends each remainder as a zero-padded block. Example with
        // 1005 and position 3: maxNum is 1000, the quotient 1 returns "1", and the remainder 5
        // gets 3 - 1 = 2 zeros, giving "1,005".
        int maxNum = (int) Math.pow(10, position);
        // With fewer digits than one block there is no separator, so 0 gives "0".
        if ((num) / (maxNum) == 0) {
            return num % maxNum + "";
        }
        String min = "";
        String max = "";
        max = translateNumberToStringWithComma(num / maxNum, position);
        min += ",";
        // (maxNum + "").length() - 1 equals position, so the block is padded to full width.
        for (int i = 0; i < (maxNum + "").length() - 1 - (num % maxNum + "").length(); i++) {
            min += "0";
        }
        min += num % maxNum;
        return max + min;
    }

    public static String unescapeHtml(String source) {

        return source;

    }

    /**
     * Reads the InputStream line by line into a String (line breaks are dropped)
     * and closes the stream afterwards.
     */
    public static String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // The lines read before the error are still returned.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 重设图片地址尺寸。
     *
     * @param originLink 原图链接
     * @return link
     */
    public static String resizePics(String originLink, int width, int height) {
        if (originLink.contains("auto.itc.cn")) {//for image control
            // The unescaped '.' matches any character before the extension.
            Pattern p = Pattern.compile("Img[0-9_]*.(jpg|JPG|PNG|webp)");
            Matcher m = p.matcher(originLink);
            // Links without "car" or an Img file name come back unchanged.
            if (originLink.contains("car") && m.find()) {
                int pos1 = m.start();
                int pos2 = m.end();

                String key = originLink.substring(pos1, pos2);

                // "Img123_456.jpg" becomes "123.jpg": the prefix and the underscore-digits suffix
                // are removed.
                key = key.replace("Img", "");
                key = key.replaceAll("_[0-9]*.jpg", ".jpg");
                key = key.replaceAll("_[0-9]*.JPG", ".JPG");
                key = key.replaceAll("_[0-9]*.PNG", ".PNG");
                key = key.replaceAll("_[0-9]*.webp", ".webp");

                // 12 is the length of the host text plus its slash, so the rest of the path is
                // replaced, giving for example "…/c_fill,w_200,h_150/123.jpg".
                int startPos = originLink.indexOf("auto.itc.cn/") + 12;
                originLink = originLink.substring(0, startPos) + "c_fill,w_" + width + ",h_" + height + "/" + key;
            }
        }

        return originLink;
    }

    /**
     * 设置选车页车的图片尺寸
     *
     * @param originLink
     * @param width
     * @param height
     * @return
     */
    public static String resizePicsOfSelectCarByBrand(String originLink, int width, int height) {
        // Replaces every /c_mode,w_,h_,red_,green_,blue_/ segment with a fill at the given size
        // and drops the color parts: "/c_zoom,w_100,h_80,red_255/" with 200 and 150 gives
        // "/c_fill,w_200,h_150/".
        if (originLink.contains("auto.itc.cn")) {
            String regex = "/c_(fit|zoom|fill|pad)(,w_[0-9]*)*(,h_[0-9]*)*(,red_[0-9]*)*(,green_[0-9]*)*(,blue_[0-9]*)*/";
            String replacement = "/c_fill,w_" + width + ",h_" + height + "/";
            originLink = originLink.replaceAll(regex, replacement);
            return originLink;
        } else {
            return originLink;
        }
    }

    /**
     * 设置参配详情车的图片尺寸
     *
     * @param originLink
     * @param width
     * @param height
     * @return
     */
    public static String resizePicsOfCarDetailPics(String originLink, int width, int height) {
        // Same rewrite as resizePicsOfSelectCarByBrand.
        if (originLink.contains("auto.itc.cn")) {
            String regex = "/c_(fit|zoom|fill|pad)(,w_[0-9]*)*(,h_[0-9]*)*(,red_[0-9]*)*(,green_[0-9]*)*(,blue_[0-9]*)*/";
            String replacement = "/c_fill,w_" + width + ",h_" + height + "/";
            originLink = originLink.replaceAll(regex, replacement);
            return originLink;
        } else {
            return originLink;
        }
    }

    /**
     * 重设图片链接中的背景颜色
     *
     * @param originLink 原图链接
     * @param red        R
     * @param green      G
     * @param blue       B
     * @return 处理完全的图片链接
     */
    public static String reColorBackgroundOfPics(String originLink, int red, int green, int blue) {
        // Only a part running from ,red_ to the next slash is replaced, so links without one keep
        // their colors: ",red_255,green_255,blue_255/" with 0, 0, 0 gives
        // ",red_0,green_0,blue_0/".
        if (originLink.contains("auto.itc.cn")) {
            String regex = ",red_[0-9]*(,green_[0-9]*)*(,blue_[0-9]*)*/";
            String replacement = ",red_" + red + ",green_" + green + ",blue_" + blue + "/";
            originLink = originLink.replaceAll(regex, replacement);
            return originLink;
        } else {
            return originLink;
        }
    }

    /**
     * 从Assets中读取静态文件
     *
     * @param fileName 文件名
     * @return 文件String
     */
    public static String getFromAssets(Resources res, String fileName) {
        // As in convertStreamToString, line breaks are dropped. Any exception, including a missing
        // asset, is printed, and the text read so far, possibly "", is returned.
        StringBuilder result = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(res.getAssets().open(fileName)));
            String line;
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    /**
     * 半角(DBC case)：指字符的字面值占一个字符位置，用于表达西方字符（英、日、韩文）及阿拉伯数字。
     * <p>
     * 全角(SBC case)：指字符的字面值占两个字符位置，用于表达东方字符（如中文、日文、韩文等）
     * <p>
     * 全角空格的Unicode编码为0x3000，而半角空格为0x20；其余全角字符（0xFF01~0xFF5E）与对应半角字符相差65248
     *
     * @param input 字符串
     * @return 指定字符串半角返回
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            //全角空格改为半角空格
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The open bounds select exactly 0xFF01 to 0xFF5E: full-width '１' (65297) becomes 49,
            // the digit '1'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

}
