/*
 * Makes badge-like tags for TextViews. createTagTextView styles a throwaway TextView from a style
 * resource, and createTag turns it into a bitmap drawable and lays it over the tag text as a
 * CenteredImageSpan. addTag appends such tags after a TextView's current text. Without a context
 * or a drawable, createTag returns the plain text.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.component.CenteredImageSpan;

/**
 * 标签的工具类
 *
 */
public class TagUtils {

    /**
     * 设置标签
     *
     * @param context          上下文
     * @param s                标签内容
     * @param leftMarginInPx   标签左边的偏移（一般用于文字间隔）单位为像素
     * @param tagBackgroundRes 标签风格(包含字体大小颜色，及背景)
     * @return 可用于控件显示的文字
     */
    public static SpannableString createTag(Context context, String s, int leftMarginInPx, @StyleRes int tagBackgroundRes) {
        SpannableString spannableString = new SpannableString(s);
        if (context != null) {
            TextView textView = createTagTextView(context, s, tagBackgroundRes);
            BitmapDrawable bd = ViewUtils.convertViewToDrawable(context, textView);
            if (bd != null) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, bd.getBitmap(), leftMarginInPx);

                // The span covers the whole text, from 0 to its length.
                spannableString.setSpan(imageSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 为控件添加标签，如果控件内已有内容则在后面添加
     *
     * @param textView 控件
     * @param tags     tags
     */
    public static void addTag(TextView textView, SpannableString... tags) {
        if (textView != null && tags != null) {
            // Copies the current text so that it and its spans stay in front; null tags are
            // skipped.
            SpannableStringBuilder ssb = textView.getText() == null ? new SpannableStringBuilder("") : new SpannableStringBuilder(textView.getText());
            for (SpannableString tag : tags) {
                if (tag != null) {
                    ssb.append(tag);
                }
            }
            textView.setText(ssb);
        }

    }


    /**
     * 新建一个显示在标签外观上view
     *
     * @param context       context
     * @param content       标签内容
     * @param tagAttrStyles 标签风格(包含字体大小颜色，及背景)
     * @return 用于显示的文字view
     */
    private static TextView createTagTextView(Context context, String content, @StyleRes int tagAttrStyles) {
        TextView textView;
        if (context != null) {
            textView = new TextView(context);
            textView.setText(content);

            // The indices 0, 1 and 2 used below follow the order of this array.
            TypedArray ta = context.obtainStyledAttributes(tagAttrStyles, new int[]{
                    android.R.attr.textColor, // 0
                    android.R.attr.textSize, // 1
                    android.R.attr.background // 2
            });

            // Falls back to the colorB1 resource when the style sets no text color.
            textView.setTextColor(ta.getColor(0, context.getResources().getColor(R.color.colorB1)));
            // The size is read as a dimension in pixels. The default is 12sp when the style leaves
            // the size unset.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(1,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics())));
            // The background comes back as a resource path; its last segment without the extension
            // is looked up as a drawable name, so "res/drawable/tag_bg.xml" gives "tag_bg".
            String str = ta.getString(2);
            if (str != null) {
                String[] splits = str.split("/");
                String name = splits[splits.length - 1].split("\\.")[0];
                textView.setBackgroundResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
            }
            // Two dp of side padding and a single line fix the shape of the badge.
            textView.setPadding(ToolUtil.dipToPx(context, 2), 0, ToolUtil.dipToPx(context, 2), 0);
            textView.setMaxLines(1);
            // Recycled only after all three attributes have been read.
            ta.recycle();
        } else {
            textView = null;
        }
        return textView;
    }
}
