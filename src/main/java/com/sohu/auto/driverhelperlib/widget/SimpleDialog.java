/*
 * Shows a message dialog whose title, message and OK text are applied through a Handler, while the
 * cancel text and click listeners are set directly; every setter returns this so calls can be
 * chained. The button row starts hidden and appears once setOkButton receives a listener. OK
 * dismisses and then runs its listener, while cancel and the back key run the cancel listener
 * first and then dismiss.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;

public class SimpleDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView mOkButton;//确定按钮
	private TextView mCancelButton;//取消按钮
	private TextView mMessageTextView;//消息提示
	private Context mContext;
	private RelativeLayout rlDialogButton;
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the dialog;
	 * posted updates run there on a later pass of its message loop, after the setter has returned.
	 * What codes 0, 1 and 3 select message, OK text and title.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mMessageTextView.setText(msg.getData().getString("messageString"));
				break;
			case 1:
				String okString = msg.getData().getString("okString");
				// A null OK text leaves the layout's default label in place.
				if (okString != null) {
					mOkButton.setText(okString);
				}
				break;
			case 3:
				// Calling super reaches Dialog.setTitle(CharSequence); an unqualified call with a
				// String would pick this class's setTitle(String) and post the message again
				// without end.
				SimpleDialog.super.setTitle(msg.getData().getString("titleString"));
				break;
			default:
				break;
			}
			return false;
		}

	});
	private View.OnClickListener mOkOnClickListener;
	private View.OnClickListener mCancelOnClickListener;

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
		this.init(context);
	}

	protected SimpleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.init(context);
	}

	protected SimpleDialog(Context context) {
		super(context);
		this.init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		this.setContentView(R.layout.dialog_simple);
		this.mOkButton = (TextView) findViewById(R.id.bt_dialog_ok);
		this.mOkButton.setOnClickListener(this);
		this.mCancelButton = (TextView) findViewById(R.id.bt_dialog_cancel);
		this.mCancelButton.setOnClickListener(this);
		this.mMessageTextView = (TextView) findViewById(R.id.tv_dialog_content_message);
		this.rlDialogButton = (RelativeLayout) findViewById(R.id.rl_dialog_button);
		this.rlDialogButton.setVisibility(View.GONE);
	}

	public static SimpleDialog getCustomAlertDialog(Context context, int theme) {
		SimpleDialog customAlertDialog;
		customAlertDialog = new SimpleDialog(context, theme);
		return customAlertDialog;
	}

	public SimpleDialog setMessage(String messageString) {
		Message message = mHandler.obtainMessage(0);
		Bundle bundle = new Bundle();
		bundle.putString("messageString", messageString);
		message.setData(bundle);
		mHandler.sendMessage(message);
		return this;
	}

	public SimpleDialog setOkButton(String okString, View.OnClickListener onOkClickListener) {
		// A null listener leaves both the earlier listener and the row's visibility unchanged,
		// though the text is still posted.
		if (onOkClickListener != null) {
			this.mOkOnClickListener = onOkClickListener;
			if (rlDialogButton.getVisibility() != View.VISIBLE) {
				rlDialogButton.setVisibility(View.VISIBLE);
			}
		}
		Message message = mHandler.obtainMessage(1);
		Bundle bundle = new Bundle();
		bundle.putString("okString", okString);
		message.setData(bundle);
		mHandler.sendMessage(message);
		return this;
	}

	public SimpleDialog setCancelButton(View.OnClickListener onCancelClickListener) {
		// Null is ignored, so a listener once set cannot be cleared here.
		if (onCancelClickListener != null) {
			this.mCancelOnClickListener = onCancelClickListener;
		}
		return this;
	}

	public SimpleDialog setCancelButton(String text) {
		// Unlike the other text setters this one applies at once, and an empty or null text keeps
		// the current label.
		if (!TextUtils.isEmpty(text))
			mCancelButton.setText(text);
		return this;
	}

	public SimpleDialog setTitle(String titleString) {
		Message message = mHandler.obtainMessage(3);
		Bundle bundle = new Bundle();
		bundle.putString("titleString", titleString);
		message.setData(bundle);
		mHandler.sendMessage(message);
		return this;
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_dialog_ok) {
			this.dismiss();
			if (this.mOkOnClickListener != null) {
				this.mOkOnClickListener.onClick(v);
			}
		} else if (v.getId() == R.id.bt_dialog_cancel) {
			if (this.mCancelOnClickListener != null) {
				this.mCancelOnClickListener.onClick(v);
			}
			this.dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (mCancelOnClickListener != null) {
				// The cancel button is passed as the view so the same listener sees a back press
				// like a cancel click.
				mCancelOnClickListener.onClick(mCancelButton);
			}
			this.dismiss();
		}
		return false;
	}

}
