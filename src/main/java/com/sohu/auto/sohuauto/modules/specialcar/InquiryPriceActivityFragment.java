/*
 * Runs a car price-inquiry screen. It settles on a trim, using the cheapest on-sale trim of the
 * model when none is passed, and shows that trim's details. It collects dealers from two list
 * requests into one shared list, then sorts them and preselects some. On submit it checks the name
 * and phone and sends the selected dealer IDs in groups of ten on a thread pool. Per-request flags
 * decide when the merged list is ready, and atomic counters decide when the last group has
 * finished. While the fragment is resumed, a polling thread keeps a floating section header in
 * step with the scroll position.
 */
package com.sohu.auto.sohuauto.modules.specialcar;

import com.sohu.auto.sohuauto.modules.searchcar.InquiryPriceDrawerListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseListViewHolder;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.base.SimpleListAdapter;
import com.sohu.auto.sohuauto.components.CoinAnimationActivity;
import com.sohu.auto.base.widget.EditTextClearView;
import com.sohu.auto.base.widget.NoScrollListView;
import com.sohu.auto.sohuauto.components.PhoneDialog;
import com.sohu.auto.base.widget.RatioImageView;
import com.sohu.auto.sohuauto.modules.account.activity.LctCity;
import com.sohu.auto.sohuauto.modules.account.entitys.CreditsBaseJson;
import com.sohu.auto.sohuauto.modules.account.entitys.PassportUserInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarSummaryTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimInfo;
import com.sohu.auto.searchcar.entity.DealerBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.DealerInfo;
import com.sohu.auto.sohuauto.network.AskQueryNetwork;
import com.sohu.auto.sohuauto.network.CoinNetwork;
import com.sohu.auto.sohuauto.network.DealerNetwork;
import com.sohu.auto.sohuauto.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LocateUtil;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.UserDataCollectManager;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InquiryPriceActivityFragment extends ProgressFragment implements View.OnClickListener {

	/**
	 * Dealers per inquiry request: 23 selected dealers give ceil(2.3) = 3 groups of 10, 10 and 3.
	 */
	private static final int INQUIRYPRICESIZE = 10;

	private View mView;

	private TextView mTrimNameTextView;
	private RatioImageView mTrimPicImageView;
	private EditTextClearView mUserNameEditText;
	private EditTextClearView mPhoneNumEditText;
	private PhoneDialog mPhoneDialog;

	private List<DealerInfo> mDealerList;
	private SimpleListAdapter<DealerInfo> mDealerAdapter;
	private DealerComparator mDealerComparator;

	private Button mSubmitBtn;

	private String mModelId;
	private String mTrimId;
	/**
	 * Replaced in initActionBar by the code of the application's manually chosen city, and again
	 * whenever a new city is picked.
	 */
	private String mCityId = "110000";
	/**
	 * Overwritten from the input fields by checkInputInfo before any inquiry task or the user-data
	 * call reads it.
	 */
	private String cnName = "test";
	private String mobile = "18000000000";
	private String mDealerId;

	/**
	 * True when the launching intent has a non-empty "entrance" extra. In that mode getDealerList
	 * loads only the single dealer named by dealer_id. A city change clears it.
	 */
	private boolean isFromDealerWap = false;

	/**
	 * One flag per dealer-list request, index 0 for type "0" and index 1 for type "2". Each is set
	 * on success or failure, and checkDealerId runs only once both are true.
	 */
	private boolean[] isDealerListGet = new boolean[] { false, false };

	private AtomicInteger atomicCounter;
	private AtomicInteger atomicCounterSuccess;

	/**
	 * Shared by all InquiryPriceTask instances of one submit. The finish count goes up once per
	 * group whatever the result, and the success count only when the server status is 1.
	 */
	private AtomicInteger inquiryPriceFinishGroupCount = new AtomicInteger(0);
	private AtomicInteger inquiryPriceSuccessGroupCount = new AtomicInteger(0);
	/**
	 * Set on the UI thread before any task is queued, so every task compares against the final
	 * group total.
	 */
	private int inquiryPriceGroupCount = 0;

	private TextView tvCity;
	private String cityName;

	private String brandId, brandName, modelName, trimName, trimYear, trimUrl;

	private LinearLayout floatingBarLl;
	private TextView floatingBarTv;
	private TextView personalInfoTv;
	private TextView distributorInfoTv;
	private ScrollView mySv;

	// 定时刷新悬浮标题栏
	private MyThread myThread;

	/**
	 * Plain holder for a nullable added count.
	 */
	public static class AskPriceSuccessInfo {

		public Integer addNum;

		public AskPriceSuccessInfo() {
			super();
		}

		public AskPriceSuccessInfo(Integer addNum) {
			super();
			this.addNum = addNum;
		}

	}

	/**
	 * The inflated layout is kept in mView while the ProgressFragment's own view is returned;
	 * mView becomes the content in onViewCreated. initData must run before initViews because
	 * initListView binds the adapter to mDealerList.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_inquiry_price, container, false);
		initData();
		initViews();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Progress stays visible until getTrimBaseInfo calls showContent, or until a failure shows the
	 * fail state.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showProgress();
		setContentView(mView);
		downloadData();
	}

	private void initData() {
		mDealerComparator = new DealerComparator();
		atomicCounter = new AtomicInteger();
		atomicCounterSuccess = new AtomicInteger();
		mDealerList = new ArrayList<DealerInfo>();
		Intent intent = getActivity().getIntent();
		// A null intent leaves the fragment out of dealer-wap mode. The trim, model and dealer IDs
		// may each be null, and downloadData handles a missing trim.
		isFromDealerWap = intent != null && !TextUtils.isEmpty(intent.getStringExtra("entrance"));
		mTrimId = getActivity().getIntent().getStringExtra("trim_id");
		mModelId = getActivity().getIntent().getStringExtra("model_id");
		mDealerId = getActivity().getIntent().getStringExtra("dealer_id");
	}

	private void initViews() {
		initActionBar();
		initContentView();
		initListView();
		setDefaultUserInfo();
	}

	/**
	 * The city label and mCityId both come from the application's manually located city. The
	 * location button starts LctCity with request code 101, which onActivityResult handles.
	 */
	private void initActionBar() {
		View actionbarView = LayoutInflater.from(getContext()).inflate(R.layout.actionbar_inquiry_price_fragment, null);
		ActionbarUtils.initActionBarContent((InquiryPriceActivity) getActivity(), actionbarView);
		tvCity = (TextView) actionbarView.findViewById(R.id.actionbar_right_text);
		cityName = sohuAutoNewsApplication.manualLocatcity;
		tvCity.setText(cityName);
		mCityId = LocateUtil.getCityCode(getActivity(), cityName);
		setActionBack(actionbarView);
		setActionTitle(actionbarView, "咨询最低价");
		actionbarView.findViewById(R.id.action_btn_location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toLctCity = new Intent(getActivity(), LctCity.class);
				startActivityForResult(toLctCity, 101);
			}
		});
	}

	private void initContentView() {
		mView.findViewById(R.id.ll_inquiry_car_info).setOnClickListener(this);
		mTrimNameTextView = (TextView) mView.findViewById(R.id.inquiry_trimm_name);
		mUserNameEditText = (EditTextClearView) mView.findViewById(R.id.nameEditText);
		mPhoneNumEditText = (EditTextClearView) mView.findViewById(R.id.phoneEditText);
		mSubmitBtn = (Button) mView.findViewById(R.id.btn_askprice);
		mSubmitBtn.setOnClickListener(this);
		// Stays unclickable until updateListView finds at least one dealer.
		mSubmitBtn.setClickable(false);
		mTrimPicImageView = (RatioImageView) mView.findViewById(R.id.inquiry_trimm_pic);

		mySv = (ScrollView) mView.findViewById(R.id.my_sv);
		floatingBarLl = (LinearLayout) mView.findViewById(R.id.floating_bar_ll);
		floatingBarTv = (TextView) mView.findViewById(R.id.floating_bar_tv);
		personalInfoTv = (TextView) mView.findViewById(R.id.personal_info_tv);
		distributorInfoTv = (TextView) mView.findViewById(R.id.distributor_info_tv);
		mPhoneDialog = new PhoneDialog(getContext());

		// Focusing either field scrolls the ScrollView to 140 dp so the form sits in view; the
		// offset is converted to pixels for the screen density.
		mUserNameEditText.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mySv.scrollTo(0, DensityUtils.dip2px(getActivity(), 140.0F));
				}
			}
		});

		mPhoneNumEditText.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mySv.scrollTo(0, DensityUtils.dip2px(getActivity(), 140.0F));
				}
			}
		});
	}

	private void initListView() {
		NoScrollListView listView = (NoScrollListView) mView.findViewById(R.id.listView);
		// The row areas clickRl and btn_phone are the click targets passed to the adapter, and the
		// click listener below switches on them.
		mDealerAdapter = new SimpleListAdapter<DealerInfo>(mDealerList, R.layout.list_item_inquiry_price, true,
				R.id.clickRl, R.id.btn_phone) {
			@Override
			public void convert(DealerInfo data, BaseListViewHolder holder) {
				BaseListViewHolder.setText(holder, R.id.store_name, data.name);
				BaseListViewHolder.setText(holder, R.id.store_position, data.address);
				// Only a dealerPay of exactly "1" shows the paid-dealer badge.
				if (TextUtils.equals("1", data.dealerPay)) {
					BaseListViewHolder.setVisibility(holder, R.id.dealer_pay, View.VISIBLE);
				} else {
					BaseListViewHolder.setVisibility(holder, R.id.dealer_pay, View.GONE);
				}
				BaseListViewHolder.setChecked(holder, R.id.checkbox, data.isSelect);
				LogUtil.e("InquiryPriceFragment", "convert" + data.name);
			}
		};
		mDealerAdapter.setOnItemClickListener(new BaseListViewHolder.OnClickListener() {
			@Override
			public void onItemClicked(int position, View view) {
				// Guards against a click on a row index that the list no longer holds.
				if (position < mDealerList.size()) {
					DealerInfo dealerInfo = mDealerList.get(position);
					switch (view.getId()) {
					case R.id.clickRl:
						// The selection lives on the DealerInfo, so getSelectedDealerIdList and
						// later rebinds see the toggle.
						dealerInfo.isSelect = !dealerInfo.isSelect;
						View checkBox = view.findViewById(R.id.checkbox);
						// When the row's checkbox is found it is updated in place and the method
						// breaks before the full refresh; only a missing checkbox falls through to
						// notifyDataSetChanged.
						if (checkBox != null) {
							((Checkable) checkBox).setChecked(dealerInfo.isSelect);
							break;
						}
						mDealerAdapter.notifyDataSetChanged();
						break;
					case R.id.btn_phone:
						mPhoneDialog.handlePhoneNum(dealerInfo.phone);
						break;
					default:
						break;
					}
				}
			}
		});
		listView.setAdapter(mDealerAdapter);
	}

	/**
	 * Fields are filled only when both a saved name and a saved mobile exist; the inquiry result
	 * handler saves them together.
	 */
	private void setDefaultUserInfo() {
		if (SharedPreferencesUtils.getInquiryUserName(getContext()) != null
				&& SharedPreferencesUtils.getInquiryUserMobile(getContext()) != null) {
			mUserNameEditText.getEditText().setText(SharedPreferencesUtils.getInquiryUserName(getActivity()));
			mPhoneNumEditText.getEditText().setText(SharedPreferencesUtils.getInquiryUserMobile(getActivity()));
		}
	}

	private void downloadData() {
		// Without a trim ID, getTrimId first picks the cheapest trim and then starts the same two
		// loads.
		if (TextUtils.isEmpty(mTrimId)) {
			getTrimId(mModelId);
		} else {
			getTrimBaseInfo();
			getDealerList();
		}
	}

	/**
	 * Clears the list and both readiness flags first, so results from an earlier city or trim are
	 * not mixed in. Both requests append to the same list under a class-level lock. Whichever
	 * callback answers second sees both flags true and posts checkDealerId to the UI thread.
	 */
	private void getDealerList() {
		isDealerListGet[0] = false;
		isDealerListGet[1] = false;
		if (mDealerList != null) {
			mDealerList.clear();
		}
		if (isFromDealerWap) {
			getDearInfoById();
		} else {
			// List type "0"; the call on the next block fetches type "2" for the same trim and
			// city.
			DealerNetwork.getInstance().getDealerList("" + mTrimId, "0", mCityId,
					new Callback<List<DealerInfo>>() {
						@Override
						public void success(List<DealerInfo> dealerInfos, Response response) {
							isDealerListGet[0] = true;
							if (getActivity() != null) {
								synchronized (InquiryPriceActivityFragment.class) {
									if (dealerInfos != null) {
										mDealerList.addAll(dealerInfos);
									}
									mDealerAdapter.notifyDataSetChanged();
								}
								// Each callback sets its own flag before testing both, so only the
								// later of the two sees both set and schedules checkDealerId.
								if (isDealerListGet[0] && isDealerListGet[1]) {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											checkDealerId();
										}
									});
								}
							}
						}

						@Override
						public void failure(RetrofitError error) {
							isDealerListGet[0] = true;
							if (getActivity() != null && isDealerListGet[0] && isDealerListGet[1]) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										checkDealerId();
									}
								});
							}
						}
					});
			DealerNetwork.getInstance().getDealerList("" + mTrimId, "2", mCityId,
					new Callback<List<DealerInfo>>() {
						@Override
						public void success(List<DealerInfo> dealerInfos, Response response) {
							isDealerListGet[1] = true;
							if (getActivity() != null) {
								synchronized (InquiryPriceActivityFragment.class) {
									if (dealerInfos != null) {
										mDealerList.addAll(dealerInfos);
									}
									mDealerAdapter.notifyDataSetChanged();
								}
								if (isDealerListGet[0] && isDealerListGet[1]) {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											checkDealerId();
										}
									});
								}
							}
						}

						@Override
						public void failure(RetrofitError error) {
							isDealerListGet[1] = true;
							if (getActivity() != null && isDealerListGet[0] && isDealerListGet[1]) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										checkDealerId();
									}
								});
							}
						}
					});
		}
	}

	/**
	 * Marks the dealer whose ID matches mDealerId as top. If a dealer ID was given but is not in
	 * the list, it is fetched on its own and appended. Otherwise the list is shown. The marked
	 * dealer is moved to the front by the second sort in updateListView.
	 */
	private void checkDealerId() {
		boolean check = false;
		Collections.sort(mDealerList, mDealerComparator);
		for (DealerInfo info : mDealerList) {
			if (TextUtils.equals(info.dealerId, mDealerId)) {
				check = true;
				info.isTop = true;
				break;
			}
		}
		// An empty or null mDealerId never triggers the single-dealer fetch.
		if (!check && !TextUtils.isEmpty(mDealerId)) {
			getDearInfoById();
		} else {
			updateListView();
		}
	}

	/**
	 * Converts the fetched dealer, marks it top and appends it. Success and failure both end in
	 * updateListView, so the screen always leaves the loading state. In dealer-wap mode the list
	 * was just cleared, so this dealer is the only entry.
	 */
	private void getDearInfoById() {
		DealerNetwork.getInstance().getDealerInfo(mDealerId, new Callback<DealerBaseInfo>() {
			@Override
			public void success(DealerBaseInfo dealerBaseInfo, Response response) {
				if (getActivity() != null && dealerBaseInfo != null) {
					DealerInfo dealerInfo = dealerBaseInfo2DealerInfo(dealerBaseInfo);
					dealerInfo.isTop = true;
					mDealerList.add(dealerInfo);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateListView();
						}
					});
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateListView();
						}
					});
				}
			}
		});
	}

	/**
	 * Sorts with DealerComparator and checks the first five rows: with 8 dealers rows 0 to 4 are
	 * selected, with 3 dealers all are. The submit button, both section headers, the personal-info
	 * block and the bottom bar are shown only for a non-empty list; otherwise the empty tip
	 * appears.
	 */
	private void updateListView() {
		Collections.sort(mDealerList, mDealerComparator);
		for (int i = 0; i < 5 && i < mDealerList.size(); i++) {
			mDealerList.get(i).isSelect = true;
		}
		mDealerAdapter.notifyDataSetChanged();
		if (mDealerList.size() > 0) {
			mSubmitBtn.setEnabled(true);
			mSubmitBtn.setClickable(true);
			mView.findViewById(R.id.emptyTip).setVisibility(View.GONE);

			distributorInfoTv.setVisibility(View.VISIBLE);
			personalInfoTv.setVisibility(View.VISIBLE);
			mView.findViewById(R.id.personal_info_ll).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);

		} else {
			mSubmitBtn.setEnabled(false);
			mView.findViewById(R.id.emptyTip).setVisibility(View.VISIBLE);

			distributorInfoTv.setVisibility(View.GONE);
			personalInfoTv.setVisibility(View.GONE);
			mView.findViewById(R.id.personal_info_ll).setVisibility(View.GONE);
			mView.findViewById(R.id.bottom).setVisibility(View.GONE);
		}
	}

	/**
	 * @param modelId
	 *            获取最低配的trimId
	 */
	private void getTrimId(String modelId) {
		// The trim list is requested for the application's current city code, not for mCityId.
		LogUtil.e("InquiryPriceActivity", "mModelId " + modelId);

		SearchCarNetwork.getInstance().getOnSaleTrimListByModelId(modelId,
				LocateUtil.getCityCode(sohuAutoNewsApplication), new Callback<List<CarSummaryTrimItem>>() {
					@Override
					public void success(final List<CarSummaryTrimItem> carSummaryTrimItems, Response response) {
						if (getActivity() != null) {
							if (carSummaryTrimItems == null) {
								showFail(true);
							} else {
								// Keeps the trim with the smallest minDprice, and the first one
								// wins a tie: prices 12.5, 9.8, 9.8 select the second trim. An
								// empty list leaves mTrimId unchanged.
								float lowestPrice = Float.MAX_VALUE;
								for (final CarSummaryTrimItem trimItem : carSummaryTrimItems) {
									if (trimItem.minDprice < lowestPrice) {
										mTrimId = "" + trimItem.trimId;
										lowestPrice = trimItem.minDprice;
									}
									LogUtil.e("InquiryPriceActivity", String.format("trim%s ID:%s price:%s",
											trimItem.nameZh, trimItem.trimId, trimItem.minDprice));
								}
								LogUtil.e("InquiryPriceActivity",
										String.format("trimID:%s lowestPrice:%s", mTrimId, lowestPrice));
								// Started only after mTrimId is chosen, because both requests use
								// it.
								getTrimBaseInfo();
								getDealerList();
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						if (getActivity() != null) {
							showFail(true);
						}
					}
				});
	}

	/**
	 * Skipped when mTrimId is empty. On success it fills the brand, model and trim fields that
	 * resetData also uses, builds the title as brand + model + year + trim name, and calls
	 * showContent.
	 */
	private void getTrimBaseInfo() {
		if (!StringUtils.isEmpty(mTrimId)) {
			SearchCarNetwork.getInstance().getCarTrimBaseInfoByTrimId(mTrimId,
					LocateUtil.getCityCode(sohuAutoNewsApplication), new Callback<CarTrimInfo>() {
						@Override
						public void success(final CarTrimInfo result, Response response) {
							if (getActivity() != null && result != null) {

								brandId = "" + result.rootBrandId;
								brandName = result.rootBrandNameZh;
								mModelId = "" + result.modelId;
								modelName = result.modelNameZh;

								trimName = result.trimNameZh;
								trimYear = "" + result.year;
								trimUrl = result.picFocus;

								mTrimNameTextView.setText(brandName + modelName + " " + trimYear + "款 " + trimName);

								if (!StringUtils.isEmpty(trimUrl)) {
									ImageLoaderUtils.loadImage(trimUrl, mTrimPicImageView);
								}
								showContent();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							ToastUtils.ShowCenter(getActivity(), "车型数据请求失败");
							if (getActivity() != null) {
								showFail(true);
							}
						}
					});
		}
	}

	/**
	 * A null input gives an empty DealerInfo rather than null, so callers can always set isTop on
	 * the result.
	 */
	private DealerInfo dealerBaseInfo2DealerInfo(DealerBaseInfo dealerBaseInfo) {
		DealerInfo dealerInfo = new DealerInfo();
		if (dealerBaseInfo != null) {
			dealerInfo.dealerId = dealerBaseInfo.getDealerId();
			dealerInfo.name = dealerBaseInfo.getShortName();
			dealerInfo.dealerPay = dealerBaseInfo.getDealerPay();
			dealerInfo.address = dealerBaseInfo.getAddress();
			dealerInfo.phone = dealerBaseInfo.getPhone();
			dealerInfo.dealerType = dealerBaseInfo.getDealerType();
		}
		return dealerInfo;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A valid submit records analytics, splits the selected dealer IDs into groups of
		// INQUIRYPRICESIZE and queues one InquiryPriceTask per group. Both counters are reset
		// before queuing so a new submit starts from zero.
		case R.id.btn_askprice:
			if (checkInputInfo()) {

				MobclickAgent.onEvent(getActivity(), "submit_priceQuery_detail");

                UserDataCollectManager.getInstance().askPriceMultipleDealer(mModelId, mTrimId, cnName, mobile, mCityId,
                        getSelectedDealerIdList());

				List<String> lstDealersSelected = getSelectedDealerIdList();
				// 23 selected dealers: ceil(23 * 1.0 / 10) = 3. The double multiply avoids integer
				// division, which would give 2.
				inquiryPriceGroupCount = (int) (Math.ceil(lstDealersSelected.size() * 1.0 / INQUIRYPRICESIZE));
				LogUtil.d("test", "inquiryPriceGroupCount:" + inquiryPriceGroupCount + ",selectedDealerCount:"
						+ lstDealersSelected.size());
				inquiryPriceFinishGroupCount.getAndSet(0);
				inquiryPriceSuccessGroupCount.getAndSet(0);
				for (int i = 0; i < inquiryPriceGroupCount; ++i) {
					List<String> lst = new ArrayList<String>();
					int startPos = i * INQUIRYPRICESIZE;
					// For the third group of 23: startPos 20 and endPos min(30, 23) = 23, so the
					// last group holds 3 IDs.
					int endPos = Math.min(startPos + INQUIRYPRICESIZE, lstDealersSelected.size());
					LogUtil.d("test", "startPos:" + startPos + ",endPos:" + endPos);

					// Copies the sublist, so each task owns a list that later changes to the
					// selection cannot reach.
					lst.addAll(lstDealersSelected.subList(startPos, endPos));
					ThreadPool.getInstance().addTask(new InquiryPriceTask(lst));
				}
			}

			break;
		case R.id.ll_inquiry_car_info:
			LogUtil.e("InquiryPriceActivityFragment", String.format("mModelId:%s mTrimId:%s", mModelId, mTrimId));
			// Opens the host's trim drawer only when a model ID is known; the host activity is the
			// listener set in onAttach.
			if (inquiryPriceDrawerListener != null && !StringUtils.isEmpty(mModelId)) {
				inquiryPriceDrawerListener.onDrawerOpen(mModelId, mTrimId);
			}
			break;
		}
	}

	/**
	 * Reads both fields into the shared cnName and mobile, then checks them in order and shows the
	 * first problem found. The name must be 1 to 10 characters. The mobile must be exactly 11
	 * characters; only the length is checked, not the digits. At least one dealer must be
	 * selected.
	 */
	private boolean checkInputInfo() {
		boolean isSuccess = false;
		mobile = mPhoneNumEditText.getEditText().getText().toString();
		cnName = mUserNameEditText.getEditText().getText().toString();
		if (StringUtils.isEmpty(cnName)) {
			ToastUtils.ShowCenter(getActivity(), "请输入姓名");
		} else if (cnName.length() < 1 || cnName.length() > 10) {
			ToastUtils.ShowCenter(getActivity(), "请输入正确的姓名");
		} else if (StringUtils.isEmpty(mobile)) {
			ToastUtils.ShowCenter(getActivity(), "请输入手机号");
		} else if (mobile.length() != 11) {
			ToastUtils.ShowCenter(getActivity(), "请输入正确的手机号");
		} else {
			int selectCount = getSelectedDealerIdList().size();
			if (selectCount < 1) {
				ToastUtils.ShowCenter(getActivity(), "请选择经销商");
			} else {
				isSuccess = true;
			}
		}

		return isSuccess;
	}

	/**
	 * Encodes as GBK for the query string; String.valueOf turns null into the text "null" before
	 * encoding.
	 */
	private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "gbk");
	}

	/**
	 * Returns the IDs of the selected dealers in the list's current, sorted order.
	 */
	private List<String> getSelectedDealerIdList() {
		List<String> result = new ArrayList<String>();
		for (DealerInfo dealerInfo : mDealerList) {
			if (dealerInfo.isSelect) {
				result.add(dealerInfo.dealerId);
			}
		}
		return result;
	}

	/**
	 * One GET request for one group of dealer IDs. The group counters decide which task posts the
	 * final result.
	 */
	private class InquiryPriceTask extends Task {
		private List<String> lstDealersId;

		private InquiryPriceTask(List<String> lstDealersId) {
			this.lstDealersId = lstDealersId;
		}

		@Override
		protected void handleState(int state) {

		}

		@Override
		public void run() {
			HttpURLConnection urlConnection = null;
			InputStream is = null;
			BufferedReader br = null;
			int finishedCount = 0;
			try {
				StringBuilder dealers = new StringBuilder();
				// This early return still runs the finally block, but it skips the completion
				// check below.
				if (lstDealersId == null || lstDealersId.size() == 0) {
					return;
				}
				for (String s : lstDealersId) {
					MobclickAgent.onEvent(getActivity(), "priceQuery_request_sum");
					dealers.append(encodeQueryValue(s) + ",");
				}
				String urlStr = "https://open.dealer.example/order/create?user_name="
						+ URLEncoder.encode(cnName, "gbk") + "&mobile=" + URLEncoder.encode(mobile, "gbk")
						+ "&model_id=" + encodeQueryValue(mModelId)
						+ "&active_id=7&mark=8&serise_id=" + encodeQueryValue(mTrimId) + "&dealer_id="
						+ dealers.substring(0, dealers.length() - 1) + "&city_code=" + encodeQueryValue(mCityId)
						+ "&sex=";
				LogUtil.d("InquiryResult", urlStr);
				URL url = new URL(urlStr);
				urlConnection = (HttpURLConnection) url.openConnection();
				is = urlConnection.getInputStream();
				br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "gbk"));
				String response = "";
				String readLine = null;
				while ((readLine = br.readLine()) != null) {
					response += readLine;
				}
				LogUtil.d("InquiryResult", response);
				// 去掉JSONP外层的括号
				String str = response.replace("(", "").replace(")", "");
				Gson gson = new Gson();
				AskQueryNetwork.ResponseJson responseJson = gson.fromJson(str, AskQueryNetwork.ResponseJson.class);
				// If Gson returns null, getStatus throws and the catch block handles it like any
				// other failure.
				if (responseJson.getStatus() == 1) {
					inquiryPriceSuccessGroupCount.getAndIncrement();
					for (String s : lstDealersId) {
						MobclickAgent.onEvent(getActivity(), "priceQuery_request_success");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null) {
						br.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				// incrementAndGet gives each task a distinct value, so only the task that reaches
				// inquiryPriceGroupCount goes on to report the result.
				finishedCount = inquiryPriceFinishGroupCount.incrementAndGet();
			}
			if (getActivity() != null
					&& inquiryPriceGroupCount == finishedCount) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The name and mobile are saved whatever the result, so setDefaultUserInfo
						// can prefill them next time.
						SharedPreferencesUtils.saveInquiryUserInfo(getActivity(), cnName, mobile);

						// With no successful group, only a failure toast is shown and the activity
						// stays open. Otherwise credits may be added, and the activity finishes
						// with a full-success or a partial-success toast.
						if (inquiryPriceSuccessGroupCount.get() == 0) {
							ToastUtils.ShowCenter(getActivity(), "询价失败");
						} else {
							PassportUserInfo passportUserInfo = sohuAutoNewsApplication.passportUserInfo;
							// The credits update runs only for a signed-in user whose credits shop
							// ID is non-empty.
							if (passportUserInfo != null
									&& !com.sohu.auto.sohuauto.utils.StringUtils.isEmpty(sohuAutoNewsApplication.UserCreditsShopId)) {
								CoinNetwork.getInstance().updateCredits(sohuAutoNewsApplication.UserCreditsShopId,
										"2",
										new Callback<CreditsBaseJson<Integer>>() {

											@Override
											public void success(CreditsBaseJson<Integer> jsonResponse,
													Response response) {
												// Code 0 opens the coin animation with the added
												// amount; a null Result is sent as 0.
												if (jsonResponse != null && jsonResponse.Code == 0) {
													Intent intent = new Intent(getActivity(),
															CoinAnimationActivity.class);
													intent.putExtra(
															"CREDITS_SHOP_ADD_COIN_NUM",
															jsonResponse.Result == null ? 0 : jsonResponse.Result);
													startActivity(intent);
													LogUtil.d(InquiryPriceActivityFragment.this.getClass().getSimpleName(),
															"add coin success");
												} else {
													LogUtil.d(InquiryPriceActivityFragment.this.getClass().getSimpleName(),
															"add coin fail:" + jsonResponse);
												}

											}

											@Override
											public void failure(RetrofitError error) {
												error.printStackTrace();
											}
										});
							}
							MobclickAgent.onEvent(getActivity(), "priceQuery_success");
							// All groups succeeded: 3 of 3 gives the success toast, while 2 of 3
							// gives the completion toast. Both paths finish the activity.
							if (inquiryPriceGroupCount == inquiryPriceSuccessGroupCount.get()) {
								ToastUtils.ShowCenter(getActivity(), "询价成功");
								getActivity().finish();
							} else {
								ToastUtils.ShowCenter(getActivity(), "询价完成");
								getActivity().finish();
							}
						}
					}
				});
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 101 comes from the action-bar location button. Dealers are reloaded only when
		// the returned city differs from the current one. The dealer ID and dealer-wap mode are
		// cleared first, so both full lists load for the new city.
		case 101:
			if (data != null && data.getExtras() != null
					&& !TextUtils.equals(cityName, data.getExtras().getString("city"))) {
				cityName = data.getExtras().getString("city");
				tvCity.setText(cityName);
				mCityId = LocateUtil.getCityCode(getActivity(), cityName);
				mDealerId = "";
				isFromDealerWap = false;
				getDealerList();
			}
			break;
		}
	}

	/**
	 * Orders top dealers first, then higher numeric dealerPay, then lower numeric dealerType.
	 * Non-numeric or null values count as 0. Example: pay "1" comes before pay "0", and with equal
	 * pay, type 1 comes before type 3.
	 */
	private class DealerComparator implements Comparator<DealerInfo> {

		@Override
		public int compare(DealerInfo dealer1, DealerInfo dealer2) {
			if (dealer1.isTop != dealer2.isTop) {
				return dealer1.isTop ? -1 : 1;
			}
			try {
				int pay1 = parseIntOrZero(dealer1.dealerPay);
				int pay2 = parseIntOrZero(dealer2.dealerPay);
				if (pay1 > pay2) {
					return -1;
				} else if (pay1 < pay2) {
					return 1;
				}
				int type1 = parseIntOrZero(dealer1.dealerType);
				int type2 = parseIntOrZero(dealer2.dealerType);
				return type1 - type2;
			} catch (NumberFormatException e) {
				return 0;
			}

		}

		/**
		 * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
		 * so both become 0 here.
		 */
		private int parseIntOrZero(String value) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	/**
	 * Set in onAttach only when the host is an InquiryPriceActivity, and cleared in onDestroy, so
	 * the click handler checks it for null.
	 */
	private InquiryPriceDrawerListener inquiryPriceDrawerListener;

	@Override
	public void onDestroy() {
		super.onDestroy();
		inquiryPriceDrawerListener = null;

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof InquiryPriceActivity) {
			inquiryPriceDrawerListener = (InquiryPriceActivity) context;
		}
	}

	/**
	 * Switches to another trim. The title reuses brandName and modelName from the last
	 * getTrimBaseInfo result, without the year. Only the dealer lists are reloaded; trim details
	 * are not fetched again.
	 */
	public void resetData(String trimIdPara, String trimNamePara, String trimUrlPara) {
		mTrimId = trimIdPara;
		mTrimNameTextView.setText(String.format("%s%s %s", brandName, modelName, trimNamePara));
		if (!StringUtils.isEmpty(trimUrlPara)) {
			ImageLoaderUtils.loadImage(trimUrlPara, mTrimPicImageView);
		}
		getDealerList();
	}

	/**
	 * Hides the floating bar on every tick and shows it again only once the personal-info header
	 * has scrolled up to the bar's top, labelled for that section. As the dealer header enters the
	 * bar's area, the bar's content is scrolled up by the overlap. Example: bar top 200 and height
	 * 50 give an end of 250; a dealer header at 230 gives dy 20. Once the dealer header reaches
	 * the top, the scroll resets and the label switches to the dealer section.
	 */
	private void updatefloatingBarLll() {

		int[] personalInfoTvPosition = new int[2];
		int[] distributorInfoTvPostion = new int[2];
		int[] floatingBarLlPostion = new int[2];

		if(floatingBarLl != null && personalInfoTv != null && distributorInfoTv != null){
			floatingBarLl.setVisibility(View.INVISIBLE);
			floatingBarLl.getLocationOnScreen(floatingBarLlPostion);
			int floatingBarLlEnd = floatingBarLlPostion[1] + floatingBarLl.getMeasuredHeight();


			personalInfoTv.getLocationOnScreen(personalInfoTvPosition);
			distributorInfoTv.getLocationOnScreen(distributorInfoTvPostion);

			if (personalInfoTvPosition[1] <= floatingBarLlPostion[1]) {
				floatingBarLl.scrollTo(0, 0);
				floatingBarLl.setVisibility(View.VISIBLE);
				floatingBarTv.setText("个人信息");
			}

			if (distributorInfoTvPostion[1] < floatingBarLlEnd && distributorInfoTvPostion[1] > floatingBarLlPostion[1]) {
				int dy = floatingBarLlEnd - distributorInfoTvPostion[1];
				floatingBarLl.scrollTo(0, dy);
			}

			if (distributorInfoTvPostion[1] <= floatingBarLlPostion[1]) {
				floatingBarLl.scrollTo(0, 0);
				floatingBarTv.setText("选择您中意的经销商");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		myThread = new MyThread(getActivity());
		myThread.startMyThread();

	}

	@Override
	public void onPause() {
		super.onPause();
		if (myThread != null) {
			myThread.stopMyThread();
		}
	}

	/**
	 * Loop that runs until stopMyThread clears the flag. Each pass posts updatefloatingBarLll to
	 * the UI thread and then sleeps 16 ms, so the header is recalculated roughly once per frame.
	 */
	private class MyThread extends Thread {
		private boolean isMyRun = false;
		private Activity context;

		public MyThread(Activity context) {
			super();
			this.context = context;
		}
		public void startMyThread() {
			isMyRun = true;
			this.start();
		}

		public void stopMyThread() {
			isMyRun = false;
		}

		@Override
		public void run() {
			super.run();
			while (isMyRun) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updatefloatingBarLll();
					}
				});
				try {
					sleep(16);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
