/*
 * A bottom-anchored dialog with two configurable menu items and a cancel item. init applies the
 * animation style, places the window at the bottom, inflates the layout and routes all three
 * clicks to onClick. Menu clicks call their optional listener and then dismiss. Cancel and the
 * back key dismiss and then notify the MenuCancelListener. Closing by touching outside goes
 * through neither path, so no callback fires for it.
 */
package com.sohu.auto.driverhelperlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;

/**
 * 弹出框 用于从屏幕底部自动弹出两个菜单项和一个取消项
 *
 */
public class DialogForTwoMenu extends Dialog implements View.OnClickListener {

	private TextView mFirstMenu;
	private TextView mSecondMenu;
	private TextView mCancel;

	private Context mContext;
	
	private View.OnClickListener mFirstMenuClickListener;
	private View.OnClickListener mSecondMenuClickListener;
	private MenuCancelListener cancelListener;
	
	public DialogForTwoMenu(Context context) {
		super(context, R.style.AnimationUpEnterDownExitDialog);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		this.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

		this.setContentView(R.layout.dialog_for_two_menu);

		mFirstMenu = (TextView) this.findViewById(R.id.firstMenu);
		mFirstMenu.setOnClickListener(this);
		mSecondMenu = (TextView) this.findViewById(R.id.secondMenu);
		mSecondMenu.setOnClickListener(this);
		mCancel = (TextView) this.findViewById(R.id.cancel);
		mCancel.setOnClickListener(this);
		setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
	}

	/**
	 * A null name is ignored and the layout's text stays.
	 */
	public void setFirstMenuText(String menuname) {
		if (menuname != null) {
			mFirstMenu.setText(menuname);
		}
	}

	/**
	 * A null listener is ignored, so once a listener is set it cannot be cleared through this
	 * setter.
	 */
	public void setFirstMenuClick(View.OnClickListener listener) {
		if (listener != null) {
			mFirstMenuClickListener = listener;
		}
	}
	public void setSecondMenuText(String menuname) {
		if (menuname != null) {
			mSecondMenu.setText(menuname);
		}
	}

	public void setSecondMenuClick(View.OnClickListener listener) {
		if (listener != null) {
			mSecondMenuClickListener = listener;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.firstMenu) {
			if (mFirstMenuClickListener != null) {
				mFirstMenuClickListener.onClick(v);
			}
			this.dismiss();

		} else if (v.getId() == R.id.secondMenu) {
			if (mSecondMenuClickListener != null) {
				mSecondMenuClickListener.onClick(v);
			}
			this.dismiss();
		} else if (v.getId() == R.id.cancel){
			this.dismiss();

			if (cancelListener != null) {
				cancelListener.onCancle();
			}
		}

	}
	
	public void setOnMenuCancelListener(MenuCancelListener menuCancelListener) {

		this.cancelListener = menuCancelListener;
	}

	public interface MenuCancelListener {
		public void onCancle();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The superclass handler runs first for every key; the back key is then handled here by
        // dismissing the dialog and notifying cancelListener.
        super.onKeyDown(keyCode, event);
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            this.dismiss();
            if (cancelListener != null) {
            	cancelListener.onCancle();
            }
        }
        // Returns false for every key, including back, whatever the superclass returned.
        return false;
    }
}
