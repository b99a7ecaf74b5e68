/*
 * Replaces TextView's own text drawing. Line breaks and baselines come from the TextView's Layout,
 * and each line is drawn directly onto the canvas. Justified lines are drawn one character at a
 * time.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Justified TextView: except for a paragraph's last line, each line spreads its spare width evenly between the characters
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there are no lines to place, so the normal TextView drawing
        // is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The text bypasses TextView's drawing, so the paint must be given the current text color
        // and drawable state here.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // A line ends a paragraph when it is the last line or ends in a newline; that newline
            // is stripped before drawing.
            boolean lastInParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String drawLine = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            // Paragraph ends are drawn left aligned. Lines under two characters are too, which
            // also keeps the gap division below from dividing by zero.
            if (lastInParagraph || drawLine.length() < 2) {
                canvas.drawText(drawLine, getPaddingLeft(), y, paint);
                continue;
            }
            float lineWidth = paint.measureText(drawLine);
            // Spare width is shared among the gaps between characters. For example, a 300 px
            // content width and a 5-character line measured at 260 px give (300 - 260) / 4 = 10 px
            // per gap.
            float gap = (viewWidth - lineWidth) / (drawLine.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < drawLine.length(); c++) {
                String ch = String.valueOf(drawLine.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
