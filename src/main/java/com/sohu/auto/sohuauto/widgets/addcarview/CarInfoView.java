/*
 * Builds one labelled input row for a car identifier from an inflated template and exposes its
 * text to the caller. The constructor sets the label, picks the hint from num, opens a help dialog
 * when the help area is tapped, and attaches a text watcher. On each edit the watcher removes a
 * trailing character that is not an ASCII letter or digit, clears any error colouring, and passes
 * the resulting text to OnInfoChangedListener. error() turns the text and hint red, and the
 * watcher resets both on the next edit.
 */
package com.sohu.auto.sohuauto.widgets.addcarview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.AllCapTransformationMethod;

public class CarInfoView {

    View view;
    Context mContext;
    /**
     * The number of trailing characters the user is asked to enter, or -1 to ask for the whole
     * value.
     */
    int num;
    TextView label;
    EditText content;
    RelativeLayout tip;
    private OnInfoChangedListener onInfoChangedListener;

    public CarInfoView(Context context, String title, int num) {
        mContext = context;
        this.num = num;
        view = LayoutInflater.from(context).inflate(R.layout.template_title_content_iv, null);
        label = (TextView) view.findViewById(R.id.tv_add_car_activity_template_info_title);
        content = (EditText) view.findViewById(R.id.et_add_car_activity_template_info_content);
        tip = (RelativeLayout) view.findViewById(R.id.rl_add_car_activity_template_info_help);
        label.setText(title);
        // With title T, -1 gives the hint "请输入完整的T". A num of 6 gives "请输入T后6位".
        if (num == -1){
            content.setHint("请输入完整的" + title);
        } else {
            content.setHint("请输入" + title + "后" + num + "位");
        }
        tip.setOnClickListener(v -> {
            // The help dialog only shows a fixed layout. It can be closed by back or by a touch
            // outside it.
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogWidthMatchParent)
                    .setView(R.layout.dialog_car_info_tip)
                    .setCancelable(true)
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        });
        content.setTransformationMethod(new AllCapTransformationMethod());
        content.addTextChangedListener(new OnCarInfoTextChangeListener(content));
    }

    public View getView() {
        return view;
    }

    public String getContent() {
        return content.getText().toString();
    }

    public int getNum() {
        return num;
    }

    /**
     * Counts the characters currently in the field, after any filtering the watcher has already
     * done.
     */
    public int getLength() {
        return content.getText().length();
    }

    /**
     * The red colour lasts only until the next text change, because afterTextChanged sets both
     * colours back.
     */
    public void error() {
        content.setTextColor(ContextCompat.getColor(mContext, R.color.colorR2));
        content.setHintTextColor(ContextCompat.getColor(mContext, R.color.colorR2));
    }

    public void setContent(String content) {
        this.content.setText(content);
    }

    public void setOnInfoChangedListener(OnInfoChangedListener onChangedListener) {
        onInfoChangedListener = onChangedListener;
    }

    public interface OnInfoChangedListener {

        void changeInfo(String info);
    }

    class OnCarInfoTextChangeListener implements TextWatcher {
        EditText etContent;

        public OnCarInfoTextChangeListener(EditText etContent) {
            this.etContent = etContent;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Only the last character is checked, so a pasted "A-B" is kept while "AB-" becomes
            // "AB". Codes 48–57, 65–90 and 97–122 are the ASCII digits, uppercase letters and
            // lowercase letters. Deleting inside afterTextChanged causes this watcher to run again
            // on the shorter text.
            if (text.length() > 0) {
                // Drop the last typed character unless it is an ASCII letter or digit
                String lastChar = text.substring(text.length() - 1, text.length());
                int charCode = lastChar.toCharArray()[0];
                if ((charCode < 48 || charCode > 57) && (charCode < 65 || charCode > 90) && (charCode < 97 || charCode > 122)) {
                    s.delete(text.length() - 1, text.length());
                }
            }
            // Any edit restores the normal text and hint colours, undoing error().
            etContent.setTextColor(ContextCompat.getColor(mContext, R.color.item_text_color));
            etContent.setHintTextColor(ContextCompat.getColor(mContext, R.color.c_d6d6d6));
            if (onInfoChangedListener != null) {
                // The listener receives the text after any character was removed.
                onInfoChangedListener.changeInfo(s.toString());
            }
        }
    }
}
