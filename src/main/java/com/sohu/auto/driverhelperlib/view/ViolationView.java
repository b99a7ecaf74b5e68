/*
 * Builds a card for one car that shows its plate, a car picture, totals of unprocessed violations
 * from a violation query, and an annual-inspection countdown. The constructor inflates the layout
 * and binds widgets in order: car header, searching indicator, violation info (which may start a
 * query), then the error area. Query results arrive through a static listener that holds the view
 * weakly. Each callback acts only when its city code matches the car's first query city, switching
 * between the searching, error and info areas. Error buttons open the add-car or detail screens,
 * or rerun the stored query manager.
 */
package com.sohu.auto.driverhelperlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.NAddCarActivity;
import com.sohu.auto.driverhelperlib.activity.ViolationDetailActivity;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.data.UserCarHelper;
import com.sohu.auto.driverhelperlib.data.ViolationQueryManager;
import com.sohu.auto.driverhelperlib.entity.BasePlace;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.entity.DelegationCaptcha;
import com.sohu.auto.driverhelperlib.entity.NetworkError;
import com.sohu.auto.driverhelperlib.entity.Violation;
import com.sohu.auto.driverhelperlib.entity.ViolationQueryResult;
import com.sohu.auto.driverhelperlib.listener.OnViolationQueryListener;
import com.sohu.auto.driverhelperlib.protocol.ProtocolDef;
import com.sohu.auto.driverhelperlib.utils.CarInsuranceTool;
import com.sohu.auto.driverhelperlib.utils.IntentUtils;
import com.sohu.auto.driverhelperlib.utils.SystemUtils;
import com.sohu.auto.driverhelperlib.widget.CaptchaDialog;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcels;

public class ViolationView extends LinearLayout {

	private Context mContext;
	private Car mCar;

	private ImageView ivCarImage;
	private TextView tvCarNumber;
	private TextView tvFine;
	private TextView tvUntreated;
	private TextView tvDeductMark;
	private TextView tvAnnualInspection;
	private TextView tvAnnualInspectionType;

	private TextView tvUpdateTime;

	private LinearLayout llAnnualInspection;
	private LinearLayout llErrorInfo;
	private LinearLayout llViolationInfo;
	private LinearLayout llSearching;

	private TextView tvErrorMessage;
	private Button btErrorAction;

	private SimpleDateFormat mSimpleDateFormat;
	private ViolationQueryManager mViolationQueryManager;
	private CaptchaDialog mCaptchaDialog;

	public ViolationView(Context context, Car car) {
		super(context);
		this.mContext = context;
		// Formats the "last updated" stamp as year.month.day hour:minute.
		this.mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		View view = View.inflate(context, R.layout.item_violation_fragment_violation_info, null);
		this.mCar = car;
		this.mCaptchaDialog = new CaptchaDialog(mContext);
		initCarInfo(view);

		// Bound before initViolationInfo because updateViolationInfo, which that method may call,
		// sets this view's visibility.
		llSearching = (LinearLayout) view.findViewById(R.id.ll_violation_fragment_violation_view_searching);

		initViolationInfo(view);
		initErrorLayout(view);

		addView(view);
	}

