/*
 * Shows three collection fragments in a ViewPager, under a row of three text labels and a sliding
 * underline cursor. Tapping a label moves the pager, and the page-change listener then recolours
 * the labels and animates the cursor. Swiping takes only the listener path. onCreate must run
 * InitImageView before initViewPager, because the listener reads offset when it is constructed.
 * currIndex is shared by the listener's steps, so each cursor slide starts from the previous
 * page's position.
 */
package com.sohu.auto.sohuauto.modules.account.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.account.CollectionCarFragment;
import com.sohu.auto.sohuauto.modules.account.CollectionNewsFragment;
import com.sohu.auto.sohuauto.modules.account.CollectionTopicsFragment;
import com.sohu.auto.searchcar.ui.adapter.CollectionPagerAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountCollectionActivity extends BaseActivity implements View.OnClickListener {

	private TextView actionTitle;
	private TextView cartext;
	private TextView newstext;
	private TextView topicstext;

	private List<Fragment> fragments;
	private ViewPager vpcollect;
	private CollectionPagerAdapter mPagerAdapter;
	private ImageView cursor;// 动画图片
	/**
	 * Half of one label's width in pixels. InitImageView sets it, and MyOnPageChangeListener's
	 * field initialisers read it once.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Page the cursor currently sits under, used as the start point of the next slide.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private View actionView;
	private ImageView actionBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_collection);
		cursor = (ImageView) findViewById(R.id.cursor);

		initActionbar();
		initText();
		// Must run before initViewPager: it sets offset, which MyOnPageChangeListener copies into
		// one and two when it is created.
		InitImageView();
		initViewPager();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collection_carText:
			vpcollect.setCurrentItem(0);
			setcurrnetTab(0);
			break;
		case R.id.collection_newsText:
			vpcollect.setCurrentItem(1);
			setcurrnetTab(1);
			break;
		case R.id.collection_topicsText:
			vpcollect.setCurrentItem(2);
			setcurrnetTab(2);
			break;
		case R.id.actionbar_back:
			AccountCollectionActivity.this.finish();
			break;
		}
	}

	/**
	 * A fragment's index in this list is the page index used by onClick, setcurrnetTab and
	 * onPageSelected: 0, 1 or 2.
	 */
	public void initViewPager() {
		fragments = new ArrayList<>();
		fragments.add(CollectionCarFragment.newInstance(0));
		fragments.add(new CollectionNewsFragment());
		fragments.add(new CollectionTopicsFragment());
		vpcollect = (ViewPager) findViewById(R.id.accont_collect_viewpager);
		mPagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments, null);
		vpcollect.setAdapter(mPagerAdapter);
		// The listener is built here, after InitImageView, so its one and two reflect the screen
		// width rather than zero.
		vpcollect.setOnPageChangeListener(new MyOnPageChangeListener());
		vpcollect.setCurrentItem(0);
	}

	// 设置标题栏
	public void initActionbar() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ActionbarUtils.setUpActionBar(AccountCollectionActivity.this);
		// Inflated with a null parent and handed to ActionbarUtils as the bar's content. Its back
		// image routes to onClick.
		actionView = inflater.inflate(R.layout.actionbar_back_title, null);
		ActionbarUtils.initActionBarContent(AccountCollectionActivity.this, actionView);
		actionTitle = (TextView) actionView.findViewById(R.id.actionbar_title);
		actionTitle.setText("收藏夹");
		actionBack = (ImageView) actionView.findViewById(R.id.actionbar_back);
		actionBack.setOnClickListener(this);
	}

	/**
	 * Registers this activity as click listener on the three labels and marks the first label with
	 * B1, matching the pager's start page 0.
	 */
	public void initText() {
		cartext = (TextView) AccountCollectionActivity.this.findViewById(R.id.collection_carText);
		cartext.setOnClickListener(this);
		newstext = (TextView) AccountCollectionActivity.this.findViewById(R.id.collection_newsText);
		newstext.setOnClickListener(this);
		topicstext = (TextView) AccountCollectionActivity.this.findViewById(R.id.collection_topicsText);
		topicstext.setOnClickListener(this);
		cartext.setTextColor(ContextCompat.getColor(AccountCollectionActivity.this, R.color.B1));
	}

	/**
	 * Resets all three labels to G2, so that setcurrnetTab can then paint exactly one label B1.
	 */
	public void initTextcolor() {
		cartext.setTextColor(ContextCompat.getColor(AccountCollectionActivity.this, R.color.G2));
		newstext.setTextColor(ContextCompat.getColor(AccountCollectionActivity.this, R.color.G2));
		topicstext.setTextColor(ContextCompat.getColor(AccountCollectionActivity.this, R.color.G2));
	}

	/**
	 * Only indexes 0 to 2 are handled. Any other index leaves the colours unchanged and shows an
	 * error toast.
	 */
	public void setcurrnetTab(int currentindex) {
		switch (currentindex) {
		case 0:
			this.initTextcolor();
			this.cartext.setTextColor(ContextCompat.getColor(AccountCollectionActivity.this, R.color.B1));
			break;
		case 1:
			this.initTextcolor();
			this.newstext.setTextColor(ContextCompat.getColor(AccountCollectionActivity.this, R.color.B1));
			break;
		case 2:
			this.initTextcolor();
			this.topicstext.setTextColor(ContextCompat.getColor(AccountCollectionActivity.this, R.color.B1));
			break;
		default:
			Toast.makeText(getApplicationContext(), "滑动框出现错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * one and two are fixed at construction from offset. On a 1080-pixel-wide screen, offset is
	 * 180, one is 360 (page 0 to page 1) and two is 720 (page 0 to page 2).
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int one = offset * 2;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Builds an x-only TranslateAnimation from the old page's offset (currIndex) to the
			// new one. For example, going from page 2 to page 1 slides from two to one.
			Animation animation = null;
			switch (position) {
			case 0:
				AccountCollectionActivity.this.setcurrnetTab(0);
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				AccountCollectionActivity.this.setcurrnetTab(1);
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				AccountCollectionActivity.this.setcurrnetTab(2);
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			// Updated before the slide starts, so the next selection measures from this page.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {

		cursor = (ImageView) findViewById(R.id.cursor);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// The cursor is one third of the screen wide and 4 pixels tall, one segment per page.
		int lineW = screenW / 3;
		android.widget.LinearLayout.LayoutParams lytp = new android.widget.LinearLayout.LayoutParams(lineW, 4);
		cursor.setLayoutParams(lytp);
		// Half a segment, e.g. 180 on a 1080-pixel screen. The image matrix is then shifted right
		// by this amount.
		offset = screenW / 3 / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

}
