/*
 * Builds a bottom-out dialog that lists car types from a string-array resource, one layout row per
 * entry, plus a cancel row. Tapping a row splits its entry into a display name and a code, passes
 * both to the registered listener and dismisses. With no listener set, the tap does nothing and
 * the dialog stays open.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;

public class CarTypeSelectDialog extends BaseBottomOutDialog {

    private String[] mCarTypes;
    private OnCarTypeSelectListener mOnCarTypeSelectListener;

    public CarTypeSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContentView(Context context) {
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_select_car_type, null);
        mCarTypes = context.getResources().getStringArray(R.array.car_types);
        // 每项格式为 "名称#代码"
        for (int i = 0; i < mCarTypes.length; i++) {
            // Entry i is wired to layout child i, so the layout needs a TextView at every index
            // the array reaches.
            TextView tvContent = (TextView) contentView.getChildAt(i);
            final String carType = mCarTypes[i].split("#")[0];
            // For an entry "A#01", split gives ["A", "01"], so the row shows "A" and reports code
            // "01"; an entry without '#' makes index 1 throw ArrayIndexOutOfBoundsException.
            final String typeCode = mCarTypes[i].split("#")[1];
            tvContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCarNumType(carType, typeCode);
                }
            });
            tvContent.setText(carType);
        }
        TextView tvCancel = (TextView) contentView.getChildAt(3);
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    private void setCarNumType(String carType, String typeCode) {
        if (mOnCarTypeSelectListener != null) {
            mOnCarTypeSelectListener.onCarTypeSelect(carType, typeCode);
            dismiss();
        }
    }

    public void setOnCarTypeSelectListener(OnCarTypeSelectListener onCarTypeSelectListener) {
        this.mOnCarTypeSelectListener = onCarTypeSelectListener;
    }

    public interface OnCarTypeSelectListener {

        public void onCarTypeSelect(String carType, String typeCode);
    }
}
