/*
 * Builds the top bar of a news detail screen from a fixed layout holding a back button, a title,
 * an avatar image and a follow view, and fixes its height to the action bar dimension. Title text
 * and whether the title starts visible come from XML attributes. Callers fade the author block in
 * or out with showTopInfo and hideTopInfo, and isOwner, set beforehand, decides whether the follow
 * view appears. A back tap calls onBackPressed when the context is an Activity. A follow tap calls
 * the FollowClickListener without a null check, so it has to be registered before the follow view
 * can be tapped.
 */
package com.sohu.auto.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.utils.ViewFadeHelper;

import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.ImageLoader;

/**
 * 新闻详情actionbar
 */
public class SHNewsDetailActionbar extends FrameLayout {
	private TextView tvTitle;
	private ImageView ivBack;
	private ImageView ivPic;
	private String    mTitle;
	private boolean   isShowTitle;
	private Context   context;
	
	/**
	 * Defaults to true, so showTopInfo keeps the follow view hidden until setIsOwner(false) is
	 * called.
	 */
	private boolean isOwner = true; //自己是否是编辑
	private NewsDetailWatchView watchView;  //关注和取消关注按钮
	private FollowClickListener mFollowClickListener;

	public SHNewsDetailActionbar(Context context) {
		this(context, null);
	}

	public SHNewsDetailActionbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SHNewsDetailActionbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs);
		setClickListener();
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.sh_actionbar_news_detail, this, true);
		tvTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		watchView = (NewsDetailWatchView) findViewById(R.id.actionbar_watchview);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivPic = (ImageView) findViewById(R.id.iv_pic);
		TypedArray as = context.obtainStyledAttributes(attrs, R.styleable.SHNewsDetailActionbar);
		// Without the attributes the title falls back to R.string.headline_detail and stays GONE
		// until showTopInfo or a visibility change shows it.
		int titleTextId = as.getResourceId(R.styleable.SHNewsDetailActionbar_detailActionbar_title, R.string.headline_detail);
		isShowTitle = as.getBoolean(R.styleable.SHNewsDetailActionbar_detailActionbar_show_title, false);
		as.recycle();
		mTitle = context.getResources().getString(titleTextId);
		setTitle(mTitle);
		tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is always exactly action_bar_height, whatever the parent asks for; only the width
		// spec is passed through.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) getResources().getDimension(R.dimen.action_bar_height),
				MeasureSpec.EXACTLY));
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}
	
	public void setPic(String url) {
		// A null or empty url leaves whatever image is already shown; otherwise the avatar
		// placeholder is used while the url loads.
		if(!TextUtils.isEmpty(url)){
			ImageLoader.display(context, R.drawable.v_default_avatar, url, ivPic);
		}
	}
	
	public View getPic() {
		return ivPic;
	}
	
	public View getTitle() {
		return tvTitle;
	}
	
	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public void setTvFollow(boolean select) {
		watchView.updateView(select);
	}

	/**
	 * 显示顶部作者信息
	 */
	public void showTopInfo() {
		// Owners never see the follow view; the avatar and title are made visible before the fade
		// calls run.
		watchView.setVisibility(isOwner ? GONE : VISIBLE);
		ivPic.setVisibility(VISIBLE);
		tvTitle.setVisibility(VISIBLE);
		
		ViewFadeHelper viewFadeHelper = new ViewFadeHelper();
		viewFadeHelper.show(watchView);
		viewFadeHelper.show(tvTitle);
		viewFadeHelper.show(ivPic);
	}

	/**
	 * 隐藏顶部作者信息
	 */
	public void hideTopInfo() {
		ViewFadeHelper viewFadeHelper = new ViewFadeHelper();
		viewFadeHelper.hide(watchView);
		viewFadeHelper.hide(tvTitle);
		viewFadeHelper.hide(ivPic);
	}

	public void showTitle() {
		ViewFadeHelper viewFadeHelper = new ViewFadeHelper();
		viewFadeHelper.show(tvTitle);
	}

	public void setClickListener() {
		// The back button does nothing when the context is not an Activity, for example a wrapped
		// context.
		ivBack.setOnClickListener(v -> {
			if(context instanceof Activity) {
				((Activity) context).onBackPressed();
			}

		});
		watchView.setOnClickListener(view -> mFollowClickListener.onFollowClick());
	}

	public void setFollowClickListener(FollowClickListener followClickListener) {
		this.mFollowClickListener = followClickListener;
	}

	public interface FollowClickListener {
		void onFollowClick();
	}
	
}
