/*
 * A bottom-sheet fragment for writing a comment: setupDialog inflates an input field with confirm
 * and cancel, and confirm hands non-empty text to an OnSendListener and closes the sheet. The hint
 * must be set before setup, since it is only read there, while the listener is read at tap time.
 * show() reads mActivity, a public field that onCreate fills from getActivity(), so it must be
 * non-null when show() is called.
 */
package com.sohu.auto.sohuauto.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommentDialog extends BottomSheetDialogFragment {
	private TextView tvConfirm, tvCancel;
	public FragmentActivity mActivity;
	private EditText etContent;
	private View contentView;
	/**
	 * Never null: it starts empty and setHint maps null or empty input to "".
	 */
	private String mHint = "";
	private OnSendListener onSendListener;

	public static CommentDialog newsInstance() {
		return new CommentDialog();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		contentView = View.inflate(getContext(), R.layout.view_comment_dialog, null);
		tvConfirm = (TextView) contentView.findViewById(R.id.tv_comment_confirm);
		tvCancel = (TextView) contentView.findViewById(R.id.tv_comment_cancel);
		etContent = (EditText) contentView.findViewById(R.id.et_comment_content);
		// The hint is applied only here, so a setHint call after setup does not change the shown
		// field.
		etContent.setHint(mHint);
		etContent.setFocusable(true);
		etContent.setFocusableInTouchMode(true);
		etContent.requestFocus();
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				// The confirm colour switches between cB1 and cG4 to show whether text is present,
				// the same condition the confirm click checks; before the first edit the colour
				// from the layout applies.
				if(s.length()>0){
					tvConfirm.setTextColor(ContextCompat.getColor(getContext(),R.color.cB1));
				}else{
					tvConfirm.setTextColor(ContextCompat.getColor(getContext(),R.color.cG4));
				}
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With empty text or no listener the tap does nothing and the sheet stays open.
				if (etContent.getText().length() > 0 && onSendListener!=null) {
					onSendListener.send(etContent.getText().toString());
					dismiss();
				}
			}
		});
		dialog.setContentView(contentView);
		// 延迟弹出软键盘
		final Timer timer = new Timer();
		// Runs on the Timer's own thread 200 ms after setup. showSoftInput asks for the keyboard on
		// the field, so an already open keyboard stays open.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling stops the Timer after this single run, so its thread does not stay
				// alive.
				timer.cancel();
				Context context = getContext();
				// getContext() returns null if the fragment was detached during the 200 ms delay;
				// returning here avoids calling getSystemService on null.
				if (context == null) {
					return;
				}
				InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(etContent, 0);
			}
		}, 200);
	}

	public void show() {
		// The tag is the class's simple name, "CommentDialog".
		super.show(mActivity.getSupportFragmentManager(), getClass().getSimpleName());
	}

	public void setHint(String str) {
		// TextUtils.isEmpty is true for both null and "", so either input stores an empty hint.
		mHint = TextUtils.isEmpty(str) ? "" : str;
	}

	public void setOnSendListener(OnSendListener onSendListener) {
		this.onSendListener = onSendListener;
	}

	public interface OnSendListener {
		void send(String content);
	}
}
