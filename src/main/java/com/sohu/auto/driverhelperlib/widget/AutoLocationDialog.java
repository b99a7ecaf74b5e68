/*
 * A dialog with a message line and OK/cancel buttons, configured through chainable setters. Text
 * and image changes are not applied directly: they are packed into a Bundle and posted to
 * mHandler, so they take effect when the handler's looper processes them. The OK button area
 * starts hidden and becomes visible once an OK listener, OK text or OK image id is supplied.
 * Tapping either button, or pressing back, runs the stored listener and then dismisses.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;

public class AutoLocationDialog extends Dialog implements android.view.View.OnClickListener
{

	private Context mContext;
	private TextView mOkButton;
	private TextView mCancelButton;
	private TextView mMessageTextView;

	private RelativeLayout mOkLinearLayout;

	private View.OnClickListener mOkOnClickListener;
	private View.OnClickListener mCancelOnClickListener;

	// 更新UI
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					mMessageTextView.setText(msg.getData().getString("messageString"));
					break;
				case 1:
					String okString = msg.getData().getString("okString");
					// An image id of -1 means leave the background alone. Any other value,
					// including 0, is passed to setBackgroundResource.
					int okImageId = msg.getData().getInt("imageId");
					if (okString != null)
					{
						mOkButton.setText(okString);
						if (mOkLinearLayout.getVisibility() != View.VISIBLE)
						{
							mOkLinearLayout.setVisibility(View.VISIBLE);
						}
					}
					if (-1 != okImageId)
					{
						mOkButton.setBackgroundResource(okImageId);
						if (mOkLinearLayout.getVisibility() != View.VISIBLE)
						{
							mOkLinearLayout.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 2:
					String cancelString = msg.getData().getString("cancelString");
					int imageId = msg.getData().getInt("imageId");
					if (cancelString != null)
					{
						mCancelButton.setText(cancelString);
					}
					if (-1 != imageId)
					{
						mCancelButton.setBackgroundResource(imageId);
					}
					break;
				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}});

	public AutoLocationDialog(Context context, int theme)
	{
		super(context, theme);
		init(context);
	}

	protected AutoLocationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		init(context);
	}

	public AutoLocationDialog(Context context)
	{
		super(context);
		init(context);
	}

	/**
	 * The handler field is initialized before this runs, so setters called right after
	 * construction already have somewhere to post. The OK area is hidden until a setter shows it.
	 */
	private void init(Context context)
	{
		this.mContext = context;

		setContentView(R.layout.dialog_auto_location);
		mOkButton = (TextView) findViewById(R.id.bt_dialog_ok);
		mOkButton.setOnClickListener(this);
		mCancelButton = (TextView) findViewById(R.id.bt_dialog_cancel);
		mCancelButton.setOnClickListener(this);
		mMessageTextView = (TextView) findViewById(R.id.tv_dialog_content_message);
		mOkLinearLayout = (RelativeLayout) findViewById(R.id.rl_dialog_button);
		mOkLinearLayout.setVisibility(View.GONE);
	}

	public static AutoLocationDialog getAutoLocationDialog(Context context, int theme)
	{

		return new AutoLocationDialog(context, theme);
	}

	public AutoLocationDialog setMessage(String messageString)
	{
		Message message = mHandler.obtainMessage(0);
		Bundle bundle = new Bundle();
		bundle.putString("messageString", messageString);
		message.setData(bundle);
		mHandler.sendMessage(message);
		return this;
	}

	public AutoLocationDialog setChangeCityDesc(String string)
	{
		return this;
	}

	/**
	 *
	 * @param okString
	 *            ok按钮的字符
	 * @param imageId
	 *            ok按钮的背景图片,传入-1不设置图片
	 * @param onOkClickListener
	 *            ok按钮的监听器
	 */
	public AutoLocationDialog setOkButton(String okString, int imageId, View.OnClickListener onOkClickListener)
	{
		// The listener and area visibility are applied immediately, while the text and image
		// follow through message 1. A null listener keeps any listener stored earlier.
		if (onOkClickListener != null)
		{
			mOkOnClickListener = onOkClickListener;
			if (mOkLinearLayout.getVisibility() != View.VISIBLE)
			{
				mOkLinearLayout.setVisibility(View.VISIBLE);
			}
		}

		Message message = mHandler.obtainMessage(1);
		Bundle bundle = new Bundle();
		bundle.putString("okString", okString);
		bundle.putInt("imageId", imageId);
		message.setData(bundle);
		mHandler.sendMessage(message);

		return this;
	}

	public AutoLocationDialog setCancelButton(String cancelString, int imageId,
											  View.OnClickListener onCancelClickListener)
	{
		// Unlike the OK setter, this never changes visibility; the cancel button stays however the
		// layout shows it.
		if (onCancelClickListener != null)
		{
			mCancelOnClickListener = onCancelClickListener;
		}

		Message message = mHandler.obtainMessage(2);
		Bundle bundle = new Bundle();
		bundle.putString("cancelString", cancelString);
		bundle.putInt("imageId", imageId);
		message.setData(bundle);
		mHandler.sendMessage(message);

		return this;
	}

	@Override
	public void onClick(View v)
	{
		// The listener runs before dismiss, and the dialog is dismissed even when no listener was
		// set.
		if (v.getId() == R.id.bt_dialog_ok)
		{
			if (mOkOnClickListener != null)
			{
				mOkOnClickListener.onClick(v);
			}
			dismiss();
		}
		else if (v.getId() == R.id.bt_dialog_cancel)
		{
			if (mCancelOnClickListener != null)
			{
				mCancelOnClickListener.onClick(v);
			}
			dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is handled like a cancel tap: the cancel listener receives mCancelButton as its
		// view, then the dialog is dismissed. Every key is passed to super first, and false is
		// always returned.
		super.onKeyDown(keyCode, event);
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			if (mCancelOnClickListener != null)
			{
				mCancelOnClickListener.onClick(mCancelButton);
			}
			dismiss();
		}
		return false;
	}

}
