/*
 * A dialog wrapping a MyDatePicker with OK and Cancel buttons. initView inflates the layout, wires
 * both buttons, sets the window animation and lets an outside touch or the back key cancel the
 * dialog. OK dismisses and then passes the picker's year, month and day to the registered
 * listener. Cancel, an outside touch and the back key report nothing.
 */
package com.sohu.auto.driverhelperlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.view.MyDatePicker;

public class MyDatePickerDialog extends Dialog implements View.OnClickListener{
	
	private MyDatePicker myDatePicker;
	private Button okBtn;
	private Button cancleBtn;
	
	private Context context;
	
	private DatePickerDialogListener datePickerDialogListener;
	
	public MyDatePickerDialog(Context context) {
		super(context);
		initView(context);
	}

	public MyDatePickerDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	protected MyDatePickerDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	private void initView(Context context) {
		
		this.setContentView(R.layout.view_my_datepicker_dialog);
		
		myDatePicker = (MyDatePicker) findViewById(R.id.myDatePicker);
		
		okBtn = (Button) findViewById(R.id.okBtn);
		cancleBtn = (Button) findViewById(R.id.cancelBtn);
		
		cancleBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		
		getWindow().setWindowAnimations(R.style.DialogStyleAnimation);
		
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
	}

	/**
	 * Static shortcut for the themed constructor; it adds no setup of its own.
	 */
	public static MyDatePickerDialog getMyDatePickerDialog(Context context, int theme) {
		return new MyDatePickerDialog(context, theme);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.okBtn) {
			// The values are read from the picker after dismiss; with no listener set, OK only
			// closes the dialog.
			this.dismiss();
			onOk();
		} else if (v.getId() == R.id.cancelBtn) {
			this.dismiss();
		}
	}
	
	private void onOk() {
		if (datePickerDialogListener != null) {
			// The values are passed on exactly as the picker returns them, with no conversion
			// here.
			datePickerDialogListener.onOkListener(myDatePicker.getYear(), myDatePicker.getMonth(), myDatePicker.getDay());
		}
	}
	
	public void setDatePickerDialogListener(DatePickerDialogListener datePickerDialogListener) {
		this.datePickerDialogListener = datePickerDialogListener;
	}
	
	public interface DatePickerDialogListener {
		public void onOkListener(int year, int month, int day);
	}

}