	/**
	 * 初始化错误提示布局
	 */
	private void initErrorLayout(View view) {
		llErrorInfo = (LinearLayout) view.findViewById(R.id.ll_violation_fragment_violation_view_error_visible);
		tvErrorMessage = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_error_message);
		btErrorAction = (Button) view.findViewById(R.id.bt_violation_fragment_violation_view_error_action);
	}

	private void initViolationInfo(View view) {
		tvFine = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_fine);
		tvUntreated = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_untreated);
		tvDeductMark = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_deduct_mark);
		llAnnualInspection = (LinearLayout) view.findViewById(R.id.ll_violation_fragment_view_annual_inspection);
		tvAnnualInspection = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_annual_inspection);
		tvAnnualInspectionType = (TextView) view.findViewById(R.id.tv_violation_fragment_annual_inspection_type);
		tvUpdateTime = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_update_time);
		llViolationInfo = (LinearLayout) view.findViewById(R.id.ll_violation_fragment_violation_view_violation_info);
		// Tapping the summary opens the detail screen for this car.
		llViolationInfo.setOnClickListener(v -> toViolationDetailActivity());
		// The query starts automatically only when the user has three or fewer cars. With more,
		// the card stays unfilled until a caller invokes updateViolationInfo.
		if (UserCarHelper.getInstance(mContext).getUserCars().size() <= 3) {
			updateViolationInfo();
		}
		updateAnnualInspection();

	}

	private void initCarInfo(View view) {
		ivCarImage = (ImageView) view.findViewById(R.id.iv_violation_fragment_violation_view_car_image);
		tvCarNumber = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_car_number);
		tvCarNumber.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Y1));
		// Vehicle types other than 1, 2 and 7 keep the layout's default image. Every type except 2
		// keeps the Y1 plate background set just above.
		switch (mCar.vehicleType) {
			case 1:
				ivCarImage.setImageResource(R.drawable.ic_default_car_image_0);
				break;
			case 2:
				// Type 2 loads a picture by model id from the remote host and switches the plate
				// background to B1.
				Picasso.with(mContext).load(ProtocolDef.AVES_HOSE + "/db/models/" + mCar.modelId + "/pic").into(ivCarImage);
				tvCarNumber.setBackgroundColor(ContextCompat.getColor(mContext, R.color.B1));
				break;
			case 7:
				ivCarImage.setImageResource(R.drawable.ic_default_car_image_3);
				break;
		}
		// The plate is shown in upper case, so lpn must be non-null.
		tvCarNumber.setText(mCar.lpn.toUpperCase());
	}

	private void toViolationDetailActivity() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("user_car", Parcels.wrap(mCar));
		// The cast requires the context to be an Activity.
		IntentUtils.IntentRightToLeft((Activity) mContext, ViolationDetailActivity.class, null, bundle);
	}

	public void updateViolationInfo() {
		llSearching.setVisibility(VISIBLE);
		// The manager is kept so the captcha-error button can call query() on it again without
		// building a new one.
		mViolationQueryManager = ViolationQueryManager.withCar(mCar).addQueryListener(new MyViolationQueryListener(this)).query();
	}

	public void updateAnnualInspection() {
		//判断是否到年检
		if (mCar.inspectionReminder) {
			tvAnnualInspection.setTextColor(ContextCompat.getColor(mContext, R.color.R1));
			// The registration date is reduced to "yyyy-MM" before the tool computes the remaining
			// time. The tool returns a count and a unit. If getCountType() is "month", a count of
			// 3 shows as "3" followed by the months label. Any other type shows the days label.
			CarInsuranceTool carInsuranceTool = CarInsuranceTool.getCarInsuranceTool(SystemUtils.getDateString("yyyy-MM", mCar.registerDate));
			int day = carInsuranceTool.getCountMonthOrDay();
			tvAnnualInspection.setText("" + day);
			tvAnnualInspectionType.setText(carInsuranceTool.getCountType().equals("month") ? "个月" : "天");
		} else {
			llAnnualInspection.setVisibility(GONE);
		}
	}

	/**
	 * Starts the add-car screen with request code 101 and the current car in the bundle, so the
	 * host activity's onActivityResult receives the edit.
	 */
	private void toAddCarActivity() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("selected_car", Parcels.wrap(mCar));
		Intent toNAddCarActivity = new Intent(mContext, NAddCarActivity.class);
		toNAddCarActivity.putExtra("bundle", bundle);
		((BActivity) mContext).startActivityForResult(toNAddCarActivity, 101);
	}

	/**
	 * Static and holding only a weak reference, so a pending query does not keep the view alive.
	 * Once the view is collected, every callback returns without acting.
	 */
	static class MyViolationQueryListener implements OnViolationQueryListener {
		private WeakReference<ViolationView> refInstance;


		private MyViolationQueryListener(ViolationView instance) {
			this.refInstance = new WeakReference<>(instance);
		}

		@Override
		public void onSuccess(ViolationQueryResult violationQueryResult, int cityCode) {
			ViolationView instance = refInstance.get();
			// Only results for the car's first query city update the card. Results for other
			// cities are ignored.
			if (instance != null && cityCode == instance.mCar.queryCities.get(0)) {
				instance.llSearching.setVisibility(GONE);
				instance.llErrorInfo.setVisibility(GONE);
				int fine = 0;
				int untreated = 0;
				int deductMark = 0;
				for (Violation violation : violationQueryResult.violations) {
					// Violations whose state is the unprocessed string, or null, are counted, and
					// a missing fine or point value adds 0. Example: one unprocessed violation
					// with fine 200 and 3 points, plus one with a null state, no fine and 6
					// points, gives fine 200, untreated 2 and deduct mark 9.
					if ("未处理".equals(violation.processState) || violation.processState == null) {
						fine += (violation.fineNumber == null ? 0 : violation.fineNumber);
						deductMark += (violation.deductPoints == null ? 0 : violation.deductPoints);
						untreated++;
					}
				}
				int fineColor;
				// Each total is shown in R1 when positive and in G3 when zero. The same rule
				// repeats for the untreated count and the points.
				if (fine > 0) {
					fineColor = ContextCompat.getColor(instance.mContext, R.color.R1);
				} else {
					fineColor = ContextCompat.getColor(instance.mContext, R.color.G3);
				}
				instance.tvFine.setText("" + fine);
				instance.tvFine.setTextColor(fineColor);
				int untreatedColor;
				if (untreated > 0) {
					untreatedColor = ContextCompat.getColor(instance.mContext, R.color.R1);
				} else {
					untreatedColor = ContextCompat.getColor(instance.mContext, R.color.G3);
				}
				instance.tvUntreated.setText("" + untreated);
				instance.tvUntreated.setTextColor(untreatedColor);
				int deductMarkColor;
				if (deductMark > 0) {
					deductMarkColor = ContextCompat.getColor(instance.mContext, R.color.R1);
				} else {
					deductMarkColor = ContextCompat.getColor(instance.mContext, R.color.G3);
				}
				instance.tvDeductMark.setText("" + deductMark);
				instance.tvDeductMark.setTextColor(deductMarkColor);
				// The stamp is the device time when the result arrived, not a time from the
				// server.
				instance.tvUpdateTime.setText(instance.mSimpleDateFormat.format(new Date()));
			}
		}

		@Override
		public void onFailure(NetworkError networkError, int cityCode) {
			ViolationView instance = refInstance.get();
			// If networkError is null, nothing changes and the searching indicator stays visible.
			if (instance != null && instance.mCar.queryCities.get(0) != null && cityCode == instance.mCar.queryCities.get(0)) {
				if (networkError != null) {
					instance.llSearching.setVisibility(GONE);
					instance.llErrorInfo.setVisibility(VISIBLE);
					// The button is made visible first. Cases that offer no action then hide it
					// again, and error types not listed leave the earlier message and button text
					// as they were.
					instance.btErrorAction.setVisibility(View.VISIBLE);
					switch (ViolationQueryManager.getErrorType(networkError.status)) {

						// Both car-info errors send the user to the add-car screen to edit this
						// car.
						case ViolationQueryManager.ERROR_TYPE_MISSING_CAR_INFO:
							instance.tvErrorMessage.setText("交管局查询条件修改");
							instance.btErrorAction.setText("补充车辆信息");
							instance.btErrorAction.setOnClickListener(v ->
									instance.toAddCarActivity()
							);
							break;
						case ViolationQueryManager.ERROR_TYPE_WRONG_CAR_INFO:
							instance.tvErrorMessage.setText("车辆信息有误");
							instance.btErrorAction.setText("修改");
							instance.btErrorAction.setOnClickListener(v ->
									instance.toAddCarActivity()
							);
							break;
						case ViolationQueryManager.ERROR_TYPE_UNSUPPORTED_CITY:
							// The city name is looked up from the failing city code. If no place
							// is found, the message text is left unchanged and only the button is
							// hidden.
							BasePlace basePlace = CityLocationHelper.getCityOrProvinceByCityCode(cityCode);
							if (basePlace != null) {
								instance.tvErrorMessage.setText("暂不支持 " + basePlace.name + " 的违章查询");
								instance.btErrorAction.setVisibility(GONE);
							} else {
								instance.btErrorAction.setVisibility(GONE);
							}
							break;
						case ViolationQueryManager.ERROR_TYPE_TRAFFIC_ERROR:
							// The server's own message is appended on a second line.
							instance.tvErrorMessage.setText("交管局系统异常,请稍后重试" + "\n" + networkError.msg);
							instance.btErrorAction.setVisibility(GONE);
							break;
						case ViolationQueryManager.ERROR_TYPE_CAPTCHA_ERROR:
							instance.tvErrorMessage.setText("验证码错误,请重新请求");
							instance.btErrorAction.setText("请求");
							// Reruns the manager stored by updateViolationInfo, which reuses the
							// same listener.
							instance.btErrorAction.setOnClickListener(v -> instance.mViolationQueryManager.query());
							break;
						case ViolationQueryManager.ERROR_TYPE_SERVER_ERROR_TRY_AGAIN:
							instance.tvErrorMessage.setText("刷新失败,请稍后再试");
							instance.btErrorAction.setVisibility(GONE);
							break;
					}
				}
			}
		}

		@Override
		public void onCaptchaCallback(String s, DelegationCaptcha delegationCaptcha, int cityCode) {
			ViolationView instance = refInstance.get();
			if (instance != null && cityCode == instance.mCar.queryCities.get(0)) {
				// A captcha cannot be entered on the card. The button opens the detail screen
				// instead, and the searching indicator is hidden so the prompt is visible.
				instance.llErrorInfo.setVisibility(VISIBLE);
				instance.tvErrorMessage.setText("此次查询需要输入验证码");
				instance.btErrorAction.setVisibility(VISIBLE);
				instance.btErrorAction.setText("输入");
				instance.btErrorAction.setOnClickListener(v -> instance.toViolationDetailActivity());
				instance.llSearching.setVisibility(GONE);
			}
		}
	}

}
