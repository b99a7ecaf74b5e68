/*
 * Presents a purchase page. onCreate sets the layout, fills the action bar and restyles a
 * four-character run near the end of a promotional string resource. It also wires a button that
 * logs an analytics event and then opens a web address through an ACTION_VIEW intent.
 */
package com.auto.sohu.obdlib.module;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.base.BaseActivity;
import com.auto.sohu.obdlib.utils.SizeConvert;
import com.umeng.analytics.MobclickAgent;

public class PurchaseActivity extends BaseActivity{
	private Button bt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_page);
		initActionBar();
		initView();
		bt= (Button)findViewById(R.id.purchase);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is logged with the Umeng analytics agent first, then the address is
				// handed to whichever app handles ACTION_VIEW.
				MobclickAgent.onEvent(PurchaseActivity.this, "purchase_jieshao");
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://baron.laiwang.com/s/Et6Iu?tm=4a5ff5"));
				startActivity(intent);
			}
		});
	}

	private void initActionBar() {
		View actionbar = findViewById(R.id.actionbar);
		View btn_back = actionbar.findViewById(R.id.actionbar_back);
		btn_back.setVisibility(View.VISIBLE);
		setActionBack(actionbar);
		// The title is looked up on the whole activity, while the back button is searched inside
		// the actionbar view.
		TextView title = (TextView)findViewById(R.id.actionbar_title);
		title.setText("车辆健康");
	}

	private void initView(){
		ColorStateList csl = ColorStateList.valueOf(0xfffd745d); // 颜色
		TextView tv_purchase= (TextView) findViewById(R.id.tv_purchase);
		String purchase_intro  = getResources().getString(R.string.sohu_discount);
		int a = purchase_intro.length();
		SpannableStringBuilder ssb = new SpannableStringBuilder(purchase_intro);
		// The span sets an 18sp size converted to pixels by SizeConvert and the colour held in
		// csl, with no font family and no link colour.
		TextAppearanceSpan tas = new TextAppearanceSpan(
				null, Typeface.NORMAL, // 字体风格、粗细
				SizeConvert.sp2px(this, 18), csl, null);
		//（字号，文字颜色
		// 把该样式设置在指定范围内
		ssb.setSpan(tas, a-7, a-3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_purchase.setText(ssb);

	}


}
