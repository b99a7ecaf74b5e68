/*
 * Captcha input dialog built on BaseSimpleDialog: its constructor inflates dialog_captcha into the
 * base content area in place of the message, exposing the captcha image, a change button and an
 * input field. Callers set the image and refresh listener, then read the typed text with
 * getCaptcha.
 */
package com.sohu.auto.sohuauto.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sohu.auto.sohuauto.R;

/**
 * 输入验证码对话框
 */
public class CaptchaDialog extends BaseSimpleDialog {
    // 控件变量
    ImageView ivCaptcha;
    Button btChangeCaptcha;
    EditText etCaptcha;
    // 成员变量
    private Context mContext;

    public CaptchaDialog(Context context) {
        super(context);
        mContext = context;
        View contentView = View.inflate(context, R.layout.dialog_captcha, null);
        ivCaptcha = (ImageView) contentView.findViewById(R.id.iv_captcha_dialog_captcha);
        btChangeCaptcha = (Button) contentView.findViewById(R.id.bt_captcha_dialog_change_captcha);
        etCaptcha = (EditText) contentView.findViewById(R.id.et_captcha_dialog_captcha);
        // Runs after super(), so the base views already exist and the message text is hidden in
        // favour of this layout.
        withContentView(contentView);
    }

    /** 设置验证码图片 */
    public CaptchaDialog withCaptchaImage(Bitmap bitmap) {
        ivCaptcha.setImageBitmap(bitmap);
        return this;
    }

    /** 点击换验证码的事件监听 */
    public CaptchaDialog onRefreshCaptcha(View.OnClickListener listener) {
        btChangeCaptcha.setOnClickListener(listener);
        return this;
    }

    public String getCaptcha() {
        return etCaptcha.getText().toString();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing on every dismiss means a reopened dialog starts with an empty field and
        // getCaptcha afterwards returns an empty string.
        etCaptcha.setText("");
    }

    @Override
    public void show() {
        super.show();

    }
}
