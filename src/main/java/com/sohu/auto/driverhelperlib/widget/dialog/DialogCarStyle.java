/*
 * A dialog that lets the user pick one string from a PickerView and hands it to a listener when OK
 * is pressed. setStyleStrings fills the picker and records every selection in selectedStr. OK
 * dismisses and then reports the recorded value, while Cancel only dismisses.
 */
package com.sohu.auto.driverhelperlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.view.PickerView;

import java.util.List;

public class DialogCarStyle extends Dialog implements View.OnClickListener{
	private Context context;
	
	private PickerView pickerView;
	
	private Button cancelBtn;
	private Button okBtn;
	
	/**
	 * Stays empty until setStyleStrings runs, so pressing OK before that reports an empty string.
	 */
	private String selectedStr = "";
	
	public DialogCarStyle(Context context) {
		super(context);
		initView(context);
	}

	public DialogCarStyle(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	protected DialogCarStyle(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		
		this.setContentView(R.layout.view_car_style_dialog);
		
		pickerView = (PickerView) findViewById(R.id.pickerView);
		pickerView.setLable("");
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		okBtn = (Button) findViewById(R.id.okBtn);
		
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}
	
	private DialogCarStyleOnOkListener dialogCarStyleOnOkListener;
	
	public void setDialogCarStyleOnOkListener(DialogCarStyleOnOkListener dialogCarStyleOnOkListener) {
		this.dialogCarStyleOnOkListener = dialogCarStyleOnOkListener;
	}
	
	public interface DialogCarStyleOnOkListener {
		public void onOkListener(String carStyle);
	}

	public void setStyleStrings(List<String> styleStrings) {
		// Preselects the middle item: with 5 items, 5 / 2 = 2 picks the third item, and with 4
		// items index 2 is chosen as well. An empty list throws IndexOutOfBoundsException here.
		selectedStr = styleStrings.get(styleStrings.size() / 2);
		pickerView.setData(styleStrings);
		pickerView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// Logs each selection at error level under the DialogCarStyle tag.
				Log.e("DialogCarStyle", "setStyleStrings onSelect " + text);
				selectedStr = text;
			}
		});
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.cancelBtn) {
			this.dismiss();
		} else if (v.getId() == R.id.okBtn) {
			// The listener is called after dismiss, with the last selected value.
			this.dismiss();
			if (dialogCarStyleOnOkListener != null) {
				dialogCarStyleOnOkListener.onOkListener(selectedStr);
			}
		}
	}

}
