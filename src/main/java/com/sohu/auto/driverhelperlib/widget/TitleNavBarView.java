/*
 * A custom title bar that inflates its layout into itself and routes clicks on its parts to three
 * caller-supplied listeners: OK, cancel and title. The OK side shows text, an image, both or
 * neither, depending on the arguments to setOkButton. The cancel side starts hidden and appears
 * when setCancelButton gets a listener or a text. All clicks land in the shared onClick, which
 * dispatches by view id.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.sohuauto.utils.ToolUtil;

/**
 * 自定义Title 导航条
 */
public class TitleNavBarView extends LinearLayout implements View.OnClickListener {
	private TextView mOkTextView;// 确定文本按钮
	private TextView mCancelTextView;// 取消文本按钮
	private ViewGroup okLinearLayout;
	private ViewGroup cancelLinearLayout;
	private ImageView okImageView;// 确定图片按钮
	private TextView mTitleMessageTextView;// 消息提示标题文本
	private Context mContext;
	private View mView;
	private View.OnClickListener mOkOnClickListener;
	private View.OnClickListener mCancelOnClickListener;
	private View.OnClickListener mMessageOnClickListener;

	public Button getOkButton() {
		return okButton;
	}

	/**
	 * Found by the bt_dialog_ok id but given no click listener here; callers reach it only through
	 * this getter.
	 */
	private Button okButton;// 确定按钮

	public TitleNavBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public TitleNavBarView(Context context) {
		super(context);
		this.init(context);
	}

	public TextView getMessageTextView() {
		return mTitleMessageTextView;
	}

	public TextView getOkTextView() {
		return this.mOkTextView;
	}

	public void setOkButton(String okString, int imageId, View.OnClickListener onOkClickListener) {
		// A null listener keeps the earlier one; only the text and image are updated.
		if (onOkClickListener != null) {
			mOkOnClickListener = onOkClickListener;
		}
		// Null or empty text hides the text part and -1 as imageId hides the image, so passing
		// both hides the whole OK side.
		if (okString != null && !okString.equals("")) {
			mOkTextView.setText(okString);
			if (mOkTextView.getVisibility() != View.VISIBLE) {
				mOkTextView.setVisibility(View.VISIBLE);
			}
		} else {
			mOkTextView.setVisibility(View.GONE);
		}
		if (-1 != imageId) {
			okImageView.setBackgroundResource(imageId);
			if (okImageView.getVisibility() != View.VISIBLE) {
				okImageView.setVisibility(View.VISIBLE);
			}
		} else {
			okImageView.setVisibility(View.GONE);
		}
	}

	public void setMessage(String messageString, int titleLeftImageId, View.OnClickListener onMessageClickListener) {
		// Unlike setOkButton, a null listener here does clear the earlier one.
		this.mMessageOnClickListener = onMessageClickListener;
		if (messageString != null) {
			mTitleMessageTextView.setText(messageString);
			if (-1 != titleLeftImageId) {
				// The drawable goes in the third (right) slot, so it is drawn after the title text
				// with a 5 dp gap.
				mTitleMessageTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, titleLeftImageId, 0);
				mTitleMessageTextView.setCompoundDrawablePadding(ToolUtil.dipToPx(mContext, 5));
			}
			mTitleMessageTextView.requestFocus();
		}
	}

	public void setMessage(String messageString) {
		if (messageString != null) {
			mTitleMessageTextView.setText(messageString);
			mTitleMessageTextView.requestFocus();
		}
	}

	public void setCancelButton(String cancelString, int imageId, View.OnClickListener onCancelClickListener) {
		if (onCancelClickListener != null) {
			mCancelOnClickListener = onCancelClickListener;
			if (mCancelTextView.getVisibility() != View.VISIBLE) {
				mCancelTextView.setVisibility(View.VISIBLE);
			}
		}
		if (cancelString != null) {
			mCancelTextView.setText(cancelString);
			if (mCancelTextView.getVisibility() != View.VISIBLE) {
				mCancelTextView.setVisibility(View.VISIBLE);
			}
			// Any text other than "" or " " gets a transparent background and imageId is ignored;
			// for "" or " " with an imageId other than -1, the image becomes the background.
			// Example: ("", icon, l) shows an image-only cancel, while ("Back", icon, l) shows
			// plain text. A null text skips all of this, including the image.
			if (!cancelString.equals("") && !cancelString.equals(" "))
				mCancelTextView.setBackgroundResource(android.R.color.transparent);
			else if (-1 != imageId) {
				mCancelTextView.setBackgroundResource(imageId);
				if (mCancelTextView.getVisibility() != View.VISIBLE) {
					mCancelTextView.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void setOkButtonVisibility(int visibility) {
		mOkTextView.setVisibility(visibility);
	}

	public void setCancelButtonVisibility(int visibility) {
		mCancelTextView.setVisibility(visibility);
	}

	private void init(Context context) {
		this.mContext = context;
		// With attachToRoot true, inflate returns this view itself, so every lookup through mView
		// searches this bar.
		mView = LayoutInflater.from(mContext).inflate(R.layout.view_title_nav_bar, this, true);

		okButton = (Button) mView.findViewById(R.id.bt_dialog_ok);
		okLinearLayout = (ViewGroup) mView.findViewById(R.id.okLinearLayout);
		okLinearLayout.setOnClickListener(this);
		cancelLinearLayout = (ViewGroup) mView.findViewById(R.id.cancelLinearLayout);
		cancelLinearLayout.setOnClickListener(this);
		mOkTextView = (TextView) mView.findViewById(R.id.okTextView);
		mOkTextView.setOnClickListener(this);
		// The text buttons start hidden and appear only through the setters; the OK image keeps
		// the layout's own visibility.
		mOkTextView.setVisibility(View.GONE);
		okImageView = (ImageView) mView.findViewById(R.id.okImageView);
		okImageView.setOnClickListener(this);
		mCancelTextView = (TextView) mView.findViewById(R.id.cancelTextView);
		mCancelTextView.setOnClickListener(this);
		mCancelTextView.setVisibility(View.GONE);
		mTitleMessageTextView = (TextView) mView.findViewById(R.id.titleMessageTextView);
		mTitleMessageTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The OK text, OK image and OK container all go to the OK listener, and the cancel text
		// and cancel container go to the cancel listener, so a tap on either the inner view or the
		// area around it has the same effect.
		if (v.getId() == R.id.okTextView) {
			if (this.mOkOnClickListener != null) {
				this.mOkOnClickListener.onClick(v);
			}
		} else if (v.getId() == R.id.okImageView) {
			if (this.mOkOnClickListener != null) {
				this.mOkOnClickListener.onClick(v);
			}
		} else if (v.getId() == R.id.cancelTextView) {
			if (this.mCancelOnClickListener != null) {
				this.mCancelOnClickListener.onClick(v);
			}
		} else if (v.getId() == R.id.titleMessageTextView) {
			if (this.mMessageOnClickListener != null) {
				this.mMessageOnClickListener.onClick(v);
			}
		} else if (v.getId() == R.id.cancelLinearLayout) {
			if (this.mCancelOnClickListener != null) {
				this.mCancelOnClickListener.onClick(v);
			}
		} else if (v.getId() == R.id.okLinearLayout) {
			if (this.mOkOnClickListener != null) {
				this.mOkOnClickListener.onClick(v);
			}
		}
	}
}
