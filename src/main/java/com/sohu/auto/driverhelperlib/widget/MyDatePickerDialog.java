/*
 * Shows a date picker in a dialog with OK and cancel buttons, and every constructor sets it up the
 * same way through initView. OK dismisses the dialog and then reports the picker's year, month and
 * day to the registered listener. Cancel, back and a touch outside just close it without any
 * callback.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.view.MyDatePicker;

/**
 * 日期选择对话框
 */
public class MyDatePickerDialog extends Dialog implements View.OnClickListener {

	private MyDatePicker myDatePicker;
	private Button okBtn;// 确定按钮
	private Button cancleBtn;// 取消按钮
	private DatePickerDialogListener datePickerDialogListener;
	private Context context;

	public MyDatePickerDialog(Context context) {
		super(context);
		this.initView(context);
	}

	public MyDatePickerDialog(Context context, int theme) {
		super(context, theme);
		this.initView(context);
	}

	protected MyDatePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.initView(context);
	}

	private void initView(Context context) {
		this.setContentView(R.layout.view_my_datepicker_dialog);
		myDatePicker = (MyDatePicker) findViewById(R.id.myDatePicker);
		okBtn = (Button) this.findViewById(R.id.okBtn);
		cancleBtn = (Button) this.findViewById(R.id.cancelBtn);
		cancleBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		this.getWindow().setWindowAnimations(R.style.DialogStyleAnimation); // 设置窗口弹出动画
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
	}

	/**
	 * Static factory that only calls the themed constructor and adds no setup of its own.
	 */
	public static MyDatePickerDialog getMyDatePickerDialog(Context context, int theme) {
		MyDatePickerDialog customAlertDialog;
		customAlertDialog = new MyDatePickerDialog(context, theme);
		return customAlertDialog;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.okBtn) {
			// The picker values are read after dismiss(); the picker stays referenced by this
			// dialog, so getYear(), getMonth() and getDay() still return the last selection.
			this.dismiss();
			onOk();
		} else if (view.getId() == R.id.cancelBtn) {
			this.dismiss();
		}

	}

	private void onOk() {
		// With no listener set, OK only closes the dialog and the chosen date is dropped.
		if (datePickerDialogListener != null) {
			datePickerDialogListener.onOkListener(this.myDatePicker.getYear(), this.myDatePicker.getMonth(), this.myDatePicker.getDay());
		}
	}

	public void setDatePickerDialogListener(DatePickerDialogListener datePickerDialogListener) {
		this.datePickerDialogListener = datePickerDialogListener;
	}

	public interface DatePickerDialogListener {
		/**
		 * Receives the three values exactly as MyDatePicker returns them, with no conversion here.
		 */
		void onOkListener(int year, int month, int dayOfMonth);
	}

}
