/*
 * A BaseSimpleDialog whose content area shows the dialog_call layout, with a chainable setter for
 * the extension-number text.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;

public class CallDialog extends BaseSimpleDialog
{
    private TextView tvExtensionNum;

    public CallDialog(Context context)
    {
        super(context);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_call, null);

        tvExtensionNum = (TextView) contentView.findViewById(R.id.tv_dialog_call_extension_num);

        // Adding the content view also hides the base message line.
        withContentView(contentView);
    }

    public CallDialog withExtensionNum(String extNum)
    {
        tvExtensionNum.setText(extNum);
        return this;
    }
}
