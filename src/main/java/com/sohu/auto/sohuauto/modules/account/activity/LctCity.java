/*
 * City picker screen: it shows the located city, a hot-city list and all cities grouped by first
 * letter, and returns the chosen name to the caller with result code GET_CITY. There are two ways
 * to choose. Tapping the located-city row handles the choice directly. Tapping a city in the list
 * posts a message to MyHandler, which stores the choice and closes the screen. Each choice is
 * written to the application's manualLocatcity and to SharedPreferences under the CITY key before
 * finishing. Back navigation returns the current manualLocatcity unchanged.
 */
package com.sohu.auto.sohuauto.modules.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.sohuauto.components.IphoneTreeView;
import com.sohu.auto.sohuauto.modules.account.adapter.CityListAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LocationUtil;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LctCity extends BaseActivity{

	// 选择城市返回码
	public final static int GET_CITY = 101;
	
	/**
	 * Key used both for the result Intent extra and for the SharedPreferences entry holding the
	 * chosen city.
	 */
	public final static String CITY = "city";
	
	ImageView image_back;
	
	TextView title;
	
	View actionView;
	
	CityListAdapter mCityListAdapter;
	
	SharedPreferences preferences;
	
	// 手动定位按钮
	private ViewGroup lct_city;
	
	// 热门城市列表
	private List<BrandChildContent> list_hotcity;
	
	List<BrandContent> mDataList;
	
	private IphoneTreeView mListView;
	
	private IndexIndicatorView mIndexView;
	
	// 定位城市名称
	private TextView city_text;
	
	/**
	 * Carries list selections to the main thread and holds the activity only weakly.
	 */
	private Handler mHandler = new MyHandler(this);
	
	private LocationUtil mLocationUtil;
	
	private String city;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lct_city);
		
		// Order matters: initView must run before init_getCity, which writes into city_text, and
		// both data lists must be built before the adapter receives them.
		initView();
		
		init_actionbar();
		
		init_getCity();
		
		getData();
		getHotCity();
		
		// Assigned after initView has registered the click listener that uses it; that listener
		// can only run after onCreate returns.
		preferences = sohuAutoNewsApplication.getSharedPreferences("auto_app_info", MODE_PRIVATE);
		
		mCityListAdapter = new CityListAdapter(this,mDataList,list_hotcity,mHandler);
		mListView.setAdapter(mCityListAdapter, mIndexView);
	}
	
	public void init_getCity() {
		// Shows the last known located city at once, then overwrites it when the new location
		// lookup finishes.
		city_text.setText(sohuAutoNewsApplication.autoLocatcity);
		
		mLocationUtil = new LocationUtil(getApplicationContext());
		mLocationUtil.setOnLocationFinishedListener(new LocationUtil.OnLocationFinishedListener(){

			@Override
			public void onFinished() {
				city_text.setText(sohuAutoNewsApplication.autoLocatcity);
			}	
		});
		mLocationUtil.getCity();
	}

	/**
	 * 自定义view初始化
	 */
	public void initView(){
		city_text = (TextView) findViewById(R.id.city_text);
		mListView = (IphoneTreeView) findViewById(R.id.lct_listView);
		mIndexView = (IndexIndicatorView) findViewById(R.id.lct_indexView);
		lct_city = (ViewGroup) findViewById(R.id.lct_city);
		
		lct_city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a real located city can be chosen; while the value is the failure text the
				// tap does nothing.
				if(!sohuAutoNewsApplication.autoLocatcity.equals("定位失败")){
				sohuAutoNewsApplication.manualLocatcity = sohuAutoNewsApplication.autoLocatcity;
					preferences.edit().putString(CITY, sohuAutoNewsApplication.manualLocatcity).commit();
					Intent intent =new Intent();
					intent.putExtra(CITY, sohuAutoNewsApplication.manualLocatcity);
					//设置返回数据
					setResult(GET_CITY, intent); 
					finish();
				}
			}
		});
		
		View headView = LayoutInflater.from(this).inflate(R.layout.listitem_drawer_group, null);
		
		// listView的头，title高度+线条高度
		mListView.setHeaderView(headView,ToolUtil.dipToPx(this, 30)+2);

		
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Group 0 is not backed by mDataList, so taps there are ignored here and the other
				// groups shift down by one: group 1 reads mDataList index 0.
				if (groupPosition != 0){
					
					Message msg = new Message();
					msg.what = 0;
					msg.obj = mDataList.get(groupPosition - 1).childlist.get(childPosition);
					mHandler.sendMessage(msg);
				}
				// Returning false leaves the click unconsumed.
				return false;
			}
		});
	}
	
	public void init_actionbar(){

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 这里只包含placeholder
		ActionbarUtils.setUpActionBar(this);
		// 把自定义的布局加载到holder view中
		actionView = inflater.inflate(R.layout.actionbar_back_title, null);
		ActionbarUtils.initActionBarContent(this, actionView);

		image_back = (ImageView)actionView.findViewById(R.id.actionbar_back);
		
		title = (TextView)actionView.findViewById(R.id.actionbar_title);
		title.setText("选择城市");
		
		
		// Leaving by the back arrow returns the current manual city unchanged, the same result
		// onBackPressed gives.
		image_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent =new Intent();
				String city = sohuAutoNewsApplication.manualLocatcity;
				intent.putExtra(CITY, city);
				//设置返回数据
				setResult(GET_CITY, intent);
                finish();
			}
		});

	}
	
	
	/**
	 * 获取热门城市列表
	 */
	public void getHotCity(){
		list_hotcity = new ArrayList<BrandChildContent>();
		
		String[] citys = getResources().getStringArray(R.array.city_hot);
		for (String s : citys) {
			// Each entry splits on '#' into letter, name and id; fewer than three parts throws
			// ArrayIndexOutOfBoundsException. Unlike getData, the parts are not trimmed.
			String[] info = s.split("#");
			list_hotcity.add(new BrandChildContent(info[0],info[1],info[2]));
		}
	}
	
	
	
	/**
	 * 获取按首字母分组的城市列表数据
	 */
	public void getData(){
		String[] citys = getResources().getStringArray(R.array.city_lct);
		mDataList = new ArrayList<BrandContent>();
		BrandContent mBrandContent = new BrandContent();
		List<BrandChildContent> mChildList = new ArrayList<BrandChildContent>();
		// Consecutive entries with the same first field form one group, and a change of letter
		// closes the current group. For example "A#Anshan#1", "A#Anyang#2", "B#Beijing#3" yields
		// group A with two cities and group B with one. A letter that reappears later, after a
		// different letter, starts a second group.
		for (String s : citys) {
			String[] info = s.split("#");
			if (mBrandContent.letter == null) {
				mBrandContent.letter = info[0].trim();
				mChildList.add(new BrandChildContent(info[0].trim(),info[1].trim(),info[2].trim()));
			}else{
				if (!mBrandContent.letter.equals(info[0].trim())) {
					mBrandContent.childlist = mChildList;
					mDataList.add(mBrandContent);
					mBrandContent = new BrandContent();
					mChildList = new ArrayList<LctCity.BrandChildContent>();
					mBrandContent.letter = info[0].trim();
					mChildList.add(new BrandChildContent(info[0].trim(),info[1].trim(),info[2].trim()));
				}else{
					mChildList.add(new BrandChildContent(info[0].trim(),info[1].trim(),info[2].trim()));
				}
			}
		}
		// Closes the last group, which the loop never adds; on an empty array this still adds one
		// group with a null letter and an empty list.
		mBrandContent.childlist = mChildList;
		mDataList.add(mBrandContent);
	}
	public class BrandContent {
		public String letter;
		public List<BrandChildContent> childlist;
	}
	public class BrandChildContent {
		public String letter;
		public String name;
		public String id;
		public BrandChildContent(String letter,String name,String id){
			this.letter = letter;
			this.name = name;
			this.id = id;
		}
	}
	
	private static class MyHandler extends Handler {

		/**
		 * The weak reference keeps queued messages from holding a finished activity in memory;
		 * each access sits behind the null check below.
		 */
		private final WeakReference<Activity> mActivity;

		public MyHandler(Activity activity) {
			mActivity = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivity.get() != null) {
				switch (msg.what) {
				case 0:
					
					// Stores the chosen name as the application's manual city and in the
					// application's preferences, returns it with GET_CITY, then closes the screen.
					BrandChildContent mChildContent = (BrandChildContent)msg.obj;
					(SohuAutoNewsApplication.from(mActivity.get())).manualLocatcity = mChildContent.name;
					
					Intent intent =new Intent();
					intent.putExtra(CITY, mChildContent.name);
					//设置返回数据
					mActivity.get().setResult(GET_CITY, intent); 
					
					(SohuAutoNewsApplication.from(mActivity.get())).preferences.edit().putString(CITY, mChildContent.name).commit();
					mActivity.get().finish();

					break;
				default:
					break;
				}
			}
		}
	}
	
	@Override
	/**
	 * 重写该方法，实现返回
	 */
	public void onBackPressed() {
		// setResult must come before super.onBackPressed, which finishes the activity.
		Intent intent =new Intent();
		String city = sohuAutoNewsApplication.manualLocatcity;
		intent.putExtra(CITY, city);
		//设置返回数据
		setResult(GET_CITY, intent);
        super.onBackPressed();   
    } 

	
	@Override
	protected void onPause() {
		super.onPause();
		mListView.removeDialogText();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		mListView.removeDialogText();
		// Detaches the callback so a late location result does not write into this destroyed
		// screen's views.
		mLocationUtil.setOnLocationFinishedListener(null);
		mLocationUtil = null;
	}
}
