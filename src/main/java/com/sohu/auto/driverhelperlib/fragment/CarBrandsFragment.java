/*
 * Shows car brands grouped by first letter, with an extra hot-brand group placed ahead of the
 * groups held by the application object. onCreate builds mBrandGroups once, with the hot group at
 * index 0. onCreateView then wires a HotBrandsView and an IphoneTreeView adapter over that same
 * list. Clicks from either the hot-brand view or a list child go to one OnBrandClickListener, set
 * through setOnBrandClickListener. When no listener is set, clicks are ignored.
 */
package com.sohu.auto.driverhelperlib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.adapter.BaseBrandAdapter;
import com.sohu.auto.driverhelperlib.entity.Brand;
import com.sohu.auto.driverhelperlib.entity.BrandGroup;
import com.sohu.auto.sohuauto.utils.ToolUtil;
import com.sohu.auto.driverhelperlib.view.HotBrandsView;
import com.sohu.auto.base.widget.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

public class CarBrandsFragment extends Fragment {
	public static final String RESULT_DATA_BRAND_ID = "rootBrandId";
	public static final String RESULT_DATA_BRAND_NAME = "rootBrandName";

	IphoneTreeView itvBrandList;
	HotBrandsView hbvHotBrands;
	IndexIndicatorView iivIndicator;
	BaseBrandAdapter mBaseBrandAdapter;

	AutoApplication autoApplication;

	OnBrandClickListener mOnBrandClickListener;

	//热门品牌默认值常量
	private final static String[] HOT_BRAND_NAME = {"奥迪","大众","奔驰","宝马","丰田","日产","福特","本田","现代","别克","标致","雪铁龙"};

	public static CarBrandsFragment newInstance() {
		return new CarBrandsFragment();
	}

	List<BrandGroup> mBrandGroups;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be attached here, and the application object must be an
		// AutoApplication, or the cast throws ClassCastException.
		autoApplication = (AutoApplication) getActivity().getApplicationContext();
		mBrandGroups = new ArrayList<>();
		// The hot group is added before the application groups, so it always sits at index 0;
		// initBrandList and the child-click lookup both rely on that position.
		BrandGroup hotBrandGroup = getHotCarsGroup();
		mBrandGroups.add(hotBrandGroup);
		// The application's BrandGroup objects are added by reference, so the hot group and its
		// letter group share the same Brand instances.
		mBrandGroups.addAll(autoApplication.mBrandGroups);
	}

	/**
	 * Builds the hot group by matching names exactly. The outer loop runs over HOT_BRAND_NAME, so
	 * the result follows that array's order rather than the application's. For example, with 大众
	 * under D and 奥迪 under A, the result is [奥迪, 大众]. Names with no matching brand are skipped,
	 * and a name that appears in several groups is added once per match.
	 */
	private BrandGroup getHotCarsGroup(){
		BrandGroup brandGroup = new BrandGroup();
		brandGroup.firstLetter = "热";
		List<Brand> brands = new ArrayList<>();
		for(String hbn : HOT_BRAND_NAME){
			for(BrandGroup bg : autoApplication.mBrandGroups){
				for(Brand b : bg.brands){
					if(hbn.equals(b.name)){
						brands.add(b);
					}
				}
			}
		}
		brandGroup.brands =brands;
		return brandGroup;
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_car_brand, container, false);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		initBrandList(rootView);
	}

	private void initBrandList(View rootView) {
		hbvHotBrands = new HotBrandsView(getActivity());
		// The header view shows only the hot group's brands, read from index 0.
		hbvHotBrands.updateView(getActivity(), mBrandGroups.get(0).brands);

		iivIndicator = (IndexIndicatorView) rootView.findViewById(R.id.indexView);
		itvBrandList = (IphoneTreeView) rootView.findViewById(R.id.itv_car_brand_fragment_brand_groups);

		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_brand, null);
		// Header height is 40dp converted to pixels, plus 2 more pixels.
		itvBrandList.setHeaderView(headView, ToolUtil.dipToPx(getActivity(), 40) + 2);

		// The adapter gets the same mBrandGroups list, so group positions in the tree view match
		// indexes into that list.
		mBaseBrandAdapter = new BaseBrandAdapter(getActivity(), hbvHotBrands, mBrandGroups);
		itvBrandList.setAdapter(mBaseBrandAdapter, iivIndicator);

		hbvHotBrands.setOnBrandItemClickListener(new HotBrandsView.OnBrandItemClickListener() {
			@Override
			public void onBrandItemClick(Brand brand) {
				if (mOnBrandClickListener != null) {
					mOnBrandClickListener.onBrandClick(brand);
				}
			}
		});


		itvBrandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// groupPosition indexes mBrandGroups directly, so position 0 resolves into the hot
				// group.
				Brand brand = mBrandGroups.get(groupPosition).brands.get(childPosition);
				if (mOnBrandClickListener != null) {
					mOnBrandClickListener.onBrandClick(brand);
				}
				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});

	}

	public void setOnBrandClickListener(OnBrandClickListener onBrandClickListener) {
		mOnBrandClickListener = onBrandClickListener;
	}

	public interface OnBrandClickListener {
		void onBrandClick(Brand brand);
	}

}
