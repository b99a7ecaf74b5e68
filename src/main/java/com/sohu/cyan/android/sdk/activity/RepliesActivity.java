/*
 * Shows the user's received replies and sent comments as two swipeable pages under a toolbar and a
 * two-title tab header, with every view built in code. onCreate stacks the toolbar, tab titles,
 * underline row and a ViewPager, in that order, into one vertical layout. SectionsPagerAdapter
 * caches the two page fragments in activity fields, so the toolbar's refresh button can reach the
 * fragment for the current page. Each fragment asks the SDK for page 1 with ten items per page,
 * adds the next page when the list is scrolled to its footer, and replaces the whole list on
 * refresh. The static DatabaseHelper, date formatter and numeric view ids are shared by the
 * fragments and their row adapters.
 */
package com.sohu.cyan.android.sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Attachment;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;
import com.sohu.cyan.android.sdk.entity.ReplySendComment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.ImageDownloader;
import com.sohu.cyan.android.sdk.http.ImageRequestListener;
import com.sohu.cyan.android.sdk.http.response.ImageResp;
import com.sohu.cyan.android.sdk.http.response.UserCommentResp;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;
import com.sohu.cyan.android.sdk.ui.cmtview.BorderLineLinearLayout;
import com.sohu.cyan.android.sdk.ui.cmtview.ExpandableTextView;
import com.sohu.cyan.android.sdk.ui.cmtview.ImagePopWindow;
import com.sohu.cyan.android.sdk.ui.cmtview.ListHead;
import com.sohu.cyan.android.sdk.ui.cmtview.PopWindow;
import com.sohu.cyan.android.sdk.ui.cmtview.ReplyListItem;
import com.sohu.cyan.android.sdk.util.CollectionUtil;
import com.sohu.cyan.android.sdk.util.DatabaseHelper;
import com.sohu.cyan.android.sdk.util.FaceConversionUtil;
import com.sohu.cyan.android.sdk.util.StringUtil;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the current page index and the fragment references that the tab and refresh listeners
 * read. Because every view is created in code, the numeric ids below are the only way later code
 * finds them again.
 */
public class RepliesActivity extends FragmentActivity {

	/**
	 * Index of the page on screen: 0 for received replies, 1 for sent comments. It is seeded from
	 * the intent and then kept current by onPageSelected.
	 */
	private int curViewPagePosition;
	private LinearLayout toptoolbarll;
	private LinearLayout mainLayout;
	private LinearLayout tabbar_line;
	private LinearLayout tabbar_title;
	ViewPager mViewPager;
	RcvSectionFragment mRcvSectionFragment;
	SendSectionFragment mSendSectionFragment;
	SectionsPagerAdapter mSectionsPagerAdapter;
	/**
	 * Static so the static nested fragments and their adapters can pass it to every
	 * ImageDownloader. A new instance replaces it each time onCreate runs.
	 */
	static DatabaseHelper dbh;

	/**
	 * Lookups on ReplyListItem, ListHead, PopWindow and this activity use these ids, so each value
	 * must match the id the created view actually carries.
	 */
	private static int FLOOR_VIEW = 9014;
	private static int NEXTPAGE = 9015;
	private static int ATTACHIM_ID = 9018;
	public static int FOOT_LAYOUT = 9010;
	public static int USER_ID = 9002;
	public static int CONTENT_ID = 9003;
	public static int NICKNAME_ID = 9004;
	public static int TIME = 9005;
	public static int TITLE_ID = 9006;
	public static int COUNT = 9007;
	public static int DING = 9008;
	public static int REPLY_ID = 9009;
	public static int RCV_TITLE_ID = 10200;
	public static int SEND_TITLE_ID = 10201;
	public static int RCV_TITLE_LINE_ID = 10202;
	public static int SEND_TITLE_LINE_ID = 10203;
	public static int VIEWPAGER_ID = 10204;

	/**
	 * A single formatter shared by the rows of both lists. SimpleDateFormat keeps mutable state,
	 * and here it is used only from getView, which the list calls on the UI thread. The output is
	 * the date with minute precision, in the device's default locale.
	 */
	final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView. Requesting it after the
		// content is set throws an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Created before any fragment view exists, because the row adapters pass this static
		// helper to their image downloads.
		dbh = new DatabaseHelper(this);
		Intent intent = getIntent();
		// The "S|R" extra chooses the starting page. A missing extra gives 0, the received-replies
		// page.
		curViewPagePosition = intent.getIntExtra("S|R", 0);
		mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		initTopToolbar();
		initTabBar();
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = new ViewPager(this);
		// FragmentPagerAdapter names its fragments by container id and position. With a fixed id,
		// a recreated activity finds the fragments already restored by the fragment manager
		// instead of building new ones.
		mViewPager.setId(VIEWPAGER_ID);
		mViewPager.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						curViewPagePosition = position;
						if (position == 0) {
							((TextView) findViewById(RCV_TITLE_ID))
									.setTextColor(CyanSdk.config.ui.list_title);
							findViewById(RCV_TITLE_LINE_ID).setBackgroundColor(
									CyanSdk.config.ui.list_title);
							((TextView) findViewById(SEND_TITLE_ID))
									.setTextColor(Color.GRAY);
							findViewById(SEND_TITLE_LINE_ID)
									.setBackgroundColor(
											CyanSdk.config.ui.toolbar_bg);
						} else if (position == 1) {
							((TextView) findViewById(SEND_TITLE_ID))
									.setTextColor(CyanSdk.config.ui.list_title);
							findViewById(SEND_TITLE_LINE_ID)
									.setBackgroundColor(
											CyanSdk.config.ui.list_title);
							((TextView) findViewById(RCV_TITLE_ID))
									.setTextColor(Color.GRAY);
							findViewById(RCV_TITLE_LINE_ID)
									.setBackgroundColor(
											CyanSdk.config.ui.toolbar_bg);
						}

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

