/*
 * Wraps the title, input and help template as one login field and stores a caller-supplied code
 * and tag with it. The caller sets the label and hint and decides whether the help area and
 * divider are visible. Tapping the help area opens a yes-or-cancel prompt asking whether to go and
 * register. Choosing "是" calls OnConfirmListener.confirm. The listener is read at tap time, so it
 * can be set at any point before the user taps.
 */
package com.sohu.auto.sohuauto.widgets.addcarview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

public class LoginInfoView {

    Context mContext;
    View view;
    /**
     * Kept exactly as passed in, including null, and returned by getCode.
     */
    Integer mCode;
    String mTag;
    TextView label;
    EditText content;
    RelativeLayout tip;
    private OnConfirmListener onConfirmListener;
    View divider;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public LoginInfoView(Context context, Integer code, String tag) {
        mContext = context;
        mCode = code;
        mTag = tag;
        view = LayoutInflater.from(context).inflate(R.layout.template_title_content_iv, null);
        divider = view.findViewById(R.id.v_add_car_activity_template_info_divider);
        label = (TextView) view.findViewById(R.id.tv_add_car_activity_template_info_title);
        content = (EditText) view.findViewById(R.id.et_add_car_activity_template_info_content);
        tip = (RelativeLayout) view.findViewById(R.id.rl_add_car_activity_template_info_help);
        // A new prompt is built on every tap, so the latest onConfirmListener is always the one
        // used.
        tip.setOnClickListener(v -> {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage("是否前往交管局注册")
                    .setPositiveButton("是", (dialogInterface, which) -> {
                        if (onConfirmListener != null) {
                            onConfirmListener.confirm();
                        }
                    })
                    .setOnCancelListener(dialogInterface -> dialogInterface.dismiss())
                    .create();
            dialog.show();
        });
    }

    public View getView() {
        return view;
    }

    public void setLabel(String labelStr) {
        label.setText(labelStr);
    }

    public void setHint(String hintText) {
        content.setHint(hintText);
    }

    /**
     * true shows the help area and false removes it from the layout.
     */
    public void setTipVisible(boolean visible) {
        if (visible) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    public void hideDivider(boolean hide) {
        if (hide) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    public Integer getCode() {
        return mCode;
    }

    public String getTag() {
        return mTag;
    }

    public String getContent() {
        return content.getText().toString();
    }

    public interface OnConfirmListener {
        void confirm();
    }

    /**
     * Only the hint turns red, and no code in this class resets it.
     */
    public void error(){
        content.setHintTextColor(ContextCompat.getColor(mContext, R.color.colorR2));
    }

}
