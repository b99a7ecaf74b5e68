/*
 * A BaseSimpleDialog that adds a captcha image, a change-captcha button and an input field.
 * Callers supply the bitmap and a refresh listener, then read the typed text back with getCaptcha.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sohu.auto.driverhelperlib.R;

public class CaptchaDialog extends BaseSimpleDialog
{

    ImageView ivCaptcha;
    Button btChangeCaptcha;
    EditText etCaptcha;
    public CaptchaDialog(Context context)
    {
        super(context);
        View contentView = View.inflate(context, R.layout.dialog_captcha, null);
        ivCaptcha = (ImageView) contentView.findViewById(R.id.iv_captcha_dialog_captcha);
        btChangeCaptcha = (Button) contentView.findViewById(R.id.bt_captcha_dialog_change_captcha);
        etCaptcha = (EditText) contentView.findViewById(R.id.et_captcha_dialog_captcha);
        // Hides the base message line unless withContentMessage is called later.
        withContentView(contentView);
    }

    public CaptchaDialog withCaptchaImage(Bitmap imageBmp)
    {
        ivCaptcha.setImageBitmap(imageBmp);
        return this;
    }

    /**
     * Only registers the listener; fetching a new image and passing it to withCaptchaImage is the
     * caller's job.
     */
    public CaptchaDialog onRefreshCaptcha(View.OnClickListener refreshCaptchaListener)
    {
        btChangeCaptcha.setOnClickListener(refreshCaptchaListener);
        return this;
    }

    /**
     * Returns the current input as typed, an empty string when nothing was entered.
     */
    public String getCaptcha()
    {
        return etCaptcha.getText().toString();
    }
}