		mainLayout.addView(mViewPager);
		setContentView(mainLayout);
		// The listener is attached and the tab views are in the content view by now, so a starting
		// page other than 0 passes through onPageSelected and updates the tab colours.
		mViewPager.setCurrentItem(curViewPagePosition);
	}

	/**
	 * Builds a row with the back button at the left, a weighted spacer, and the refresh button at
	 * the right edge, then appends it to mainLayout.
	 */
	private void initTopToolbar() {
		this.toptoolbarll = new BorderLineLinearLayout(this, 3);
		this.toptoolbarll.setPadding(WidgetUtil.dip2px(this, 15),
				WidgetUtil.dip2px(this, 5), 0, WidgetUtil.dip2px(this, 5));
		this.toptoolbarll.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

		ImageButton backBtn = new ImageButton(this);
		backBtn.setLayoutParams(new ViewGroup.LayoutParams(
				WidgetUtil.dip2px(this, 35), WidgetUtil.dip2px(this, 35)));
		backBtn.setAdjustViewBounds(true);
		backBtn.setScaleType(ScaleType.CENTER_INSIDE);
		// Padding of 6.5 dip on each side shrinks the icon inside the 35 dip square, and
		// CENTER_INSIDE keeps its aspect ratio.
		backBtn.setPadding(WidgetUtil.dip2px(this, 6.5f),
				WidgetUtil.dip2px(this, 6.5f), WidgetUtil.dip2px(this, 6.5f),
				WidgetUtil.dip2px(this, 6.5f));
		backBtn.setImageBitmap(CyanSdk.ico05);
		// Resource 0 clears the default button background so only the icon is drawn.
		backBtn.setBackgroundResource(0);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Back closes only this activity.
				RepliesActivity.this.finish();
			}
		});
		this.toptoolbarll.addView(backBtn);

		// This empty view has weight 1 and takes all the spare width, which pushes the refresh
		// button against the right edge.
		TextView tmp = new TextView(this);
		tmp.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1));
		toptoolbarll.addView(tmp);

		ImageButton refreshBtn = new ImageButton(this);
		refreshBtn.setLayoutParams(new ViewGroup.LayoutParams(
				WidgetUtil.dip2px(this, 35), WidgetUtil.dip2px(this, 35)));
		refreshBtn.setAdjustViewBounds(true);
		refreshBtn.setScaleType(ScaleType.CENTER_INSIDE);
		refreshBtn.setPadding(WidgetUtil.dip2px(this, 6.5f),
				WidgetUtil.dip2px(this, 6.5f), WidgetUtil.dip2px(this, 6.5f),
				WidgetUtil.dip2px(this, 6.5f));
		// Both toolbar icons come from bitmaps held statically on CyanSdk.
		refreshBtn.setImageBitmap(CyanSdk.ico37);
		refreshBtn.setBackgroundResource(0);
		refreshBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refresh goes to the fragment of the page last reported by onPageSelected,
				// through the references cached in SectionsPagerAdapter.instantiateItem.
				if (curViewPagePosition == 0) {
					mRcvSectionFragment.refresh();
				} else if (curViewPagePosition == 1) {
					mSendSectionFragment.refresh();
				}
			}
		});
		this.toptoolbarll.addView(refreshBtn);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.toptoolbarll.setLayoutParams(params);
		mainLayout.addView(this.toptoolbarll);
	}

	/**
	 * Builds two rows. The first holds the clickable tab titles, and the second is an 8-pixel row
	 * of underline bars. Each row has weightSum 2 and two children of weight 1, so every title and
	 * bar takes half the width. The starting colours mark page 0 as selected; onPageSelected
	 * repaints both after any change.
	 */
	private void initTabBar() {
		tabbar_title = new LinearLayout(this);
		tabbar_title.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tabbar_title.setWeightSum(2);
		tabbar_title.setOrientation(LinearLayout.HORIZONTAL);
		tabbar_title.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
		TextView rtv = new TextView(this);
		rtv.setId(RCV_TITLE_ID);
		rtv.setText("收到的回复");
		rtv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1));
		rtv.setGravity(Gravity.CENTER);
		// Padding and the 8-pixel underline height are raw pixels, while the text size and toolbar
		// sizes use dip.
		rtv.setPadding(5, 5, 5, 5);
		rtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		rtv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		rtv.setTextColor(CyanSdk.config.ui.list_title);
		// Tapping a title only moves the pager. The colour change then follows through
		// onPageSelected.
		rtv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
		TextView stv = new TextView(this);
		stv.setId(SEND_TITLE_ID);
		stv.setText("发出的评论");
		stv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1));
		stv.setGravity(Gravity.CENTER);
		stv.setPadding(5, 5, 5, 5);
		stv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		stv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		stv.setTextColor(Color.GRAY);
		stv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});

		tabbar_title.addView(rtv);
		tabbar_title.addView(stv);

		tabbar_line = new LinearLayout(this);
		tabbar_line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				8));
		tabbar_line.setWeightSum(2);
		tabbar_line.setOrientation(LinearLayout.HORIZONTAL);
		tabbar_line.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
		TextView rcv_line = new TextView(this);
		rcv_line.setId(RCV_TITLE_LINE_ID);
		// A width of 0 with weight 1 lets the weight alone set each bar's width.
		rcv_line.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT,
				1));
		rcv_line.setBackgroundColor(CyanSdk.config.ui.list_title);
		TextView send_line = new TextView(this);
		send_line.setId(SEND_TITLE_LINE_ID);
		send_line.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT,
				1));
		send_line.setBackgroundColor(Color.GRAY);
		tabbar_line.addView(rcv_line);
		tabbar_line.addView(send_line);

		mainLayout.addView(tabbar_title);
		mainLayout.addView(tabbar_line);
	}

	/**
	 * Serves exactly two pages and keeps the activity's fragment fields pointing at the instances
	 * actually attached to the pager.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			if (position == 0) {
				if (mRcvSectionFragment == null) {
					mRcvSectionFragment = new RcvSectionFragment();
				}
				fragment = mRcvSectionFragment;
			} else if (position == 1) {
				if (mSendSectionFragment == null) {
					mSendSectionFragment = new SendSectionFragment();
				}
				fragment = mSendSectionFragment;
			} else {
				// getCount returns 2, so the pager requests only positions 0 and 1.
				fragment = new Fragment();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				mRcvSectionFragment = (RcvSectionFragment) item;
			} else if (position == 1) {
				mSendSectionFragment = (SendSectionFragment) item;
			}
			return item;
		}
	}

	/**
	 * Lists replies to the user, ten per request, with a footer that triggers the next page. The
	 * class is static, so the framework can recreate it through the empty constructor. It reaches
	 * outer state only through the static dbh, sdf and id fields.
	 */
	public static class RcvSectionFragment extends Fragment implements
			AbsListView.OnScrollListener {
		ListView rcvListView;
		/**
		 * Page requested by the first load in initRcvView.
		 */
		int pageNo = 1;
		/**
		 * Last page loaded, or being loaded. Paging raises it, a failed page lowers it again, and
		 * refresh resets it to 1.
		 */
		int curPageNo = 1;
		LinearLayout rcvLayout;
		long topicId;
		String replyName;
		/**
		 * Adapter position of the last visible row, footer included, as computed in onScroll.
		 */
		int lastItem;
		/**
		 * The same list instance is held by RcvAdapter, so changes made here show in the list once
		 * the adapter is notified.
		 */
		List<ReplyRcvComment> rcvlistData = new ArrayList<ReplyRcvComment>();

		/**
		 * Public no-argument constructor, which the framework uses when it re-creates the
		 * fragment.
		 */
		public RcvSectionFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The list view and its first request are built again each time the framework asks for
			// this fragment's view.
			initRcvView();
			return rcvListView;
		}

		/**
		 * Creates the list, an adapter over rcvlistData, and a loading footer button, then
		 * requests page 1 with a page size of 10. The footer is added after setAdapter. From then
		 * on getAdapter returns a HeaderViewListAdapter wrapping RcvAdapter, which
		 * onScrollStateChanged and refresh unwrap.
		 */
		public void initRcvView() {
			rcvListView = new ListView(getActivity());
			AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			rcvListView.setPadding(WidgetUtil.dip2px(getActivity(), 10), 0, 0,
					WidgetUtil.dip2px(getActivity(), 10));
			rcvListView.setLayoutParams(lp1);
			rcvListView.setBackgroundColor(Color.WHITE);
			rcvListView.setDivider(null);
			final RcvAdapter rcvAdapter = new RcvAdapter(this.rcvlistData);
			rcvListView.setAdapter(rcvAdapter);

			// The footer starts visible, showing its loading label while the first page is
			// fetched.
			final Button nextpage = new Button(getActivity());
			nextpage.setText("加载中...");
			nextpage.setBackgroundDrawable(null);
			nextpage.setVisibility(View.VISIBLE);
			nextpage.setFocusable(false);
			nextpage.setId(NEXTPAGE);
			AbsListView.LayoutParams lp3 = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			nextpage.setLayoutParams(lp3);
			nextpage.setGravity(Gravity.CENTER);
			try {
				CyanSdk.getInstance(getActivity()).getUserNewReply(
						pageNo,
						10,
						new CyanRequestListener<UserReplyResp>() {
							@Override
							public void onRequestFailed(CyanException e) {
								// The response can arrive after the fragment has left its
								// activity. getActivity is then null, and a Toast could not be
								// made.
								if (getActivity() == null) {
									return;
								}
								Toast.makeText(getActivity(), e.error_msg,
										Toast.LENGTH_SHORT).show();
								// Hides the footer after a failed first load, so the loading label
								// does not stay on screen.
								nextpage.setVisibility(View.GONE);
							}

							@Override
							public void onRequestSucceeded(UserReplyResp data) {
								// Rows are appended in the order the response lists them.
								for (ReplyRcvComment c : data.replies) {
									rcvlistData.add(c);
								}
								rcvAdapter.notifyDataSetChanged();
								// The scroll listener is attached only after the first page has
								// arrived, so paging cannot start on an empty list. If the first
								// request fails, the listener is attached by the first refresh
								// that succeeds.
								rcvListView.setOnScrollListener(RcvSectionFragment.this);
							}
						});
			} catch (CyanException e) {
				e.printStackTrace();
			}
			rcvListView.addFooterView(nextpage);
		}

		public void loadNextRcvReplies(final RcvAdapter rcvAdapter) {
			// The page number is advanced before the request is made. On failure it is moved
			// back, so the next attempt asks for the same page again.
			this.curPageNo++;
			try {
				CyanSdk.getInstance(getActivity()).getUserNewReply(
						this.curPageNo,
						10,
						new CyanRequestListener<UserReplyResp>() {

							@Override
							public void onRequestFailed(CyanException e) {
								RcvSectionFragment.this.curPageNo--;
								if (getActivity() == null) {
									return;
								}
								Toast.makeText(getActivity(), e.error_msg,
										Toast.LENGTH_SHORT).show();
								((Button) getActivity().findViewById(NEXTPAGE))
										.setVisibility(View.GONE);
							}

							@Override
							public void onRequestSucceeded(UserReplyResp data) {
								for (ReplyRcvComment c : data.replies) {
									// With head 0, addItem appends, so a later page lands after
									// the rows already shown.
									rcvAdapter.addItem(c, 0);
								}
								rcvAdapter.notifyDataSetChanged();
								// The data is added even after detaching; only the footer lookup
								// needs the activity.
								if (getActivity() == null) {
									return;
								}
								((Button) getActivity().findViewById(NEXTPAGE))
										.setVisibility(View.GONE);
							}
						});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reloads page 1 and replaces the whole list with it, dropping any pages loaded by
		 * scrolling. Because curPageNo goes back to 1, the next scroll to the footer asks for page
		 * 2.
		 */
		public void refresh() {
			refresh(new Irefresh<ReplyRcvComment>() {
				@Override
				public void failed() {
				}

				@Override
				public void succeeded(List<ReplyRcvComment> replies) {
					HeaderViewListAdapter ha = (HeaderViewListAdapter) rcvListView
							.getAdapter();
					RcvAdapter myAdapter = (RcvAdapter) ha.getWrappedAdapter();
					// Cleared and refilled in place rather than replaced, because RcvAdapter keeps
					// a reference to this same list object.
					rcvlistData.clear();
					rcvlistData.addAll(replies);
					// Invalidated rather than changed, so the list rebuilds its rows from scratch
					// for the new contents.
					myAdapter.notifyDataSetInvalidated();
					curPageNo = 1;
					rcvListView.setOnScrollListener(RcvSectionFragment.this);
				}
			});
		}

		/**
		 * Fetches page 1 and passes the replies to the callback's succeeded. A request failure is
		 * ignored here, so a failed refresh leaves the list and page counter as they were.
		 */
		private void refresh(final Irefresh<ReplyRcvComment> i) {
			try {
				CyanSdk.getInstance(getActivity()).getUserNewReply(1, 10,
						new CyanRequestListener<UserReplyResp>() {

							@Override
							public void onRequestFailed(CyanException e) {
							}

							@Override
							public void onRequestSucceeded(UserReplyResp data) {
								i.succeeded(data.replies);
							}
						});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: if the first visible position is 5 and six rows are visible, lastItem is
			// 10.
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			HeaderViewListAdapter ha = (HeaderViewListAdapter) rcvListView
					.getAdapter();
			RcvAdapter myAdapter = (RcvAdapter) ha.getWrappedAdapter();
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& lastItem == myAdapter.getCount()) {
				((Button) getActivity().findViewById(NEXTPAGE))
						.setVisibility(View.VISIBLE);
				loadNextRcvReplies(myAdapter);
			}
		}

		/**
		 * Builds one ReplyListItem row per received reply, reusing recycled rows. No row acts as a
		 * clickable list item.
		 */
		class RcvAdapter extends BaseAdapter {

			List<ReplyRcvComment> cmtList;

			public RcvAdapter(List<ReplyRcvComment> latests) {
				this.cmtList = latests;
			}

			@Override
			public int getCount() {
				return cmtList.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				// Ids are the positions, so they change whenever the list is replaced by refresh.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The list passes a recycled row as convertView when one is available.
				// getContentView either reuses it or builds a new one.
				ReplyRcvComment latest = cmtList.get(position);
				return getContentView(latest, parent, position, convertView);
			}

			/**
			 * Builds a ListHead header view showing the given title text.
			 */
			protected View getTitleView(String title, ViewGroup parent) {
				View view = new ListHead(getActivity());
				TextView titleView = (TextView) view.findViewById(TITLE_ID);
				titleView.setText(title);
				titleView.setFocusable(false);
				return view;
			}

			/**
			 * Fills a row for one received reply. It sets the avatar, time and nickname, the
			 * quoted comment that was replied to, the reply text, and the source page title. It
			 * also adds at most one attachment thumbnail. Every view is found by the shared
			 * numeric ids, so the row layout must define each one.
			 */
			protected View getContentView(final ReplyRcvComment comment,
					ViewGroup parent, final int position, View convertView) {
				View view = null;
				// A ListHead is not a content row, so it is handled like a missing view and a
				// fresh ReplyListItem is built.
				if (convertView == null || (convertView instanceof ListHead)) {
					view = new ReplyListItem(getActivity());
				} else {
					view = convertView;
					// A recycled row may still hold a floor view or the attachment image added for
					// an earlier comment. Both are removed from the footer layout first, so they
					// do not show under this comment.
					View view1 = convertView.findViewById(FLOOR_VIEW);
					if (view1 != null) {
						((LinearLayout) convertView
								.findViewById(FOOT_LAYOUT)).removeView(view1);
					}
					view1 = convertView.findViewById(ATTACHIM_ID);
					if (view1 != null) {
						((LinearLayout) convertView
								.findViewById(FOOT_LAYOUT)).removeView(view1);
					}
				}

				final ImageView idView = (ImageView) view.findViewById(USER_ID);
				// The avatar url is stored as a tag. When the download finishes, the callback can
				// then check that this view still belongs to the same comment.
				idView.setTag(comment.passport.img_url);
				TextView timeView = (TextView) view.findViewById(TIME);
				TextView nicknameView = (TextView) view
						.findViewById(NICKNAME_ID);
				ExpandableTextView titleView = (ExpandableTextView) view
						.findViewById(TITLE_ID);
				ExpandableTextView repliedComment = (ExpandableTextView) view
						.findViewById(REPLY_ID);
				ExpandableTextView content = (ExpandableTextView) view
						.findViewById(CONTENT_ID);
				idView.setScaleType(ScaleType.CENTER_CROP);

				// The placeholder stays when the url is blank, and until a download succeeds.
				idView.setImageDrawable(CyanSdk.ico22);
				if (StringUtil.isNotBlank(comment.passport.img_url)) {
					ImageDownloader download = new ImageDownloader(dbh,
							new ImageRequestListener() {
								@Override
								public void onRequestFailed(CyanException e) {
									Log.e("download pic error", e.error_msg);
								}

								@Override
								public void onRequestSucceeded(ImageResp bitmap) {
									// Example: a row starts a download for url X and is then
									// recycled for a comment with url Y. When X finishes, the tag
									// is Y, so that bitmap is not applied.
									if (idView.getTag().equals(
											bitmap.url)) {
										idView.setImageBitmap(bitmap.bitmap);
									}
								}
							});
					download.execute(comment.passport.img_url);
				}
				// Long.valueOf yields a Number, which DateFormat.format(Object) treats as
				// milliseconds since the epoch.
				timeView.setText(sdf.format(
						Long.valueOf(comment.create_time)).toString());
				nicknameView.setText(comment.passport.nickname);
				
				// A long-press on the reply text opens a small popup above it. Its button starts a
				// reply to that comment, which is read back from the pressed view's tag.
				OnLongClickListener Replyf= new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						View vPopWindow = new PopWindow(getActivity());
						// The popup is 80 by 45 dip. The last argument makes it focusable from
						// creation, so it receives touches and the back key while shown.
						final PopupWindow popWindow = new PopupWindow(vPopWindow, WidgetUtil.dip2px(
								getActivity(), 80), WidgetUtil.dip2px(
								getActivity(), 45),true);
						popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						// showAsDropDown anchors at the view's bottom-left corner. The x offset
						// centres the popup over the view, and the y offset of minus its height
						// puts its bottom edge at the view's bottom. Example: a 600 px view and a
						// 240 px popup give an x offset of 180.
						popWindow.showAsDropDown(v, v.getWidth()/2-popWindow.getWidth()/2,
								-popWindow.getHeight());
						popWindow.setFocusable(true);
						Button reply = (Button) vPopWindow
								.findViewById(REPLY_ID);
						// Holds the ReplyRcvComment set by content.setTag, so the two must stay in
						// step.
						final ReplyRcvComment tmp = (ReplyRcvComment) v.getTag();
						reply.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								popWindow.dismiss();
								Log.e("3",String.valueOf(tmp));
								// Passes the comment id, author nickname and author id to
								// editComment, which opens the compose screen.
								editComment(tmp.comment_id, tmp.passport.nickname,
										tmp.passport.user_id);
							}
						});
						popWindow.setOutsideTouchable(true);
						return true;
					}
				};
				// One params object, full width by wrap-content height, is shared by the three
				// text views below.
				LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				repliedComment.setLayoutParams(lpc);
				repliedComment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				repliedComment.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
				repliedComment.setTextColor(Color.GRAY);
				// The text being replied to is shown in quotes, gray and italic, above the reply
				// itself.
				repliedComment.setText("\"" + comment.replied_content + "\"");
				
				content.setLayoutParams(lpc);
				content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				// The reply text goes through FaceConversionUtil.getExpressionString, and the
				// returned SpannableString is displayed.
				SpannableString spannableString = FaceConversionUtil
						.getExpressionString(comment.content.toString(),
								getActivity());
				content.setText(spannableString);
						
				titleView.setLayoutParams(lpc);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				titleView.setText("源自页面:" + comment.topic_title);
				titleView.setTextColor(Color.parseColor("#A3D1D1"));
				titleView.setTypeface(Typeface.MONOSPACE,Typeface.ITALIC);

				// Only the first attachment is shown. A new ImageView is built for it on every
				// bind, which is why recycled rows have the old one removed above.
				if (CollectionUtil.isNotEmpty(comment.attachments)) {
					Attachment attachment = comment.attachments.get(0);
					BorderLineLinearLayout cmfooter = (BorderLineLinearLayout) view
							.findViewById(FOOT_LAYOUT);
					final ImageView attachIm = new ImageView(getActivity());
					attachIm.setId(ATTACHIM_ID);
					ImageDownloader download = new ImageDownloader(dbh,
							new ImageRequestListener() {
								@Override
								public void onRequestFailed(CyanException e) {
									Log.e("download pic error", e.error_msg);
								}

								@Override
								public void onRequestSucceeded(ImageResp bitmap) {
									attachIm.setImageBitmap(bitmap.bitmap);
								}
							});
					// known image hosts get a small thumbnail url instead of the full image
					String pic = "http://img\\.itc\\.cn/.*";
					String cyan = "http://comment\\.bjcnc\\.(scs|img)\\.sohucs\\.com/.*";
					Pattern picPattern = Pattern.compile(pic);
					Pattern cyanPattern = Pattern.compile(cyan);
					Matcher picMatcher = picPattern.matcher(attachment.url);
					Matcher cyanMatcher = cyanPattern.matcher(attachment.url);
					String smUrl = new String();
					String backUrl;
					if (picMatcher.matches()) {
						// For the first pattern, a size suffix is appended to the full url.
						backUrl = attachment.url + "_c120";
					} else if (cyanMatcher.matches()) {
						// For the second pattern, the url is split on its domain suffix and
						// strarray[1] is the path after it. Example: a path of /x/y.jpg gives the
						// fixed image host, then the resize segment, then /x/y.jpg. A url matching
						// neither pattern is fetched unchanged.
						String strarray[] = attachment.url.split("sohucs\\.com");
						backUrl = "http://comment.bjcnc.img.sohucs.com"
								+ "/c_fill,w_75,h_75,a_auto" + strarray[1];
					} else {
						backUrl = attachment.url;
					}
					download.execute(backUrl);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							WidgetUtil.dip2px(getActivity(), 75),
							WidgetUtil.dip2px(getActivity(), 75));

					// The 75 dip square includes 15 dip of bottom padding, so the bitmap itself
					// gets less height than that.
					attachIm.setPadding(0, 0, 0,
							WidgetUtil.dip2px(getActivity(), 15));
					// Index 1 places the thumbnail right after the footer layout's first child.
					cmfooter.addView(attachIm, 1, lp);
					// Tapping the thumbnail opens a full-screen popup and downloads
					// attachment.url, the original url rather than the thumbnail url, into it.
					// Tapping anywhere on the popup closes it.
					attachIm.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							View imPopWindow = new ImagePopWindow(
									getActivity());
							final ImageView attachImage = (ImageView) imPopWindow
									.findViewById(ImagePopWindow.ATTACH_IMAGE);
							ImageDownloader reload = new ImageDownloader(dbh,
									new ImageRequestListener() {
										@Override
										public void onRequestFailed(
												CyanException e) {
											Log.e("download pic error",
													e.error_msg);
										}

										@Override
										public void onRequestSucceeded(
												ImageResp bitmap) {
											attachImage
													.setImageBitmap(bitmap.bitmap);
										}
									});
							reload.execute(attachment.url);
							final PopupWindow popWindow = new PopupWindow(
									imPopWindow, LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							popWindow
									.setBackgroundDrawable(new ColorDrawable(
											0x00000000));
							popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
							popWindow.setFocusable(true);
							imPopWindow.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Dismiss runs only while the popup is still shown.
									if (popWindow.isShowing()) {
										popWindow.dismiss();
									}
								}
							});

						}
					});
				}
				// Replyf reads the comment back from this tag when the text is long-pressed.
				content.setTag(comment);
				content.setOnLongClickListener(Replyf);
				return view;
			}

			/**
			 * head 0 appends, and any other value inserts at the front. Example: for [a, b],
			 * addItem(c, 0) gives [a, b, c], while addItem(c, 1) gives [c, a, b]. Callers must
			 * then notify the adapter themselves.
			 */
			public void addItem(ReplyRcvComment comment, int head) {
				if (head == 0) {
					this.cmtList.add(comment);
				} else {
					this.cmtList.add(0, comment);
				}
			}

			@Override
			public boolean isEnabled(int position) {
				// Rows are not selectable or clickable as list items. Interaction goes only
				// through the long-press and image listeners on child views.
				return false;
			}

			@Override
			public boolean areAllItemsEnabled() {
				return false;
			}
		}

		/**
		 * Fetches the current user's info, then opens CyanPostCommentActivity with the fragment's
		 * topicId, the target comment id, its author nickname and its author id. If the author is
		 * the current user, the hosting activity starts it for a result with request code 10001;
		 * otherwise it is started plainly. A failed user-info request opens nothing.
		 */
		public void editComment(final long replyId, final String replyName,
				final long user_id) {
			try {
				CyanSdk.getInstance(getActivity()).getUserInfo(
						new CyanRequestListener<UserInfoResp>() {
							@Override
							public void onRequestFailed(CyanException e) {
							}

							@Override
							public void onRequestSucceeded(UserInfoResp data) {
								RcvSectionFragment.this.replyName = replyName;
								Intent intent = new Intent(getActivity(),
										CyanPostCommentActivity.class);
								intent.putExtra("topic_id", topicId);
								intent.putExtra("reply_id", replyId);
								intent.putExtra("reply_nick", replyName);
								intent.putExtra("user_id", user_id);
								if (user_id == data.user_id) {
									getActivity().startActivityForResult(
											intent,
											10001);
								} else {
									getActivity().startActivity(intent);
								}
							}
						});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the user's own comments from getUserComments, ten per request. It pages, refreshes and
	 * binds rows the same way as RcvSectionFragment, but shows no quoted text and has no
	 * long-press reply.
	 */
	public static class SendSectionFragment extends Fragment implements
			AbsListView.OnScrollListener {

		ListView sendListView;
		int pageNo = 1;
		int curPageNo = 1;
		LinearLayout sendLayout;
		long topicId;
		String replyName;
		int lastItem;
		List<ReplySendComment> sendlistData = new ArrayList<ReplySendComment>();
		/**
		 * Kept as a field, so the paging callbacks reach the footer directly instead of looking it
		 * up by id through the activity.
		 */
		Button nextpage;

		public SendSectionFragment() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Despite its name, initRcvView here builds the sent-comments list.
			initRcvView();
			return sendListView;
		}

		/**
		 * Builds the list, an adapter over sendlistData and the footer button, then requests page
		 * curPageNo, which is 1 on a new fragment.
		 */
		public void initRcvView() {
			sendListView = new ListView(getActivity());
			AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			sendListView.setPadding(WidgetUtil.dip2px(getActivity(), 10), 0, 0,
					WidgetUtil.dip2px(getActivity(), 10));
			sendListView.setLayoutParams(lp1);
			sendListView.setBackgroundColor(Color.WHITE);
			sendListView.setDivider(null);
			final SendAdapter sa = new SendAdapter(sendlistData);
			sendListView.setAdapter(sa);

			nextpage = new Button(getActivity());
			nextpage.setText("加载中...");
			nextpage.setBackgroundDrawable(null);
			nextpage.setVisibility(View.VISIBLE);
			nextpage.setFocusable(false);
			nextpage.setId(NEXTPAGE);
			AbsListView.LayoutParams lp3 = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			nextpage.setLayoutParams(lp3);
			nextpage.setGravity(Gravity.CENTER);
			try {
				CyanSdk.getInstance(getActivity()).getUserComments(
						curPageNo,
						10,
						new CyanRequestListener<UserCommentResp>() {
							@Override
							public void onRequestFailed(CyanException e) {
								if (getActivity() == null) {
									return;
								}
								Toast.makeText(getActivity(), e.error_msg,
										Toast.LENGTH_SHORT).show();
								nextpage.setVisibility(View.GONE);
							}

							@Override
							public void onRequestSucceeded(UserCommentResp data) {
								// Comments are appended in response order, and the scroll listener
								// is attached only after this first page arrives.
								for (ReplySendComment rsc : data.comments) {
									sendlistData.add(rsc);
								}
								sa.notifyDataSetChanged();
								sendListView
										.setOnScrollListener(SendSectionFragment.this);
							}
						});
			} catch (CyanException e) {
				e.printStackTrace();
			}
			sendListView.addFooterView(nextpage);
		}

		/**
		 * curPageNo goes up before the request and back down on failure, so the next attempt
		 * repeats the same page. Example: after page 1, this asks for page 2 and, on success,
		 * appends its comments after the rows already shown.
		 */
		public void loadNextSendReplies(final SendAdapter sendAdapter) {
			curPageNo++;
			try {
				CyanSdk.getInstance(getActivity()).getUserComments(
						curPageNo,
						10,
						new CyanRequestListener<UserCommentResp>() {

							@Override
							public void onRequestFailed(CyanException e) {
								SendSectionFragment.this.curPageNo--;
								if (getActivity() == null) {
									return;
								}
								Toast.makeText(getActivity(), e.error_msg,
										Toast.LENGTH_SHORT).show();
								nextpage.setVisibility(View.GONE);
							}

							@Override
							public void onRequestSucceeded(UserCommentResp data) {
								for (ReplySendComment c : data.comments) {
									sendAdapter.addItem(c, 0);
								}
								sendAdapter.notifyDataSetChanged();
								// This touches only the field, so it needs no activity check. The
								// footer is hidden on both success and failure.
								nextpage.setVisibility(View.GONE);
							}
						});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Replaces sendlistData in place with page 1 and resets curPageNo to 1, as the received
		 * side does. A failed request leaves the list untouched.
		 */
		public void refresh() {
			refresh(new Irefresh<ReplySendComment>() {
				@Override
				public void failed() {
				}

				@Override
				public void succeeded(List<ReplySendComment> replies) {
					HeaderViewListAdapter ha = (HeaderViewListAdapter) sendListView
							.getAdapter();
					SendAdapter myAdapter = (SendAdapter) ha
							.getWrappedAdapter();
					sendlistData.clear();
					sendlistData.addAll(replies);
					// Invalidated so the list rebuilds every row for the new contents.
					myAdapter.notifyDataSetInvalidated();
					curPageNo = 1;
					sendListView.setOnScrollListener(SendSectionFragment.this);
				}
			});
		}

		private void refresh(final Irefresh<ReplySendComment> i) {
			try {
				CyanSdk.getInstance(getActivity()).getUserComments(1, 10,
						new CyanRequestListener<UserCommentResp>() {

							@Override
							public void onRequestFailed(CyanException e) {
							}

							@Override
							public void onRequestSucceeded(UserCommentResp data) {
								i.succeeded(data.comments);
							}
						});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Same formula as the received side: the adapter position of the last visible row,
			// counting the footer.
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			HeaderViewListAdapter ha = (HeaderViewListAdapter) sendListView
					.getAdapter();
			SendAdapter myAdapter = (SendAdapter) ha.getWrappedAdapter();
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& lastItem == myAdapter.getCount()) {
				nextpage.setVisibility(View.VISIBLE);
				loadNextSendReplies(myAdapter);
			}
		}

		/**
		 * Like RcvAdapter, but for the user's own comments: the quoted-reply view is hidden and no
		 * long-press listener is set.
		 */
		class SendAdapter extends BaseAdapter {

			List<ReplySendComment> cmtList;

			public SendAdapter(List<ReplySendComment> latests) {
				this.cmtList = latests;
			}

			@Override
			public int getCount() {
				return cmtList.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ReplySendComment latest = cmtList.get(position);
				return getContentView(latest, parent, position, convertView);
			}

			protected View getTitleView(String title, ViewGroup parent) {
				View view = new ListHead(getActivity());
				TextView titleView = (TextView) view.findViewById(TITLE_ID);
				titleView.setText(title);
				titleView.setFocusable(false);
				return view;
			}

			protected View getContentView(final ReplySendComment comment,
					ViewGroup parent, final int position, View convertView) {
				View view = null;
				// A ListHead cannot serve as a content row, so a new ReplyListItem is built in
				// that case.
				if (convertView == null || (convertView instanceof ListHead)) {
					view = new ReplyListItem(getActivity());
				} else {
					view = convertView;
					// Clears the floor view and old attachment image a recycled row may carry from
					// a previous comment.
					View view1 = convertView.findViewById(FLOOR_VIEW);
					if (view1 != null) {
						((LinearLayout) convertView
								.findViewById(FOOT_LAYOUT)).removeView(view1);
					}
					view1 = convertView.findViewById(ATTACHIM_ID);
					if (view1 != null) {
						((LinearLayout) convertView
								.findViewById(FOOT_LAYOUT)).removeView(view1);
					}
				}

				final ImageView idView = (ImageView) view.findViewById(USER_ID);
				// Same tag check as the received list, so a late avatar download is not drawn onto
				// a recycled row.
				idView.setTag(comment.passport.img_url);
				TextView timeView = (TextView) view.findViewById(TIME);
				TextView nicknameView = (TextView) view
						.findViewById(NICKNAME_ID);
				ExpandableTextView titleView = (ExpandableTextView) view
						.findViewById(TITLE_ID);
				ExpandableTextView repliedView = (ExpandableTextView) view
						.findViewById(REPLY_ID);
				ExpandableTextView content = (ExpandableTextView) view
						.findViewById(CONTENT_ID);

				idView.setScaleType(ScaleType.CENTER_CROP);
				idView.setImageDrawable(CyanSdk.ico22);
				// Sent comments have no quoted reply text. Every row this adapter binds hides the
				// view, so recycled rows never need it shown again.
				repliedView.setVisibility(View.GONE);
				if (StringUtil.isNotBlank(comment.passport.img_url)) {
					ImageDownloader download = new ImageDownloader(dbh,
							new ImageRequestListener() {
								@Override
								public void onRequestFailed(CyanException e) {
									Log.e("download pic error", e.error_msg);
								}

								@Override
								public void onRequestSucceeded(ImageResp bitmap) {
									if (idView.getTag().equals(
											bitmap.url)) {
										idView.setImageBitmap(bitmap.bitmap);
									}
								}
							});
					download.execute(comment.passport.img_url);
				}
				timeView.setText(sdf.format(
						Long.valueOf(comment.create_time)).toString());
				nicknameView.setText(comment.passport.nickname);
				LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				content.setLayoutParams(lpc);
				content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				SpannableString spannableString = FaceConversionUtil
						.getExpressionString(comment.content.toString(),
								getActivity());
				content.setText(spannableString);

				titleView.setLayoutParams(lpc);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				titleView.setText("源自页面:" + comment.topic_title);
				titleView.setTextColor(Color.parseColor("#A3D1D1"));
				titleView.setTypeface(Typeface.MONOSPACE,Typeface.ITALIC);
				
				// Only the first attachment is shown, rewritten to a thumbnail url by the same two
				// patterns as the received list.
				if (CollectionUtil.isNotEmpty(comment.attachments)) {
					Attachment attachment = comment.attachments.get(0);
					BorderLineLinearLayout cmfooter = (BorderLineLinearLayout) view
							.findViewById(FOOT_LAYOUT);
					final ImageView attachIm = new ImageView(getActivity());
					attachIm.setId(ATTACHIM_ID);
					ImageDownloader download = new ImageDownloader(dbh,
							new ImageRequestListener() {
								@Override
								public void onRequestFailed(CyanException e) {
									Log.e("download pic error", e.error_msg);
								}

								@Override
								public void onRequestSucceeded(ImageResp bitmap) {
									attachIm.setImageBitmap(bitmap.bitmap);
								}
							});
					// known image hosts get a small thumbnail url instead of the full image
					String pic = "http://img\\.itc\\.cn/.*";
					String cyan = "http://comment\\.bjcnc\\.(scs|img)\\.sohucs\\.com/.*";
					Pattern picPattern = Pattern.compile(pic);
					Pattern cyanPattern = Pattern.compile(cyan);
					Matcher picMatcher = picPattern.matcher(attachment.url);
					Matcher cyanMatcher = cyanPattern.matcher(attachment.url);
					String smUrl = new String();
					String backUrl;
					if (picMatcher.matches()) {
						backUrl = attachment.url + "_c120";
					} else if (cyanMatcher.matches()) {
						String strarray[] = attachment.url.split("sohucs\\.com");
						backUrl = "http://comment.bjcnc.img.sohucs.com"
								+ "/c_fill,w_75,h_75,a_auto" + strarray[1];
					} else {
						backUrl = attachment.url;
					}
					download.execute(backUrl);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							WidgetUtil.dip2px(getActivity(), 75),
							WidgetUtil.dip2px(getActivity(), 75));

					attachIm.setPadding(0, 0, 0,
							WidgetUtil.dip2px(getActivity(), 15));
					// Inserted at index 1 of the footer layout, 75 dip square, with 15 dip of
					// bottom padding.
					cmfooter.addView(attachIm, 1, lp);
					attachIm.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							View imPopWindow = new ImagePopWindow(
									getActivity());
							final ImageView attachImage = (ImageView) imPopWindow
									.findViewById(ImagePopWindow.ATTACH_IMAGE);
							ImageDownloader reload = new ImageDownloader(dbh,
									new ImageRequestListener() {
										@Override
										public void onRequestFailed(
												CyanException e) {
											Log.e("download pic error",
													e.error_msg);
										}

										@Override
										public void onRequestSucceeded(
												ImageResp bitmap) {
											attachImage
													.setImageBitmap(bitmap.bitmap);
										}
									});
							// The popup downloads the original attachment url, not the thumbnail
							// url used in the row.
							reload.execute(attachment.url);
							final PopupWindow popWindow = new PopupWindow(
									imPopWindow, LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							popWindow
									.setBackgroundDrawable(new ColorDrawable(
											0x00000000));
							popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
							popWindow.setFocusable(true);
							imPopWindow.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (popWindow.isShowing()) {
										popWindow.dismiss();
									}
								}
							});
						}
					});
				}
				// Tagged like the received rows, though no long-press listener is attached in this
				// list.
				content.setTag(comment);
				return view;
			}

			/**
			 * head 0 appends at the end, and any other value inserts at the front. The paging code
			 * always passes 0.
			 */
			public void addItem(ReplySendComment comment, int head) {
				if (head == 0) {
					this.cmtList.add(comment);
				} else {
					this.cmtList.add(0, comment);
				}
			}

			@Override
			public boolean isEnabled(int position) {
				// No row is selectable or clickable as a list item; taps reach only the attachment
				// listener.
				return false;
			}

			@Override
			public boolean areAllItemsEnabled() {
				return false;
			}

		}

	}

	/**
	 * Callback for the private refresh methods. succeeded receives the items of page 1. Both
	 * fragments implement failed as an empty method, and their refresh code never calls it.
	 */
	interface Irefresh<T> {
		void succeeded(List<T> replies);

		void failed();
	}

}
