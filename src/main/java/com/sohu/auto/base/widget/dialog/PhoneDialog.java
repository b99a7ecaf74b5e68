/*
 * Opens the phone dialer for a number. When the number carries an extension marked by 转, it first
 * shows a dialog telling the user which extension to enter after the call connects. Confirm
 * dismisses and dials the part before the marker; cancel only dismisses.
 */
package com.sohu.auto.base.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.ToastUtils;

public class PhoneDialog extends AutoDialog {

    private String mPhoneNum;

    public PhoneDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        isTitleShow(false);
        isSubContentShow(true);
        withContent("请记住以下分机号，接通后输入", Gravity.CENTER, ContextCompat.getColor(getContext(), R.color.cG1));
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

    /**
     * Example: "A转B" shows B as the sub-content and dials A after confirm; with no marker the
     * number is dialed at once, and null or empty input does nothing. The -1 limit keeps a
     * trailing empty part, so "A转" still has an index 1.
     */
    public void handlePhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.contains("转")) {
                String[] phoneStr = phoneNum.split("转", -1);
                mPhoneNum = phoneStr[0];
                withSubContent(phoneStr[1], Gravity.CENTER, ContextCompat.getColor(getContext(), R.color.cg1));
                show();
            } else {
                makeCall(phoneNum);
            }
        }
    }

    private void makeCall(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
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
