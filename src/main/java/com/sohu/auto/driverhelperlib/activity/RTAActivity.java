/*
 * Lets the user choose up to five cities. A province list fills the main area and a city list sits
 * in a right-hand drawer. Choices arrive as CitySelectResultEvent on the default EventBus while
 * the activity is started. Two lists are kept in step: the chosen cities and their codes, and the
 * codes are used to detect duplicates. On back, the chosen list is returned as a parcel under the
 * same bundle keys it is read from at launch.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.event.CitySelectResultEvent;
import com.sohu.auto.driverhelperlib.fragment.CityFragment;
import com.sohu.auto.driverhelperlib.fragment.ProvinceCityFragment;
import com.sohu.auto.driverhelperlib.utils.ActionbarUtils;
import com.sohu.auto.driverhelperlib.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class RTAActivity extends BActivity{
	/***最大可选定居城市数*/
	private static final int MAX_SELECTED_CITY = 5;
	DrawerLayout dlContent;
	ProvinceCityFragment mProvinceFragment;
	CityFragment mCityFragment;
	/***已经选定的城市*/
	private List<City> selectedCities;
	/***已经选定的城市代码列表*/
	private List<Integer> selectedCitiesCodes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		// Must run before initData, because initContent and initDrawer use dlContent.
		findViewById();
		initData();
	}

	/**
	 * Both lists start empty. If a launch bundle exists, selectedCities is replaced by the list
	 * unwrapped from it. initContent runs before initDrawer; the province listener uses
	 * mCityFragment only when a province is tapped, which happens after initDrawer has set it.
	 */
	private void initData() {
		selectedCities = new ArrayList<City>();
		selectedCitiesCodes = new ArrayList<Integer>();
		Bundle bundle = this.getIntent().getBundleExtra("selected_city_bundle");
		if (bundle != null){
			selectedCities = (List<City>) Parcels.unwrap(bundle.getParcelable("selected_cities"));
		}
		initContent();
		initDrawer();
	}

	/**
	 * A no-argument helper, separate from the framework's findViewById(int). The action-bar back
	 * button goes through onBackPressed, so it returns the result as well.
	 */
	public void findViewById() {

		dlContent = (DrawerLayout) findViewById(R.id.dl_cities_activity);

		ActionbarUtils.setUpActionBar(this);
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.actionbar_back_title, null);
		ActionbarUtils.initActionBarContent(mBActivity, view);
		View llBack = view.findViewById(R.id.actionbar_back);
		llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		TextView textView = (TextView) view.findViewById(R.id.actionbar_title);
		// Sets the action-bar title text.
		textView.setText(this
				.getString(R.string.location_fragment_actionbar_title));

	}

	private void initContent() {
		mProvinceFragment = new ProvinceCityFragment();
		mProvinceFragment.setOnProvinceSelectedListener(new ProvinceCityFragment.OnProvinceSelectedListener() {
			@Override
			public void selectProvince(Province province) {
				// 如果点击省份，显示右侧抽屉菜单，选择市
				dlContent.openDrawer(Gravity.RIGHT);
				// 更新城市数据
				mCityFragment.updateData(province);
			}
		});
		mProvinceFragment.setOnCityDeleteListener(new ProvinceCityFragment.OnCityDeleteListener() {
			@Override
			public void deleteCity(City city) {
				selectedCities.remove(city);
				selectedCitiesCodes.remove(city.code);
				// The province fragment's city views are cleared and rebuilt from the remaining
				// list.
				mProvinceFragment.removeAllViews();
				mProvinceFragment.updateCitiesData(selectedCities);
			}
		});
		getSupportFragmentManager().beginTransaction().replace(R.id.content, mProvinceFragment).commit();
		// Rebuilds the code list from the incoming cities so cities chosen earlier also count as
		// duplicates.
		if (selectedCities != null) {
			mProvinceFragment.updateCitiesData(selectedCities);
			for (City city : selectedCities){
				selectedCitiesCodes.add(city.code);
			}
		}
	}

	private void initDrawer() {
		// Locked closed, so the drawer cannot be swiped open. It opens only through openDrawer
		// when a province is picked, and closes through the city fragment's listener.
		dlContent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		// 初始化右侧抽屉城市菜单
		mCityFragment = CityFragment.newInstance();
		mCityFragment.setOnDrawerCloseListener(new CityFragment.OnDrawerCloseListener() {
			@Override
			public void close() {
				dlContent.closeDrawer(Gravity.RIGHT);
			}
		});
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_cities_fragment_drawer_content, mCityFragment)
				.commit();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so selections are received only while the
		// activity is visible.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	//接收城市选择的回调
	public void onEvent(CitySelectResultEvent event){
		// A province whose name ends in "市" is a municipality: it is copied into a new City with
		// the same name, supported flag, code and params, and then selected. If the event also
		// carries a city, that city is selected as well, so one event can add two entries.
		if (event.province != null && event.province.name.endsWith("市")){
			//省份是市 直辖市
			City selectedCity = new City();
			selectedCity.name = event.province.name;
			selectedCity.supported = event.province.supported;
			selectedCity.code = event.province.code;
			selectedCity.params = event.province.params;
			selectCities(selectedCity);
		}
		if (event.city != null){
			selectCities(event.city);
		}
	}

	/***
	 * 操作选择城市逻辑
	 *
	 * @param city
	 */
	private void selectCities(City city) {
		// The count is checked before duplicates. With five cities already chosen, any city, even
		// one already chosen, gets the maximum-reached toast.
		if (selectedCities.size() < MAX_SELECTED_CITY){
			if (!selectedCitiesCodes.contains(city.code)){
				selectedCities.add(city);
				selectedCitiesCodes.add(city.code);
				mProvinceFragment.addSelectedCities(city);
			} else {
				ToastUtil.shortShow(getApplicationContext(), getString(R.string.add_car_fragment_city_choice_tip));
			}
		} else {
			ToastUtil.shortShow(getApplicationContext(), getString(R.string.add_car_fragment_city_choice_num_max_tip));
		}
	}

	@Override
	public void onBackPressed() {
		// Always returns RESULT_OK with the current list, even when nothing changed. The caller
		// reads it under "selected_city_bundle" and "selected_cities".
		Bundle bundle = new Bundle();
		bundle.putParcelable("selected_cities", Parcels.wrap(selectedCities));
		Intent intent = new Intent();
		intent.putExtra("selected_city_bundle", bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
