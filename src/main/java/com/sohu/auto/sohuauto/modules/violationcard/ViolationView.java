/*
 * One car's violation card. It inflates a card layout, shows the car image and plate, and shows
 * either the totals of unprocessed violations or an error panel. The constructor builds a
 * ViolationViewPresenter, which calls setPresenter, so mICardPresenter is set before start() runs
 * at the end of the constructor. The public ICardView methods are the presenter's way in:
 * setSearchViewVisible around a query, bindViolationsToView with results, and updateErrorLayout or
 * updateCaptchaInputLayout on failure. Taps open the detail or edit screen through the host
 * fragment, so the results reach that fragment.
 */
package com.sohu.auto.sohuauto.modules.violationcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.ViolationCardsContract;
import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.driverhelperlib.data.ViolationQueryManager;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.presenters.ViolationViewPresenter;
import com.sohu.auto.sohuauto.repository.ViolationViewDataRepository;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.activities.AddEditCarActivity;
import com.sohu.auto.sohuauto.ui.activities.ViolationActivity;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.AnimationUtils;
import com.sohu.auto.sohuauto.utils.CityHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ViolationView extends LinearLayout implements ViolationCardsContract.ICardView {


    /**
     * These request codes are switched on by ViolationCardsFragment.onActivityResult. A detail
     * result refreshes this card in place; a modify result reloads the whole list.
     */
    public static final int REQUEST_CODE_VIOLATION_DETAIL = 402;
    public static final int REQUEST_CODE_MODIFY_CAR_INFO = 101;
    private LinearLayout llViolationInfo;
    private LinearLayout llErrorInfo;
    private ImageView ivCarImage;
    private TextView tvCarNumber;
    private LinearLayout llSearching;
    private TextView tvFine;
    private TextView tvUntreated;
    private TextView tvDeductMark;
    private TextView tvErrorMessage;
    private Button btErrorAction;
    private Car mCar;
    /**
     * The last list bound to the card. updateErrorLayout checks it, so totals already on screen
     * are not replaced by an error panel.
     */
    private List<Violation> mViolations = new ArrayList<>();

    private ViolationCardsContract.ICardPresenter mICardPresenter;
    private Context mContext;
    private BaseFragment mFragment;
    private View vViolationView;



    /**
     * context must be a BaseActivity, because it is cast for the repository. All child views are
     * looked up before mICardPresenter.start(), so any callback triggered from start finds them
     * set.
     */
    public ViolationView(Context context, BaseFragment fragment, Car car) {
        super(context);
        this.mContext = context;
        this.mFragment = fragment;
        ViolationViewDataRepository repository = new ViolationViewDataRepository((BaseActivity) mContext, car);
        // the presenter registers itself through setPresenter
        new ViolationViewPresenter(this,repository);
        this.mCar = car;
        this.vViolationView = View.inflate(context, R.layout.item_violation_card_old, null);
        // initCarInfo reads mCar, so it must run after the assignment above.
        initCarInfo();
        llSearching = (LinearLayout) vViolationView.findViewById(R.id.ll_violation_fragment_violation_view_searching);
        initErrorLayout(vViolationView);
        initViolationView(vViolationView);
        addView(vViolationView);
        mICardPresenter.start();
    }

    public Car getCar() {
        return mCar;
    }

    private void initErrorLayout(View vViolationView) {
        llErrorInfo = (LinearLayout) vViolationView.findViewById(R.id.ll_violation_fragment_violation_view_error_visible);
        tvErrorMessage = (TextView) vViolationView.findViewById(R.id.tv_violation_fragment_violation_view_error_message);
        btErrorAction = (Button) vViolationView.findViewById(R.id.bt_violation_fragment_violation_view_error_action);
    }




    private void initViolationView(View view) {
        tvFine = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_fine);
        tvUntreated = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_untreated);
        tvDeductMark = (TextView) view.findViewById(R.id.tv_violation_fragment_violation_view_deduct_mark);
        llViolationInfo = (LinearLayout) view.findViewById(R.id.ll_violation_fragment_violation_view_violation_info);
        llViolationInfo.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext().getApplicationContext(),"Auto_Me_ViolationDetail");
            toViolationDetailActivity();
        });

    }

    /**
     * Picks the car image by vehicleType. Types 1 and 7 use fixed default images. Type 2 loads a
     * per-model picture with Glide when modelId is set, and a default drawable otherwise. Any
     * other type leaves the image as it was. The plate is shown upper-cased, so "abc123" appears
     * as "ABC123". This runs again on every updateFromServer.
     */
    private void initCarInfo() {
        ivCarImage = (ImageView) vViolationView.findViewById(R.id.iv_violation_fragment_violation_view_car_image);
        tvCarNumber = (TextView) vViolationView.findViewById(R.id.tv_violation_fragment_violation_view_car_number);
        switch (mCar.vehicleType) {
            case 1:
                ivCarImage.setImageResource(R.mipmap.ic_default_car_image_0);
                break;
            case 7:
                ivCarImage.setImageResource(R.mipmap.ic_default_car_image_3);
                break;
            case 2:
                if (mCar.modelId != null) {
                    Glide.with(mContext)
                            .load("http://violation.example//db/models/" + mCar.modelId + "/pic")
                            .into(ivCarImage);
                }else {
                    ivCarImage.setImageResource(R.drawable.v_image_car_default);
                }
                break;
        }
        tvCarNumber.setText(mCar.lpn.toUpperCase());

    }

    public void updateFromDB() {
        mICardPresenter.updateFromDB();
    }

    /**
     * Stores the newer car and redraws the image and plate before asking the presenter to query
     * for that car. The fragment calls this on first build and when a detail result matches this
     * plate.
     */
    public void updateFromServer(Car car) {
        this.mCar = car;
        initCarInfo();
        mICardPresenter.updateFromServer(car);
    }

    @Override
    public void updateUnsupportedProxyTypeView() {
        tvErrorMessage.setText("当前版本不支持该城市查询，请下载更新");
        btErrorAction.setText("更新");
    }


    @Override
    public void setUpdateTime(String time) {
    }

    /**
     * Shows the error panel with an input button. The button opens the detail screen, the same
     * target as tapping the totals.
     */
    @Override
    public void updateCaptchaInputLayout() {
        llErrorInfo.setVisibility(VISIBLE);
        btErrorAction.setVisibility(VISIBLE);
        tvErrorMessage.setText("此次查询需要输入验证码");
        btErrorAction.setText("输入");
        btErrorAction.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext().getApplicationContext(),"Auto_Me_ViolationDetail");
            toViolationDetailActivity();
        });
    }

    @Override
    public void updateErrorLayout(NetworkError networkError, int cityCode) {
        // The panel appears only when no violations have been bound yet, so a failed refresh keeps
        // earlier totals on screen.
        if (mViolations.size() <= 0) {
            llErrorInfo.setVisibility(VISIBLE);
            btErrorAction.setVisibility(VISIBLE);
            // May be null. The two branches that use the city name then leave the message and
            // button as they were, apart from making them visible.
            BasePlace basePlace = CityHelper.getCityOrProvinceByCityCode(cityCode);
            // The raw status is mapped to an error type. Any type not listed leaves the panel
            // visible with its previous text and button.
            switch (ViolationQueryManager.getErrorType(networkError.status)) {
                case ViolationQueryManager.ERROR_TYPE_MISSING_CAR_INFO:
                    tvErrorMessage.setText("交管局查询条件修改");
                    btErrorAction.setText("补充车辆信息");
                    // Both car-info errors open the edit screen for this car, and the result
                    // returns as REQUEST_CODE_MODIFY_CAR_INFO.
                    btErrorAction.setOnClickListener(v -> toAddCarActivity());
                    break;
                case ViolationQueryManager.ERROR_TYPE_WRONG_CAR_INFO:
                    tvErrorMessage.setText("车辆信息有误");
                    btErrorAction.setText("修改");
                    btErrorAction.setOnClickListener(v -> toAddCarActivity());
                    break;
                case ViolationQueryManager.ERROR_TYPE_UNSUPPORTED_CITY:
                    if (basePlace != null) {
                        tvErrorMessage.setText("暂不支持 "+basePlace.getName()+" 的违章查询");
                        btErrorAction.setVisibility(GONE);
                    }
                    break;
                case ViolationQueryManager.ERROR_TYPE_TRAFFIC_ERROR:
                    tvErrorMessage.setText("交管局系统异常,请稍后重试");
                    btErrorAction.setVisibility(GONE);
                    break;

                case ViolationQueryManager.ERROR_TYPE_CAPTCHA_ERROR:
                    tvErrorMessage.setText("此次查询需要输入验证码");
                    btErrorAction.setText("输入");
                    btErrorAction.setOnClickListener(v -> {
                        MobclickAgent.onEvent(getContext().getApplicationContext(),"Auto_Me_ViolationDetail");
                        toViolationDetailActivity();
                    });
                    break;
                case ViolationQueryManager.ERROR_TYPE_SERVER_ERROR_TRY_AGAIN:
                    tvErrorMessage.setText("刷新失败,请稍后再试");
                    btErrorAction.setVisibility(GONE);
                    break;
                case 100007:
                    if (basePlace!=null) {
                           tvErrorMessage.setText(basePlace.getName() + "暂不支持该车牌的违章查询");
                           btErrorAction.setVisibility(GONE);
                    }
                    break;
            }
        }
    }

    /**
     * The activity is started from the host fragment rather than the context, so the result
     * reaches ViolationCardsFragment.onActivityResult, which reads a "car" extra from it.
     */
    private void toViolationDetailActivity() {
        Intent toViolationActivity = new Intent(mContext, ViolationActivity.class);

        toViolationActivity.putExtra("car_violation", Parcels.wrap(mCar));
        mFragment.startActivityForResult(toViolationActivity,REQUEST_CODE_VIOLATION_DETAIL);
    }

    /**
     * Puts the wrapped car under the same EDIT_CAR key that the fragment's add flow fills with a
     * boolean, and sends the bundle under EDIT_CAR_BUNDLE.
     */
    private void toAddCarActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EDIT_CAR", Parcels.wrap(mCar));
        Intent toNAddCarActivity = new Intent(mContext, AddEditCarActivity.class);
        toNAddCarActivity.putExtra("EDIT_CAR_BUNDLE", bundle);
        mFragment.startActivityForResult(toNAddCarActivity, REQUEST_CODE_MODIFY_CAR_INFO);
    }

    @Override
    public void setPresenter(ViolationCardsContract.ICardPresenter presenter) {
        mICardPresenter = presenter;
    }

    @Override
    public void setSearchViewVisible(boolean visible) {
        if (visible) AnimationUtils.alphaIn(llSearching);
        else AnimationUtils.alphaOut(llSearching);
    }

    /**
     * Clears the error panel and replaces the stored list. It then totals only the violations
     * whose processState is the untreated marker or null, counting a null fine or null points as
     * 0. Example: two untreated items, with fines 200 and null and points 3 and 6, plus one
     * processed item, give fine 200, untreated 2 and points 9.
     */
    @Override
    public void bindViolationsToView(List<Violation> violations) {
        llErrorInfo.setVisibility(GONE);
        mViolations.clear();
        mViolations.addAll(violations);
        int amountFine = 0;
        int amountUntreated = 0;
        int amountDeductMark = 0;
        for (Violation item : violations) {
            if ("未处理".equals(item.processState) || item.processState == null) {
                amountFine = amountFine + (item.fineNumber == null ? 0 : item.fineNumber);
                amountDeductMark = amountDeductMark + (item.deductPoints == null ? 0 : item.deductPoints);
                amountUntreated ++;
            }
        }



        // Each of the three totals uses colour cR1 when it is above zero and cG3 when it is zero.
        int colorFine = 0;
        if (amountFine > 0) {
            colorFine = ContextCompat.getColor(mContext, R.color.cR1);
        } else {
            colorFine = ContextCompat.getColor(mContext, R.color.cG3);
        }

        tvFine.setText(amountFine+"");
        tvFine.setTextColor(colorFine);





        int colorUntreated = 0;
        if (amountUntreated > 0) {
            colorUntreated = ContextCompat.getColor(mContext, R.color.cR1);
        } else {
            colorUntreated = ContextCompat.getColor(mContext, R.color.cG3);
        }

        tvUntreated.setText(amountUntreated+"");
        tvUntreated.setTextColor(colorUntreated);





        int colorDeductMark = 0;
        if (amountDeductMark > 0) {
            colorDeductMark = ContextCompat.getColor(mContext, R.color.cR1);
        } else {
            colorDeductMark = ContextCompat.getColor(mContext, R.color.cG3);
        }
        tvDeductMark.setText(amountDeductMark + "");
        tvDeductMark.setTextColor(colorDeductMark);
    }

}
