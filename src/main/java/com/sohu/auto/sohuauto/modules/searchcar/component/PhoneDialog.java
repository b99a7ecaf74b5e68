/*
 * Dials a phone number, or, when the number carries an extension, first shows a confirmation
 * dialog naming that extension. handlePhoneNum splits the input, keeps the main number in
 * mPhoneNum and shows the extension as sub-content. The right button then dismisses and dials
 * mPhoneNum, while the left one only dismisses. Dialling opens the dialer with ACTION_DIAL rather
 * than placing the call.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;

public class PhoneDialog extends AutoDialog {

    //电话号码
    private String mPhoneNum;

    public PhoneDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        isTitleShow(false);
        isSubContentShow(true);
        withContent("请记住以下分机号，接通后输入", 17, ContextCompat.getColor(getContext(), R.color.G1));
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
                // mPhoneNum holds the main number stored by handlePhoneNum before the dialog was
                // shown.
                makeCall(mPhoneNum);
            }
        });
    }

    /**
     * 统一处理电话号码，显示弹框或拨打电话
     * @param phoneNum 电话号码，分机号以“转”分隔
     */
    public void handlePhoneNum(String phoneNum){
        // Null or empty input does nothing.
        if(!TextUtils.isEmpty(phoneNum)){
            if(phoneNum.contains("转")){
                // Limit -1 keeps a trailing empty piece, so "12345转" still yields two elements;
                // "12345转678" stores "12345" and shows "678".
                String[] phoneStr = phoneNum.split("转", -1);
                mPhoneNum = phoneStr[0];
                withSubContent(phoneStr[1],17,ContextCompat.getColor(getContext(),R.color.g1));
                show();
            }else{
                // Without an extension the number is dialled at once, with no dialog.
                makeCall(phoneNum);
            }
        }
    }

    //呼叫电话
    private void makeCall(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                callIntent.setData(data);
                getContext().startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(getContext(), "拨号失败");
            }
        }
    }
}
