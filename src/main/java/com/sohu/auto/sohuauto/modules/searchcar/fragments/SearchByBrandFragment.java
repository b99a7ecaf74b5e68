/*
 * Shows a car-brand list read from a bundled JSON asset. Tapping a brand or a hot-brand grid item
 * fetches that brand's models over the network into a side-slip panel, and each model there opens
 * a car detail screen. onInitViews fixes the order: views are bound, the brand adapter is built
 * around an empty list, a background task fills that list from assets, and a tag request may
 * insert or replace a tag group at position 0 of the same list. The back key closes the panel
 * before the host handles it.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarModelSeriesAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchByBrandAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.component.LoadingDialog;
import com.sohu.auto.base.widget.SideSlipView;
import com.sohu.auto.sohuauto.modules.searchcar.component.WebView.WebViewActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBrand;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelSeries;
import com.sohu.auto.sohuauto.modules.searchcar.entities.TagSelectedCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.network.TagSelectedCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ConvertUtil;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 车型搜索 --> 品牌
 */
public class SearchByBrandFragment extends BaseFragmentSearchCar implements
		View.OnClickListener {
	/**
	 * Hot-brand ids, indexed by the position the adapter reports for a grid click, so position 2
	 * sends the third id to getCarModeList. The adapter also receives this array, so the order of
	 * entries matters.
	 */
	private final int[] hotcar_id = { 191, 197, 145, 201, 199, 214, 205, 184,
			215, 170, 212, 211, 216, 242, 235 };
	private IphoneTreeView itvBrands; // 左边展示汽车品牌列表
	private View headView; // 展示品牌列表类型（例如A、B、C）
	private IndexIndicatorView mIndexView; // 显示品牌列表类型

	// 侧滑栏
	private SideSlipView sideslipView; // 侧滑栏自定义对象
	private CarModelSeriesAdapter mSeriesAdapter; // 侧滑栏汽车型号系列图表适配器
	private IphoneTreeView mSeriesListView; // 侧滑栏汽车型号系列
	private List<CarModelSeries> mCarSeriesList; // 侧滑栏汽车型号系列
	private TextView closeTv; // 侧滑栏关闭
	private TextView seriesTetleTv; // 侧滑栏中的标题:选择车型
	private ViewGroup frameLayout; // 侧滑栏中的布局

	private LoadingDialog loadingDialog; // 加载侧滑汽车Series时转圈
	private RelativeLayout searchByBrandTab; // 品牌Tab导入的页面

	private SearchByBrandAdapter mAdapter; // 汽车品牌列表适配器

	private List<CarBrand> mListExpand; // 展示汽车品牌列表
	private ImageView ivHotCarList;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_search_by_brand;
	}

	@Override
	protected void onInitViews() {
		// Views must be bound before initdata, because the brand adapter is constructed with
		// searchByBrandTab, which initFrameLayout sets.
		initViews(rootView);
		initdata();
		// Parsing runs off the main thread; onPostExecute appends the result to mListExpand, then
		// sets the click listeners and attaches the adapter.
		new ReadBrandDataAsyncTask().execute();
		// Started alongside the asset task with no ordering between them, so either one may reach
		// mListExpand first.
		onVisibleUser();
	}

	private void initViews(View view) {
		initFrameLayout(view);
		initBrands(view); // 初始化汽车Brand列表
		initSideSlipView(view); // 初始化侧滑框内容
		loadingDialog = new LoadingDialog(getActivity());
	}

	/**
	 * 初始化品牌Tab（从原布局中移出）
	 */
	public void initFrameLayout(View view) {
		searchByBrandTab = (RelativeLayout) view.findViewById(R.id.search_by_brand_tab);
		// The tab is detached from its parent so it can be handed to SearchByBrandAdapter; Android
		// refuses to add a view that still has a parent to another one.
		ViewParent parent = searchByBrandTab.getParent();
		((ViewGroup) parent).removeView(searchByBrandTab);
		ivHotCarList = (ImageView) searchByBrandTab.findViewById(R.id.iv_hot_car_list);
		ivHotCarList.setOnClickListener(this);
	}
	/**
	 * 初始化汽车品牌
	 */
	public void initBrands(View view) {
		itvBrands = (IphoneTreeView) view.findViewById(R.id.itv_listView);
		mIndexView = (IndexIndicatorView) view.findViewById(R.id.iiv_indexView);

		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listitem_drawer_group, null);
		// Header height is 40 dp converted to pixels plus 2, so on a density of 2.0 it is 82 px.
		itvBrands.setHeaderView(headView,
				ToolUtil.dipToPx(getActivity(), 40) + 2);
	}

	/**
	 * 初始化侧滑栏的内容(包括按钮、标题)
	 */
	private void initSideSlipView(View view) {
		sideslipView = (SideSlipView) view.findViewById(R.id.sideSlipView);
		closeTv = (TextView) view.findViewById(R.id.drawer_inner_btn_right);
		seriesTetleTv = (TextView) view.findViewById(R.id.drawer_inner_title);

		// 初始化侧滑栏
		closeTv.setOnClickListener(this);
		// 左边的箭头不可见
		TextView backBtn = (TextView) view
				.findViewById(R.id.drawer_inner_btn_left);
		backBtn.setVisibility(View.GONE);

		mSeriesListView = (IphoneTreeView) view
				.findViewById(R.id.seriesListView);
		// 设置头部
		mSeriesListView.setHeaderView(headView,
				ToolUtil.dipToPx(SearchByBrandFragment.this.getContext(), 40) + 2);
		// The series list starts empty; getCarModeList clears and refills this same list object on
		// each response.
		mCarSeriesList = new ArrayList<>();
		mSeriesAdapter = new CarModelSeriesAdapter(mCarSeriesList);
		mSeriesListView.setAdapter(mSeriesAdapter);
		frameLayout = (ViewGroup) view.findViewById(R.id.frameLayout);
	}

	private void initdata() {
		mListExpand = new ArrayList<>();
		// mListExpand is still empty here. Both onPostExecute and the tag callback add to this
		// same list object and then call setAdapter or notifyDataSetChanged, so it must not be
		// replaced with a new list.
		mAdapter = new SearchByBrandAdapter(mListExpand, hotcar_id,searchByBrandTab);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.drawer_inner_btn_right:
				sideslipView.hide();
				break;
			case R.id.iv_hot_car_list:
				// Records an analytics event, then opens the top-list page in WebViewActivity with
				// the given title and address.
				MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_DB_TopLists");
				String url = "http://toplist.example/?app=3";
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.putExtra("title", "好车榜");
				intent.putExtra("url", url);
				startActivity(intent);
			default :
				break;
		}
	}

	/**
	 * 根据品牌id获取车型列表并在侧滑栏中显示
	 * 
	 * @param carBrandId 品牌
	 */
	public void getCarModeList(int carBrandId) {
		// The series list and frameLayout are hidden and the panel is shown before any data
		// exists, so an earlier brand's models are not visible while the request runs. The title
		// is reset on each call.
		mSeriesListView.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);
		sideslipView.show();
		seriesTetleTv.setText("选择车型");

		// With no connection a toast is shown and no request is sent; the panel stays open and
		// empty.
		if (!NetStateUtil.isNetworkConnected(getActivity())) {
			ToastUtils.ShowCenter(getActivity(), getResources()
					.getString(R.string.net_error));
		} else {
			loadingDialog.show();
			SearchCarNetwork.getInstance().getVehicleModel(carBrandId,
					new Callback<LinkedHashMap<String, List<CarModel>>>() {
						@Override
						public void success(
								LinkedHashMap<String, List<CarModel>> stringListHashMap,
								Response response) {
							// The response can arrive after the fragment is detached. getActivity
							// then returns null, and the callback stops before touching views or
							// resources.
							if (getActivity() == null) {
								return;
							}

							mCarSeriesList.clear();

							// LinkedHashMap keeps the response's key order, so each key becomes a
							// series group in that order, with its model list as the children.
							for (String key : stringListHashMap.keySet()) {
								CarModelSeries mCarSerie = new CarModelSeries();
								mCarSerie.name = key;
								mCarSerie.cars = stringListHashMap.get(key);
								mCarSeriesList.add(mCarSerie);
							}

							loadingDialog.dismiss();

							mSeriesListView.setVisibility(View.VISIBLE);
							// A new adapter is set on each response, and a fresh child click
							// listener replaces the previous one.
							mSeriesAdapter = new CarModelSeriesAdapter(mCarSeriesList);
							mSeriesListView.setAdapter(mSeriesAdapter);
							mSeriesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
								@Override
								public boolean onChildClick(
										ExpandableListView parent, View v,
										int groupPosition, int childPosition,
										long id) {
									Intent toCarDetailIntent = new Intent(
											getActivity(),
											CarDetailActivity.class);
									// Group and child positions index mCarSeriesList and its cars
									// list directly, giving the modelId passed to
									// CarDetailActivity.
									toCarDetailIntent.putExtra(
											"model_id",
											mCarSeriesList.get(groupPosition).cars
													.get(childPosition).modelId);
									startActivity(toCarDetailIntent);
									// Returning false reports the click as not consumed.
									return false;
								}
							});
						}

						@Override
						public void failure(RetrofitError error) {
							if (getActivity() == null) {
								return;
							}

							// On failure the dialog closes and the error is shown, while the panel
							// stays open with its list hidden.
							loadingDialog.dismiss();
							ToastUtils.show(getActivity(), error);
						}
					});
		}
	}

	/**
	 * 从assets中读取汽车品牌的内容，将其解析成名称和标识，获取内容得耗时操作
	 */
	private class ReadBrandDataAsyncTask extends
			AsyncTask<Void, Void, List<CarBrand>> {
		@Override
		protected List<CarBrand> doInBackground(Void... params) {
			List<CarBrand> result = new ArrayList<CarBrand>();
			// A detached fragment yields an empty list, which onPostExecute treats as nothing to
			// show.
			if (getActivity() == null) {
				return result;
			}
			String carBrandString = StringUtils.getFromAssets(getResources(),
					"CarBrand.json");
			// An empty asset string skips parsing and returns the empty list.
			if (!StringUtils.isEmpty(carBrandString)) {
				// 将json数据转变成Java对象
				Gson gson = new Gson();
				List<CarBean> carBrands = gson.fromJson(carBrandString,
						new TypeToken<List<CarBean>>() {
						}.getType());
				// Gson builds CarBean objects from the JSON array, and ConvertUtil turns them into
				// the CarBrand groups held by mListExpand.
				result = ConvertUtil.convertCarBean(carBrands);
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<CarBrand> result) {
			if (getActivity() == null) {
				return;
			}

			// An empty result returns before listeners or the adapter are set here, so the brand
			// list stays as the tag callback left it.
			if (result.size() > 0) {
				mListExpand.addAll(result);
			} else {
				return;
			}

			itvBrands
					.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int groupPosition, int childPosition,
								long id) {
							// Group 0 sends no model request. Other groups map to mListExpand
							// entry groupPosition minus 2, so a tap on group 3, child 1 sends the
							// id of child 1 in entry 1.
							if (groupPosition != 0) {
								getCarModeList(mListExpand
										.get(groupPosition - 2).list.get(childPosition).id);
							}
							return false;
						}
					});

			mAdapter.setOnGridItemClickListener(new SearchByBrandAdapter.OnGridItemClickListener() {
				@Override
				public void onGridItemClick(View v, int position) {
					// The grid position indexes hotcar_id directly, so it must be below the
					// array's 15 entries.
					int carId = hotcar_id[position];
					MobclickAgent.onEvent(SearchByBrandFragment.this.getContext().getApplicationContext(), "Auto_DB_HotBrand");
					getCarModeList(carId);
				}
			});

			// The adapter and index view are attached only after both listeners are set.
			itvBrands.setAdapter(mAdapter, mIndexView);
		}
	}

	@Override
	public void onDestroy() {
		if(itvBrands != null) {
			// Runs before super.onDestroy and is skipped when the views were never bound.
			itvBrands.removeDialogText();
		}
		super.onDestroy();
	}
	/**
	 * act通过该函数询问onBackPressed的fragment是否要处理，如果要处理就return true，否则返回false
	 */
	@Override
	public boolean onBackPressed() {
		// Returns true only when the panel was open and has just been hidden, so the host skips
		// its own back handling.
		if (sideslipView != null && sideslipView.isShow()) {
			sideslipView.hide();
			return true;
		}
		return false;
	}

	public void onVisibleUser() {
		// Requests tags with argument 8. The callback ignores a null response, a null or non-zero
		// Code, and a null or empty result.
		TagSelectedCarNetwork.getInstance().getTagSelectedCarTags(
		8, new Callback<TagSelectedCarNetwork.TagSelectedCarResponseJson<List<TagSelectedCarInfo>>>() {

			@Override
			public void success(final TagSelectedCarNetwork.TagSelectedCarResponseJson<List<TagSelectedCarInfo>> listTagSelectedCarResponseJson, Response response) {
				if (listTagSelectedCarResponseJson != null
						&& listTagSelectedCarResponseJson.Code != null
						&& listTagSelectedCarResponseJson.Code == 0
						&& listTagSelectedCarResponseJson.result != null
						&& listTagSelectedCarResponseJson.result.size() != 0) {
					// 排序
					Collections.sort(listTagSelectedCarResponseJson.result);

					// Sorting uses TagSelectedCarInfo's natural ordering. If the first entry
					// already holds tags, the new list replaces them and the adapter is notified.
					// Otherwise a 热门标签 group is inserted at position 0 and the adapter is set
					// again. When tags arrive before the brand data, mListExpand is empty, so the
					// insert runs and the brands are later appended after that group.
					if (mListExpand != null && mListExpand.size() > 0
							&& mListExpand.get(0).lstTags != null) {
						mListExpand.get(0).lstTags = listTagSelectedCarResponseJson.result;
						mAdapter.notifyDataSetChanged();
					} else {
						CarBrand brand = new CarBrand();
						brand.cap = "热门标签";
						brand.lstTags = listTagSelectedCarResponseJson.result;

						mListExpand.add(0, brand);

						itvBrands.setAdapter(mAdapter, mIndexView);
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// Failures are only logged and add no tag group.
				LogUtil.e(getClass().getSimpleName(), error.getMessage());

			}
		});
	}
}
