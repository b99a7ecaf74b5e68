/*
 * Lists help topics in an ExpandableListView built from two parallel string-array resources. Each
 * topic is one group whose single child is its answer. Clicking a group opens HelpDetaisActivity
 * with that answer and title instead of expanding the group. Umeng page timing is reported in
 * onResume and onPause.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.adapter.HelpListAdapter;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.widget.TitleNavBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BActivity {
	private ExpandableListView mHelpExpandableListView;
	private List<HelpContent> mHelpContentList = new ArrayList<HelpContent>();
	private HelpListAdapter mHelpListAdapter;
	private String[] groupStrings;// 题目
	private String[] childStrings;// 内容
	private int mPosition=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		mPosition = getIntent().getIntExtra("selectPosition", -1);

		mHelpExpandableListView = (ExpandableListView) findViewById(R.id.helpExpandableListView);
		setTitleNavBar();
		initListData();
	}
	
	private void initListData() {
		groupStrings = getResources().getStringArray(R.array.help_content_group);
		childStrings = getResources()
				.getStringArray(R.array.help_content_child);
		// The two arrays are paired by index, so help_content_child needs at least as many entries
		// as help_content_group. A shorter child array throws ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < groupStrings.length; i++) {
			HelpContent groupHelp = new HelpContent();
			groupHelp.groupString = groupStrings[i];
			groupHelp.childStringList = new ArrayList<String>();
			groupHelp.childStringList.add(childStrings[i]);
			mHelpContentList.add(groupHelp);
		}
		mHelpListAdapter = new HelpListAdapter(this, mHelpContentList);
		mHelpExpandableListView.setAdapter(mHelpListAdapter);
		mHelpExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
			    Intent  intent = new Intent();
			    intent.setClass(HelpActivity.this, HelpDetaisActivity.class);
			    // Each group holds exactly one child, so index 0 is the whole answer.
			    intent.putExtra("content", mHelpContentList.get(groupPosition).childStringList.get(0).toString());
			    intent.putExtra("title", mHelpContentList.get(groupPosition).groupString);
			    startActivity(intent);
				// Returning true consumes the click, so the group never expands in place.
				return true;
			}

		});
	}

	/**
	 * One list group: a title plus its child lines, which here is always a single answer.
	 */
	public class HelpContent {
		public String groupString;
		public List<String> childStringList;
	}

	private void setTitleNavBar() {
		TitleNavBarView navBarView = (TitleNavBarView) findViewById(R.id.helperTitleNavBarView);
		navBarView.setMessage("帮助");
		// The left button closes the screen, and the right one is hidden below.
		navBarView.setCancelButton("", -1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navBarView.setOkButtonVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	
	private Handler mHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			default:
				break;
			}
			return false;
		}
	});
}
