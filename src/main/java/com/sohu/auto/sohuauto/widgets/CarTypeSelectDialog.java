/*
 * Bottom-anchored, full-width dialog listing car types as tappable text rows, one per input
 * string. Each string is split at '#' into a display name and a code, and tapping a row passes
 * both to the listener and closes the dialog. With no listener set, taps do nothing and the dialog
 * stays open.
 */
package com.sohu.auto.sohuauto.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.List;

public class CarTypeSelectDialog extends Dialog {
    private List<String> carTypes;
    private OnCarTypeSelectListener mOnCarTypeSelectListener;

    public CarTypeSelectDialog(Context context, List<String> carTypes) {
        super(context, R.style.DialogWidthMatchParent);
        this.carTypes = carTypes;
        // initContentView is protected and called from this constructor, so an override in a
        // subclass runs before that subclass's own constructor body and fields are set.
        initContentView(context);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogStyleAnimation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    protected void initContentView(Context context) {
        LinearLayout rlContent = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_select_car_type, null);
        LinearLayout llCarType = (LinearLayout) rlContent.findViewById(R.id.ll_car_type);
        for (int i = 0; i < carTypes.size(); i++) {
            LinearLayout llContent = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_car_type_text_view, null);
            TextView tvContent = (TextView) llContent.findViewById(R.id.tv_car_type_name);
            // 每项格式为 "名称#代码"
            final String carType = carTypes.get(i).split("#")[0];
            final String typeCode = carTypes.get(i).split("#")[1];
            // The final locals are captured per row, so each row reports its own name and code
            // pair.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCarNumType(carType, typeCode);
                }
            });
            tvContent.setText(carType);
            llCarType.addView(llContent);
        }
        setContentView(rlContent);
    }

    private void setCarNumType(String carType, String typeCode) {
        if (mOnCarTypeSelectListener != null) {
            mOnCarTypeSelectListener.onCarTypeSelect(carType, typeCode);
            // The dismiss sits inside the null check, so the dialog closes only after a listener
            // has received the choice.
            dismiss();
        }

    }

    public void setOnCarTypeSelectListener(OnCarTypeSelectListener onCarTypeSelectListener) {
        mOnCarTypeSelectListener = onCarTypeSelectListener;
    }

    public interface OnCarTypeSelectListener {
        void onCarTypeSelect(String carType, String typeCode);
    }


}
