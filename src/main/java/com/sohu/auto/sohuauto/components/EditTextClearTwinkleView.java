/*
 * Wraps an EditText with an optional title, a clear button, a right-hand slot for extra views and
 * a flashing error label, configured from XML attributes. init inflates the layout, applies the
 * styleable attributes through setEditText, then installs an internal text watcher, a clear-button
 * listener and a focus listener. Each of these forwards to one externally set listener held in a
 * field, so outside callers register through addMyTextWatcher, setClearOnClickListener and
 * setOnFocusChangeListener on this view. The isPwd, isPhone and isName flags set from attributes
 * decide which checks run when the field loses focus, and a failed check calls showErrorMsg.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import org.apache.commons.lang3.StringUtils;

public class EditTextClearTwinkleView extends LinearLayout{
	
	private View mView;
	private Context mContext;
	private LinearLayout myLayout;
	private EditText mEditText;
	private TextView mTitle;
	private ImageView mClearButton;
	private OnClickListener mClearOnClickListener;
	private TextWatcher myTextWatcher;
	private OnFocusChangeListener onFocusChangeListener;
	private TextView twinkleTv;
	private CheckBox pwdShowOrHideCB;
	private boolean isPhone = false;//是否是手机号
	private boolean isPwd = false;//是否是密码
	private boolean isName = false;//是否是名字
	
	public EditTextClearTwinkleView(Context context) {
		super(context);
		init(context,null);
	}
	
	 public EditTextClearTwinkleView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init(context, attrs);
	 }

	 
	 /**
	  * Only one external watcher is kept, and a later call replaces it; the internal watcher
	  * relays every callback to it, after toggling the clear button in onTextChanged.
	  */
	 public void addMyTextWatcher(TextWatcher textWatcher){
		 
		 myTextWatcher = textWatcher;
		 
	 }
	 
	 /**
	  * 设置内容布局，返回的是设置的inflate返回的布局，然后自己在代码里面单独处理
	  * @param layoutId
	  * @return 返回设置的布局的View对象，然后自己处理
	  */
	 public View setRightContent(int layoutId){
		 // inflate with a non-null root attaches the layout to myLayout and returns myLayout
		 // itself rather than the inflated child, so callers look up the new views by id inside
		 // it.
		 if(myLayout != null){
			return LayoutInflater.from(mContext).inflate(layoutId, myLayout);
		 }else{
			 return null;
		 }
	 }
	 
	 /**
	  * 将视图加入到右侧布局中
	  * @param view
	  */
	 public void addRightContent(View view){
		 // Adds the view directly to the right-hand container that init found.
		 myLayout.addView(view);
	 }
	 
	 /**
	  * 初始化设置好的布局对象的值，如果有的话
	  */
	 public void onInitRightContent(View view){
		 
	 }
	 
	 private void init(Context context, AttributeSet attrs){
		 mContext = context;
		 // inflate with this as root attaches the layout and returns this view.
		 mView = LayoutInflater.from(context).inflate(R.layout.view_edittext_clear_twinkle, this);
		 mEditText = (EditText)mView.findViewById(R.id.editText);
		 mClearButton = (ImageView)mView.findViewById(R.id.clearButton);
		 myLayout = (LinearLayout)mView.findViewById(R.id.myLayout);
		 twinkleTv = (TextView) mView.findViewById(R.id.twinkle_tv);// 错误提示框
		 mTitle = (TextView)mView.findViewById(R.id.title);
		 // Attributes exist only when the view is built from XML; the one-argument constructor
		 // leaves every flag false and every style at its layout default.
		 if(attrs != null){
			 setEditText(attrs);
		 }
		 addTextWatcherForMeditText();
		 mClearButtonAddListner();
		 addOnFocusChangeListener();
	}
	 
	 public void setClearOnClickListener(OnClickListener onClick){
		 mClearOnClickListener = onClick;
	 }
	 
	 private void mClearButtonAddListner(){
		 mClearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The external listener runs before the text is cleared, so it can still read the
				// old content.
				if(mClearOnClickListener != null){
					mClearOnClickListener.onClick(v);
				}
				mEditText.requestFocus();
				// Clearing fires onTextChanged with length 0, which hides the clear button again.
				mEditText.setText("");
			}
		});
	 }
	 
	 
	public void setOnFocusChangeListener(OnFocusChangeListener listener){
		 onFocusChangeListener = listener;
	 }
	
	 
	 private void addOnFocusChangeListener(){
		 mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The caller's listener is told first; the validation below runs only when focus
				// is lost.
				if(onFocusChangeListener != null)onFocusChangeListener.onFocusChange(v, hasFocus);
				// An empty password raises no error, while one of 1 to 5 characters does.
				if (isPwd && !hasFocus) {
					if (!StringUtils.isEmpty(mEditText.getText().toString())
							&& mEditText.getText().toString().length() < 6) {
						showErrorMsg("密码不能少于6位");
					}
				}
				if (isName && !hasFocus) {
					if (StringUtils.isEmpty(mEditText.getText().toString())) {
						showErrorMsg("请输入姓名");
					}
				}
				// A non-empty name longer than 5 characters gets the second message.
				if (isName && !hasFocus) {
					if (!StringUtils.isEmpty(mEditText.getText().toString())
							&& (mEditText.getText().toString().length() < 1 || mEditText
									.getText().toString().length() > 5)) {
						showErrorMsg("请输入正确的姓名");
					}
				}
				// Empty text also fails here, since checkPhoneNumberIsOk requires exactly 11
				// characters.
				if(isPhone && !hasFocus){
					String phoneNum = mEditText.getText().toString();
					if(!checkPhoneNumberIsOk(phoneNum))
					showErrorMsg(getResources().getString(R.string.phone_error_msg));
				}
			}
		});
	 }
	 
	 
	private void addTextWatcherForMeditText(){
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the field holds text.
				if(s.toString().length() == 0){
					mClearButton.setVisibility(View.GONE);
				}else{
					mClearButton.setVisibility(View.VISIBLE);
				}
				if(myTextWatcher != null)
					myTextWatcher.onTextChanged(s, start, before, count);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if(myTextWatcher != null)
					myTextWatcher.beforeTextChanged(s, start, count, after);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(myTextWatcher != null)
					myTextWatcher.afterTextChanged(s);
			}
		});
	}
	
	private void setEditText(AttributeSet attrs){
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.EditTextClearView);
		// Attributes are read by raw index into the EditTextClearView styleable: 0 hint, 1
		// password, 2 single line, 3 text colour, 4 hint colour, 5 text size, 6 phone, 7 name.
		ColorStateList colorStateList = typedArray.getColorStateList(3);
		if(colorStateList != null){
			mEditText.setTextColor(colorStateList);
			mTitle.setTextColor(colorStateList);
		}
		ColorStateList colorStateList2 = typedArray.getColorStateList(4);
		if(colorStateList2 != null)
			mEditText.setHintTextColor(colorStateList2);
		// The default of -1 marks an absent size attribute, so only a given size is applied to
		// both the field and the title.
		float textSizePixcel = typedArray.getDimensionPixelSize(5, -1);
		if(-1 != textSizePixcel){
			mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixcel);
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixcel);
		}
		boolean isSingleLine = typedArray.getBoolean(2, false);
		if(true == isSingleLine){
			mEditText.setSingleLine();
		}
		// This local shadows the field, so the field is set explicitly through this.isPwd.
		boolean isPwd = typedArray.getBoolean(1, false);
		if (true == isPwd) {
			this.isPwd = true;
			mEditText
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			// The returned view is myLayout, so the checkbox is found inside the layout just
			// inflated into it.
			View view = setRightContent(R.layout.pwd_show_hind);
			pwdShowOrHideCB = (CheckBox) view.findViewById(R.id.pwd_show_hide);
			pwdShowOrHideCB.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (pwdShowOrHideCB.isChecked()) {
						setPwdShow();
					} else {
						setPwdHide();
					}
				}
			});
		}
		String hintText = typedArray.getString(0);
		if(hintText != null){
			mEditText.setHint(hintText);
		}
		
		// Phone fields use the phone keypad and are limited to 11 characters.
		isPhone = typedArray.getBoolean(6, false);
		if(isPhone == true) {
			mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//手机数字限长11位
		}
		
		// Applied after the phone setting, so when both flags are true the text input type
		// replaces the phone type, while the length filter stays.
		isName = typedArray.getBoolean(7, false);
		if (isName == true) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		
		// Recycled only after the last attribute is read.
		typedArray.recycle();
	}
	
	public void setTitle(String title){
		if(StringUtils.isEmpty(title)){
			mTitle.setVisibility(View.GONE);
		}else{
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(title);
		}
		
	}
	
	/**
	 * Both ints go to setTextColor(int) as colour values; the edit text colour is applied only
	 * when the title is non-empty.
	 */
	public void setTitle(String title, int titleColorId, int editTextColorId){
		mTitle.setTextColor(titleColorId);
		if(StringUtils.isEmpty(title)){
			mTitle.setVisibility(View.GONE);
		}else{
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(title);
			setMEditText(editTextColorId);
		}
		
	}
	
	public void setMEditText(int editTextColorId){
		if(mEditText != null){
			mEditText.setTextColor(editTextColorId);
		}
	}
	
	public EditText getEditText(){
		return mEditText;
	}
	
	public String getEditTextString(){
		if(mEditText != null){
			return mEditText.getText().toString();
		}else{
			return "";
		}
	}
	
	/**
	 * 设置EditText内容
	 * @param str
	 */
	public void setEditTextString(String str)
	{
		if(mEditText != null)
		{
			mEditText.setText(str);
			// A null or empty string skips setSelection; otherwise the cursor moves to the end of
			// the new text.
			if(!StringUtils.isEmpty(str))
				mEditText.setSelection(str.length());
		}
	}
	
	/**
	 * 显示错误提示
	 * 
	 * @param msg
	 */
	public void showErrorMsg(final String msg) {
		// Timeline: the label fades in over 0 to 1 s, stays at full opacity, then fades out from 2
		// s to 3 s.
		AnimationSet animationSet = new AnimationSet(true);

		AlphaAnimation alphaAnimationIn = new AlphaAnimation(0, 1);
		alphaAnimationIn.setDuration(1000);
		alphaAnimationIn.setStartOffset(0);
		animationSet.addAnimation(alphaAnimationIn);

		AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 0);
		alphaAnimationOut.setDuration(1000);
		alphaAnimationOut.setStartOffset(2000l);
		animationSet.addAnimation(alphaAnimationOut);

		// With no fill, the alpha resets after the set ends, and onAnimationEnd hides the label
		// anyway.
		animationSet.setFillBefore(false); // 动画开始前不执行动画
		animationSet.setFillAfter(false); // 动画执行完不保持动画效果
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				twinkleTv.setVisibility(View.VISIBLE);
				twinkleTv.setText(msg);
				// The field is disabled for the whole animation, so no typing happens while the
				// message shows, and it is re-enabled in onAnimationEnd.
				mEditText.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				twinkleTv.setVisibility(View.GONE);
				mEditText.setEnabled(true);
			}
		});
		twinkleTv.startAnimation(animationSet);
	}
	
	/**
	 * 显示密码输入框的内容为明文
	 */
	public void setPwdShow() {
		// After switching to visible-password input, the cursor is put back at the end of any
		// existing text.
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT|
				InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		
		if(!StringUtils.isEmpty(mEditText.getText().toString()))
			mEditText.setSelection(mEditText.getText().toString().length());
	}

	/**
	 * 显示密码输入框的内容为密文
	 */
	public void setPwdHide() {
		// Same as setPwdShow, but switches to masked password input.
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT|
				InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if(!StringUtils.isEmpty(mEditText.getText().toString()))
			mEditText.setSelection(mEditText.getText().toString().length());
	}
	
	/**
	 * 判断手机号是否有效
	 * @param phoneNum
	 */
	public static boolean checkPhoneNumberIsOk(CharSequence phoneNum){
		// Only the length is checked, not whether the characters are digits; a null argument would
		// throw on toString.
		if(phoneNum.toString().length() != 11){
			return false;
		}
		else{
			return true;
		}
	}
	
	public interface OnPhoneNumberOkListener{
		
		public void onPhoneNumberOk(View view, boolean isOk);
		
	}
	
	private OnPhoneNumberOkListener onPhoneNumberOkListener;
	
	public void setOnPhoneNumberOkListener(OnPhoneNumberOkListener listener){
		onPhoneNumberOkListener = listener;
	}
	
	public boolean isPhoneNumber(){
		// Returns false for fields not marked as phone and for empty text; otherwise it applies
		// the 11-character rule.
		if(isPhone == true && !StringUtils.isEmpty(mEditText.getText().toString())){
			return checkPhoneNumberIsOk(mEditText.getText().toString());
		}
		return false;
	}
	
}
