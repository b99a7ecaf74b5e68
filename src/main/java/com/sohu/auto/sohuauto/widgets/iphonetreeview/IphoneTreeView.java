/*
 * ExpandableListView that draws the current group's header pinned at the top and pushes it up as
 * the next group scrolls in, plus a side index strip with a floating popup label. The adapter must
 * implement the nested PinnedHeaderAdapter, whose getPinnedHeaderState decides whether the header
 * is hidden, shown while its group is expanded, or always shown with every group expanded.
 * onLayout, onScroll and dispatchDraw all go through configureHeaderView, which refreshes header
 * content and mHeaderViewVisible; dispatchDraw then shifts the header up by the gap left before
 * the next group. Because the header is drawn rather than attached, onTouchEvent turns taps in its
 * area into expand or collapse. setHeaderView and the two-argument setAdapter must be called for
 * the header and index features to work.
 */
package com.sohu.auto.sohuauto.widgets.iphonetreeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.List;

/**
 * PinnedHeaderExpandableListView：可定制的固定分组头 展开收缩的ExpandableListView
 */
@Deprecated
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener{
	private ExpandableListAdapter mExpandableListAdapter;
	/**
	 * Same object as mExpandableListAdapter, held as the pinned-header interface; an adapter that
	 * does not implement it fails at the cast in setAdapter.
	 */
	private PinnedHeaderAdapter mPinnedHeaderAdapter;
	// 可以長期复用在onscroll中的两个变量
	private View mHeaderView;
	/**
	 * Together with the height below, bounds the header's hit box in onTouchEvent and its layout
	 * rectangle; both are set in onMeasure.
	 */
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	/** dialog浮动框class */
	private TextView mDialogText;
	private Context mContext;
	/** 弹出框的水平偏移 */
	private int popup_offset_left;
	private IndexIndicatorView mIndexIndicatorView;
	private WindowManager mWindowManager;
	/**
	 * Last header state seen by onLayout, -1 before the first layout, so the header is laid out
	 * again only when the state changes.
	 */
	private int mOldState = -1;
	/**
	 * Group at the top edge during dispatchDraw; -1 means none has been found.
	 */
	private int mIndicatorGroupId = -1;
	private boolean mHeaderViewVisible;
	/**
	 * Height of the last group row seen at the top; while it is 0 dispatchDraw returns before
	 * drawing the header.
	 */
	private int mIndicatorGroupHeight;
	/**
	 * Part of the header left visible; the header is translated up by mIndicatorGroupHeight minus
	 * this value.
	 */
	private int mShowHeight = 0;
	private static final int MAX_ALPHA = 255;
	/**
	 * Together with mDownY, the down point that ACTION_UP compares against to tell a tap from a
	 * drag.
	 */
	private float mDownX;
	private float mDownY;

	public IphoneTreeView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Reads the popup's horizontal offset from index 0 of the IphoneTreeView styleable, default 0;
	 * the other two constructors leave it at 0.
	 */
	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IphoneTreeView);
		
		try {
			popup_offset_left = a.getInteger(0, 0);
		} finally {
			a.recycle();
		}
		
		init(context);
	}

	public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/* 
	 * 设置固定的headerView
	 */
	public void setHeaderView(View view, float dim) {
		mHeaderView = view;
		// List-style params, full width and wrap-content height, let measureChild in onMeasure
		// size the header even though it is never added as a child.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	/**
	 * 设置ExpandableListAdapter 同时在父容器ListView中 素引按钮（TextView） 让indexIndicatorView中
	 * 的textView 实现消息通知机制
	 */
	public void setAdapter(ExpandableListAdapter adapter,IndexIndicatorView indexIndicatorView) {
		// The one-argument overload runs first, so mPinnedHeaderAdapter is set before
		// getIndexList() feeds the strip; a null strip throws only after the list adapter is
		// already installed.
		setAdapter(adapter);
		if (indexIndicatorView == null) {
			throw new NullPointerException();
		}
		mIndexIndicatorView = indexIndicatorView;
		if (null != mIndexIndicatorView) {
			// Popup and touch handling are set up before the labels are built; setDialogText later
			// maps label i to group i.
			createDialogText();
			setIndexIndicatorViewTouch();
			mIndexIndicatorView.setAdapter(mPinnedHeaderAdapter.getIndexList());
		}
	}
	
	/**
	 * removeView throws for a view the window manager never added; that exception is caught, and
	 * mDialogText is nulled only after a successful removal.
	 */
	public void removeDialogText(){
		if(mDialogText != null){
			try{
				mWindowManager.removeView(mDialogText);
				mDialogText = null;
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
		}
	}
	
	/**
	 * On finger-up anywhere in the given scroll view, clears the strip's selection and hides the
	 * popup; returning false leaves the touch for the scroll view itself. Needs the two-argument
	 * setAdapter first, because mIndexIndicatorView is used here.
	 */
	public void setIndexScrollView(ScrollView scrollView){
		scrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_UP:
					/* toggle invisible */
					mIndexIndicatorView.clearChildViewTextColor();
					if (mDialogText != null) {
						mDialogText.setVisibility(View.INVISIBLE);
					}
					break;
				}
				return false;
			}
		});
	}

	private void init(Context context) {
		mContext = context;
	}

	/**
	 * 经常由于onTouchEvent的使用 而使click设置不了 ，因此手动实现点击机制 发生点击 ，改变mHeaderView的visible
	 * GONE or VISIBLE
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = true;
		if (mHeaderViewVisible == true) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.mDownX = ev.getX();
				this.mDownY = ev.getY();
				// A down inside the header box, measured from the top-left corner, is consumed so
				// the list does not start a press on the row hidden under the header.
				if (this.mDownX <= this.mHeaderViewWidth && this.mDownY <= this.mHeaderViewHeight) {
					return ret;
				}
				break;
			case MotionEvent.ACTION_UP:
				float nowX = ev.getX();
				float nowY = ev.getY();
				float disX = Math.abs(nowX - this.mDownX);
				float disY = Math.abs(nowY - this.mDownY);
				// An up counts as a header tap when it lands in the box and has moved no more than
				// the box size from the down point. For example, with a 1080x60 header, a down at
				// (500,30) and an up at (520,40) toggles the group.
				if (nowX <= this.mHeaderViewWidth
						&& nowY <= this.mHeaderViewHeight
						&& disX <= this.mHeaderViewWidth
						&& disY <= this.mHeaderViewHeight) {
					if (mHeaderView != null) {
						headerViewClick();// 处理收缩事件
					}
					return ret;
				}
				break;
			}
		}
		// Touches outside the header, or any touch while it is hidden, go to the list as usual.
		ret = super.onTouchEvent(ev);
		return ret;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Throws ClassCastException unless the adapter implements PinnedHeaderAdapter.
		this.mPinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;
		this.mExpandableListAdapter = adapter;
		// The mode is probed at position (0,0). In ALL_GROUP_EXPAND_NO_CLICK every group is
		// expanded once here, and performItemClick and headerViewClick then leave them open.
		if (PinnedHeaderAdapter.ALL_GROUP_EXPAND_NO_CLICK == this.mPinnedHeaderAdapter.getPinnedHeaderState(0,0)) {
			for (int i = 0; i < mExpandableListAdapter.getGroupCount(); i++) {
				this.expandGroup(i);
			}
		}
		// Registers this view as its own scroll listener, replacing any listener set earlier.
		registerListener();
	}

	private void registerListener() {
		this.setOnScrollListener(this);
	}

	/**
	 * ALL_GROUP_EXPAND_NO_CLICK 状态下分组项的点击直接消费，不做收缩；
	 * 其他情况交给父类处理，点击分组项时选中该分组
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		boolean ret = true;
		long pos = getExpandableListPosition(position);
		int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
		// This holds the packed position type, group or child, not a child index; it is compared
		// only against PACKED_POSITION_TYPE_GROUP.
		int childPosition = ExpandableListView.getPackedPositionType(pos);
		if (PinnedHeaderAdapter.ALL_GROUP_EXPAND_NO_CLICK == this.mPinnedHeaderAdapter.getPinnedHeaderState(0, 0)
				&& childPosition == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			ret = true;
		} else {
			ret = super.performItemClick(view, position, id);
			if (childPosition == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
				// A clicked group is scrolled to the top, so the pinned header shows it.
				setSelectedGroup(groupPosition);
			}
		}
		return ret;
	}

	/**
	 * 测量headerView，宽度取屏幕宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.mHeaderView != null) {
			measureChild(this.mHeaderView, widthMeasureSpec, heightMeasureSpec);
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			// Height comes from the header's own measurement, so the hit box and layout follow the
			// header's content.
			mHeaderViewWidth = wm.getDefaultDisplay().getWidth();
			mHeaderViewHeight = this.mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.mPinnedHeaderAdapter == null || this.mExpandableListAdapter == null) {
			return;
		}
		// The header is laid out at the origin only when the state at the first visible row
		// differs from the last one seen; content and visibility are refreshed every time.
		long flatPos = getExpandableListPosition(this.getFirstVisiblePosition());
		int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPos = ExpandableListView.getPackedPositionChild(flatPos);
		int state = this.mPinnedHeaderAdapter.getPinnedHeaderState(groupPos, childPos);
		if (this.mHeaderView != null && this.mPinnedHeaderAdapter != null && state != this.mOldState) {
			this.mOldState = state;
			mHeaderView.layout(0, 0, this.mHeaderViewWidth, this.mHeaderViewHeight);
		}
		configureHeaderView(groupPos, childPos);
	}

	/**
	 * 绘制固定在顶部的headerView，下一分组到达时将其向上推出
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Finds the row at the top edge. If there is none, the header is still drawn when visible,
		// using the offset left from the previous frame.
		int npos = pointToPosition(0, 0);
		if (npos != INVALID_POSITION) {
			long flatPos = getExpandableListPosition(npos);
			int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
			int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
			configureHeaderView(groupPosition, childPosition);
			// A group row at the top sets the header height to use. Child rows keep the last
			// recorded value, and 0 means no group row has been seen yet.
			if (childPosition == AdapterView.INVALID_POSITION) {
				View groupView = getChildAt(npos
						- getFirstVisiblePosition());
				this.mIndicatorGroupHeight = groupView.getHeight();
			}
			if (this.mIndicatorGroupHeight == 0) {
				return;
			}
			if (groupPosition != mIndicatorGroupId) {
				mIndicatorGroupId = groupPosition;
			}
			if (mIndicatorGroupId == -1) {
				return;
			}
			this.mShowHeight = this.mIndicatorGroupHeight;
			// Checks the row just below where the header ends. If it belongs to another group, its
			// top becomes mShowHeight: with a group height of 60 and the next group's top at 45,
			// the header moves up 15 pixels.
			int nEndPos = pointToPosition(0, this.mIndicatorGroupHeight);
			if (nEndPos != AdapterView.INVALID_POSITION) {
				long pos = getExpandableListPosition(nEndPos);
				int groupPos = ExpandableListView.getPackedPositionGroup(pos);
				if (groupPos != mIndicatorGroupId) {
					View viewNext = getChildAt(nEndPos - getFirstVisiblePosition());
					this.mShowHeight = viewNext.getTop();
				}
			}
		}
		// Drawn last, over the list rows, and shifted up by the hidden part before restoring the
		// canvas.
		if (this.mHeaderViewVisible) {
			canvas.save();
			canvas.translate(0, -(this.mIndicatorGroupHeight - this.mShowHeight));
			drawChild(canvas, this.mHeaderView, getDrawingTime());
			canvas.restore();
		}
	}

	/**
	 * 第一位置的group发生变化时候 改变HeaderView的内容
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Refreshes header content whenever the first visible row changes, independent of layout
		// passes.
		long flatPos = getExpandableListPosition(firstVisibleItem);
		int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
		this.configureHeaderView(groupPosition, childPosition);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void headerViewClick() {
		if (PinnedHeaderAdapter.ALL_GROUP_EXPAND_NO_CLICK != this.mPinnedHeaderAdapter.getPinnedHeaderState(0,0)) {
			long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
			int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
			// expandGroup returns false when the group is already open, so a tap on an open group
			// collapses it; either way the group is then moved to the top.
			boolean isExpanded = this.expandGroup(groupPosition);
			if (!isExpanded) {
				this.collapseGroup(groupPosition);
			}
			setSelectedGroup(groupPosition);
		}
	}

	/**
	 * 更新HeaderView的状态，以下逻辑判断：
	 * 1.PINNED_HEADER_GONE：HeaderViewVisibility设置为False
	 * 2.PINNED_HEADER_VISIBLE：配置HeaderView内容，分组展开时显示
	 * 3.ALL_GROUP_EXPAND_NO_CLICK：配置HeaderView内容，HeaderViewVisibility设置为True
	 * 状态值由PinnedHeaderAdapter的getPinnedHeaderState返回
	 */
	private void configureHeaderView(int groupPosition, int childPosition) {
		// Does nothing until a header view and an adapter with at least one group exist.
		if (mHeaderView == null || mPinnedHeaderAdapter == null
			|| ((ExpandableListAdapter)this.mPinnedHeaderAdapter).getGroupCount() == 0) {
			return;
		}
		int state = this.mPinnedHeaderAdapter.getPinnedHeaderState(groupPosition, childPosition);
		// Values other than the three constants leave mHeaderViewVisible as it was.
		switch (state) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
			this.mHeaderViewVisible = false;
			break;
		}
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			this.mPinnedHeaderAdapter.configurePinnedHeader(mHeaderView,groupPosition, childPosition, MAX_ALPHA);
			// Puts the header back at the origin if something moved it, so the translate in
			// dispatchDraw starts from 0.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			this.mHeaderViewVisible = (true == this.isGroupExpanded(groupPosition));
			break;
		case PinnedHeaderAdapter.ALL_GROUP_EXPAND_NO_CLICK: {
			this.mPinnedHeaderAdapter.configurePinnedHeader(mHeaderView,groupPosition, childPosition, MAX_ALPHA);
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			// 全部已经展开 所以要显示出来
			this.mHeaderViewVisible = true;
		}
		}
	}

	/**
	 * 创建dialog浮动框体
	 */
	private void createDialogText() {
		// Fetched on every call, even when the popup already exists; removeDialogText also uses
		// this manager.
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (this.mDialogText == null) {
			this.mDialogText = (TextView) inflate.inflate(R.layout.dialog_indexindicatorview, null);
			// 背景半透明
			this.mDialogText.getBackground().setAlpha(178);
			// 1.初始化的时候不显示view对象 2.点击事件触发view显示 3.所有触屏结束之后让view消失
			this.mDialogText.setVisibility(View.INVISIBLE);
			// Adding the popup window is posted to this view's queue, so it runs after the current
			// call rather than inside it.
			this.post(new Runnable() {
				public void run() {
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.WRAP_CONTENT, 
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.TYPE_APPLICATION, 
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
							PixelFormat.TRANSLUCENT);
					// x shifts the popup by the styled offset, and NOT_TOUCHABLE lets touches pass
					// through it to the views below.
					lp.x = popup_offset_left;
					try{
						mWindowManager.addView(mDialogText, lp);
					}catch(Exception ex){
						ex.printStackTrace();
					}
					
				}
			});
		}
	}

	/**
	 * 点击索引标签的时候 选中对应分组并在dialog中展示索引内容
	 */
	private void setDialogText(View view, MotionEvent ev) {
		// Recreates the popup after removeDialogText nulled it on the previous finger-up; its
		// window is added later by the posted runnable.
		if (mDialogText == null) {
			createDialogText();
		}
		// The label index doubles as the group index, so the index list needs one entry per group,
		// in order; touching the third label selects group 2.
		int viewIndex = mIndexIndicatorView.getViewIndex((int) ev.getY());
		this.setSelectedGroup(viewIndex);
		String pos = this.mPinnedHeaderAdapter.getIndexList().get(viewIndex);
		// Empty entries still change the selected group but leave the popup text and visibility
		// unchanged.
		if (pos != null && pos.length() > 0) {
			
			mDialogText.setText(pos);
			mDialogText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置 索引标签（TextView） 的消息通知
	 */
	private void setIndexIndicatorViewTouch() {
		
		// Down and move both update the group and the popup; up or cancel hides the popup and
		// removes its window. Returning false passes each event on to the strip's own
		// onTouchEvent; the strip is clickable, so it claims the gesture and later move and up
		// events still reach this listener.
		this.mIndexIndicatorView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setDialogText(v, ev);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					/* toggle invisible */
					mDialogText.setVisibility(View.INVISIBLE);
					removeDialogText();
					break;
				case MotionEvent.ACTION_MOVE:
					setDialogText(v, ev);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * The view polls getPinnedHeaderState with positions unpacked from getExpandableListPosition,
	 * where a group row gives child -1. It calls configurePinnedHeader with alpha 255 to fill the
	 * header before drawing it.
	 */
	public static interface PinnedHeaderAdapter {
		public static final int PINNED_HEADER_GONE = 0;
		public static final int PINNED_HEADER_VISIBLE = 1;
		int ALL_GROUP_EXPAND_NO_CLICK = 2;
		/**
		 * This method should return one of the three states above. ALL_GROUP_EXPAND_NO_CLICK state
		 * expands all groups and cancels the group click
		 * 通过参数返回PinnedHeaderAdapter三个状态中的一个
		 * 作用：告知HeaderView的adapter，用来控制图层
		 */
		int getPinnedHeaderState(int groupPosition, int childPosition);
		/**
		 * 在HeaderView绘画的时候回调，用来设置其中的内容
		 */
		void configurePinnedHeader(View v, int groupPosition, int childPosition, int alpha);
		
		/**
		 * Shown one entry per label in the index strip, and read by label index in setDialogText
		 * to fill the popup.
		 */
		List<String> getIndexList();
		
		boolean getChildLastView(int groupPosition);
	}
	
}
