/*
 * Draws a selectable two-line tile from a layout with upper and lower TextViews in a bordered
 * container and a corner mark. Colors for the selected and unselected states, the normal and large
 * text sizes in pixels, and one-line mode all come from XML attributes. setUpText puts a bold,
 * large prefix before normal-size text in the upper view, and setDownText fills the lower line.
 * changeSelectedState switches the border, both text colors and the mark together. One-line mode
 * hides the lower view and centres the upper one.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.DensityUtil;

public class UpDownTextViewGroup extends FrameLayout {
	private int textSelectColor;  //选中时文字颜色
	private int textUnSelectColor; //非选中时文字颜色
	private int normalTextSize;   //普通文字的大小
	private int largeTextSzie;    //大文字的大小
	private boolean isOnlyOneLine;
	
	private TextView tvUp;        //上面的文字
	private TextView tvDown;      //下面的文字
	private RelativeLayout rlContainer;//控制框选样式
	private ImageView ivSelectMark;  //选中右下角的标识
	
	private AbsoluteSizeSpan largeSizeSpan; //大号的字体风格
	private AbsoluteSizeSpan normalSizeSpan; //普通字体的风格
	private StyleSpan styleSpan;  //加粗风格
	
	/**
	 * Static drawable ids shared by every instance for the two border states.
	 */
	private static int selectBorderBg = R.drawable.shape_ffbf977b_stroke_corner_4dp;
	private static int unselectBorderBg = R.drawable.shape_ffebebeb_stroke_corner_4dp;

	public UpDownTextViewGroup(Context context) {
		this(context, null);
	}
	
	public UpDownTextViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UpDownTextViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UpDownTextViewGroup);
		textSelectColor = typedArray.getColor(R.styleable.UpDownTextViewGroup_textSelectColor, getResources().getColor(R.color.C_bf977b));
		textUnSelectColor = typedArray.getColor(R.styleable.UpDownTextViewGroup_textUnSelectColor, getResources().getColor(R.color.cG3));
		// getDimensionPixelSize returns pixels, so the defaults 24 and 13 are converted to pixels
		// too for when the attributes are missing.
		largeTextSzie = typedArray.getDimensionPixelSize(R.styleable.UpDownTextViewGroup_largeTextSize, DensityUtil.toPixels(context, 24));
		normalTextSize = typedArray.getDimensionPixelSize(R.styleable.UpDownTextViewGroup_normalTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
		isOnlyOneLine = typedArray.getBoolean(R.styleable.UpDownTextViewGroup_isOneLine, false);
		typedArray.recycle();
		
		// Inflated with a null root, so the XML root's layout params are dropped and addView gives
		// it FrameLayout's default match-parent params.
		View upDownView = LayoutInflater.from(context).inflate(R.layout.view_assets_exchange_item, null);
		addView(upDownView);
		rlContainer = (RelativeLayout) upDownView.findViewById(R.id.rl_container);
		tvUp  = (TextView) upDownView.findViewById(R.id.tv_up);
		tvDown = (TextView) upDownView.findViewById(R.id.tv_down);
		ivSelectMark = (ImageView) upDownView.findViewById(R.id.iv_select_mark);

		// Every tile starts unselected; the corner mark keeps whatever visibility the layout gives
		// it until changeSelectedState runs.
		rlContainer.setBackgroundResource(unselectBorderBg);
		tvUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		tvDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		tvUp.setTextColor(textUnSelectColor);
		tvDown.setTextColor(textUnSelectColor);
		// One span instance per style is kept and reused by each setUpText call.
		largeSizeSpan = new AbsoluteSizeSpan(largeTextSzie);
		normalSizeSpan = new AbsoluteSizeSpan(normalTextSize);
		styleSpan = new StyleSpan(Typeface.BOLD);
		
		// Runs only after the views are found, since it changes the upper and lower views.
		if(isOnlyOneLine) {
			setIsOnlyOneLine();
		}
	}

	/**
	 * Only the upContent characters get the large bold spans; downContent keeps the TextView's
	 * normal size. For example, "120" + " pts" makes characters 0–2 large and bold.
	 */
	public void setUpText(String upContent, String downContent){
		SpannableString ss = new SpannableString(upContent + downContent);
		ss.setSpan(largeSizeSpan, 0, upContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(styleSpan, 0, upContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tvUp.setText(ss);
	}

	public void setDownText(String downContent){
		tvDown.setText(downContent);
	}

	/**
	 * 设置只显示一行，无身份描述字段
	 */
	public void setIsOnlyOneLine(){
		tvDown.setVisibility(GONE);
		// Replaces the upper view's layout params outright, so any rules from the layout XML are
		// lost and the view is centred in the container.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvUp.setLayoutParams(rp);
	}

	/**
	 * Border, both text colors and the mark always change together, so the tile shows one state at
	 * a time.
	 */
	public void changeSelectedState(boolean isSelected){
		if (isSelected) {
			rlContainer.setBackgroundResource(selectBorderBg);
			tvUp.setTextColor(textSelectColor);
			tvDown.setTextColor(textSelectColor);
			ivSelectMark.setVisibility(VISIBLE);
		} else {
			rlContainer.setBackgroundResource(unselectBorderBg);
			tvUp.setTextColor(textUnSelectColor);
			tvDown.setTextColor(textUnSelectColor);
			ivSelectMark.setVisibility(GONE);
		}
	}
}
