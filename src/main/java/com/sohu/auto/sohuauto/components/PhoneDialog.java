/*
 * Shows a confirmation dialog when a phone number carries an extension, and opens the dialer
 * directly when it does not. handlePhoneNum is the entry point. It stores the part before the
 * separator in mPhoneNum and shows the extension as sub-content. The right button later dismisses
 * the dialog and dials that stored part.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.ToastUtils;

public class PhoneDialog extends AutoDialog {
    private String mPhoneNum;

    public PhoneDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        isTitleShow(false);
        isSubContentShow(true);
        withContent("请记住以下分机号，接通后输入", Gravity.CENTER, ContextCompat.getColor(getContext(), R.color.G1));
        withLeftButtonText("取消");
        withRightButtonText("确定");
        withLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        withRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                makeCall(mPhoneNum);
            }
        });
    }

    public void handlePhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.contains("转")) {
                // The -1 limit keeps a trailing empty part, so "1234转" still yields index 1. For
                // "010-1234转5678" the dialer gets "010-1234", and "5678" is shown for the user to
                // key in after connecting.
                String[] phoneStr = phoneNum.split("转", -1);
                mPhoneNum = phoneStr[0];
                withSubContent(phoneStr[1], Gravity.CENTER,ContextCompat.getColor(getContext(), R.color.g1));
                show();
            } else {
                makeCall(phoneNum);
            }
        }
    }

    private void makeCall(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                // ACTION_DIAL only pre-fills the dialer and the user still places the call; a
                // failure to start it, such as no matching activity, is caught below and shown as
                // a toast.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(getContext(), "拨号失败");
            }
        }
    }
}
