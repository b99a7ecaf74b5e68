package com.sohu.auto.searchcar.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.CarStyleContact;
import com.sohu.auto.searchcar.entity.CarStyleInfoModel;
import com.sohu.auto.searchcar.entity.TrimDealer;
import com.sohu.auto.searchcar.ui.activity.CompareActivity;
import com.sohu.auto.searchcar.ui.activity.ModelInfoActivity;
import com.sohu.auto.searchcar.ui.adapter.ModelSummaryTopToolboxAdapter;
import com.sohu.auto.searchcar.ui.adapter.TrimDealerAdapter;
import com.sohu.auto.searchcar.ui.widget.CarStyleBannerView;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Observable;

public class CarStyleFragment extends BaseFragment implements View.OnClickListener, CarStyleContact.CarStyleView {
    /**
     * Request codes for screens opened for a result; onActivityResult only checks for
     * REQUEST_COMPARE, to reload the pk count after the compare screen returns.
     */
    private static final int REQUEST_CITY = 0x000;
    private static final int REQUEST_COMPARE = 0x001;

    private SHAutoActionbar mActionBar;
    private TextView tvPkCount;
    private RelativeLayout rlPk;
    private ImageView ivFavorIcon;
    private TextView tvFavorText;
    /**
     * Pulse played on the pk count badge each time updatePkCount shows a positive count; built
     * once in initOther and reused.
     */
    private Animation mPKCountAnimation;

    private ImageView ivCover;

    /**
     * Full-payment and loan rows, filled by showBuyCar; tapping them opens the calculator at
     * position 0 or 1.
     */
    private RelativeLayout rlFullAmount;
    private TextView tvFullAmount;
    private RelativeLayout rlRoanAmount;
    private TextView tvRoanAmount;
    private TextView tvPerMonth;

    private TextView tvPicCount;
    private TextView tvCarName;
    private TextView tvPrice;
    private TextView tvDropPrice;
    private TextView tvCompare;
    private LinearLayout llCompare;
    private ImageView ivCompare;
    private LinearLayout llParams;
    private LinearLayout llEvaluation;
    private LinearLayout llTradesman;
    private LinearLayout llOldCar;

    /**
     * Read from the fragment arguments in onInitView; used for the used-car link, the loan link
     * and the ModelInfoActivity extras.
     */
    private String mModelId;

    private CarStyleBannerView mBanner;

    private TextView tvCarHeight;

    private TextView tvCarWidth;

    private TextView tvCarLength;

    private TextView tvCarSeat;

    private TextView tvWheelbase;

    private TextView tvTankVolume;

    private TextView tvTrunkVolume;

    private TextView tvCarWeight;

    /**
     * Horizontal copy of the in-page toolbox; setTopToolboxVisible shows it once the in-page
     * toolbox has nearly scrolled out of view.
     */
    private RecyclerView rvTopToolbox;
    private LinearLayout llToolbox;
    private ModelSummaryTopToolboxAdapter mTopToolboxAdapter;

    /**
     * Injected through setPresenter; supplies the trim id and drives data loading, favorites,
     * comparison and sharing.
     */
    private CarStyleContact.CarStylePresenter mPresenter;
    /**
     * Formatted once in initHeader from mModelId and opened by both the used-car header button and
     * toolbox item 3.
     */
    private String mOldCarUrl;

    private NestedScrollView nestedScrollView;
    private RecyclerView rvDealer;

    private TrimDealerAdapter mTrimDealerAdapter;
    private RelativeLayout rlMoreDealer;

    /**
     * Sets no arguments, so the caller must attach a bundle with "modelId" and call setPresenter
     * before the view is initialised; otherwise onInitView fails on the null bundle or on the null
     * presenter.
     */
    public static CarStyleFragment newInstance() {
        return new CarStyleFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_car_style;
    }

    @Override
    protected void onInitView() {
        // Must come before initHeader, which formats mOldCarUrl from mModelId; if the key is
        // missing the value is null and String.format writes the text "null" into the link.
        mModelId = getArguments().getString("modelId");
        mBanner = (CarStyleBannerView) rootView.findViewById(R.id.banner);
        initHeader();
        initBuyCar();
        initOther();
        initCarOutward();
        initActionbar();
        initTopToolbox();
        initTrimDealer();
    }

    /**
     * The trim id for the adapter is read once here, while the more-dealer row reads it again on
     * every click. The list and the row stay as laid out until showTrimDealers or hideTrimDealers
     * switches them.
     */
    private void initTrimDealer() {
        rvDealer = (RecyclerView) rootView.findViewById(R.id.rv_dealer);
        rlMoreDealer = (RelativeLayout) findViewById(R.id.rl_more_dealer);
        // Opens the dealer list route for a result, passing the trim id current at click time.
        rlMoreDealer.setOnClickListener(v ->
            RouterManager.getInstance()
                    .createUri("/searchCar/trimDealer")
                    .addParams("trimId", mPresenter.getTrimId())
                    .buildByUriForResult(getHoldingActivity(),REQUEST_CITY));

        mTrimDealerAdapter = new TrimDealerAdapter(mPresenter.getTrimId());
        rvDealer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDealer.setAdapter(mTrimDealerAdapter);
    }

    /**
     * The right-hand text starts as the current city name and is replaced later through
     * showCityName; tapping it opens the city selector for a result and logs an event.
     */
    private void initActionbar() {
        mActionBar = (SHAutoActionbar) findViewById(R.id.action_bar);
        mActionBar.setRightTx(CityHelper.getInstance().getCurrentCityName());
        mActionBar.setListener(event -> {
            RouterManager.getInstance().createUri("/app/selectCity")
                    .buildByUriForResult(getHoldingActivity(), REQUEST_CITY);
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_City");
        });
        mActionBar.setRightTvColor(ContextCompat.getColor(mActivity, R.color.cB1));
    }

    private void initOther() {
        tvPkCount = (TextView) rootView.findViewById(R.id.tv_pk_count);
        rlPk = (RelativeLayout) findViewById(R.id.rl_pk);
        rlPk.setOnClickListener(this);

        findViewById(R.id.ll_footer_bar_share).setOnClickListener(this);
        findViewById(R.id.tv_footer_bar_low_price).setOnClickListener(this);
        findViewById(R.id.tv_footer_bar_loan_buy_car).setOnClickListener(this);
        findViewById(R.id.ll_footer_bar_favor).setOnClickListener(this);
        tvFavorText = (TextView) findViewById(R.id.tv_footer_bar_favor_text);
        ivFavorIcon = (ImageView) findViewById(R.id.iv_footer_bar_favor_icon);

        // CycleInterpolator(1f) maps time t to sin(2πt), so scale = 1 + 0.5·sin(2πt): 1.5 at
        // t=0.25, back to 1 at t=0.5, 0.5 at t=0.75 and 1 again at the end of the 300 ms run.
        mPKCountAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                final float scale = 1f + 0.5f * interpolatedTime;
                // Scale is set straight on the view rather than through the Transformation, so the
                // last frame stays on the view; the last frame is near scale 1.
                tvPkCount.setScaleX(scale);
                tvPkCount.setScaleY(scale);
            }
        };
        mPKCountAnimation.setInterpolator(new CycleInterpolator(1f));
        mPKCountAnimation.setDuration(300);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.start();
    }

    private void initCarOutward() {
        tvCarHeight = (TextView) rootView.findViewById(R.id.tv_car_height);
        tvCarWidth = (TextView) rootView.findViewById(R.id.tv_car_width);
        tvCarLength = (TextView) rootView.findViewById(R.id.tv_car_length);
        tvCarSeat = (TextView) rootView.findViewById(R.id.tv_car_seat);
        tvWheelbase = (TextView) rootView.findViewById(R.id.tv_car_wheelbase);
        tvTankVolume = (TextView) rootView.findViewById(R.id.tv_tank_volume);
        tvTrunkVolume = (TextView) rootView.findViewById(R.id.tv_trunk_volume);
        tvCarWeight = (TextView) rootView.findViewById(R.id.tv_car_weight);
    }

    /**
     * Both payment rows send their clicks to onClick, which tells them apart by view id.
     */
    private void initBuyCar() {
        rlFullAmount = (RelativeLayout) rootView.findViewById(R.id.rl_full_amount);
        tvFullAmount = (TextView) rootView.findViewById(R.id.tv_full_amount);
        rlRoanAmount = (RelativeLayout) rootView.findViewById(R.id.rl_roan_amount);
        tvRoanAmount = (TextView) rootView.findViewById(R.id.tv_roan_amount);
        tvPerMonth = (TextView) rootView.findViewById(R.id.tv_per_month);

        rlFullAmount.setOnClickListener(this);
        rlRoanAmount.setOnClickListener(this);
    }

    /**
     * Header buttons for params, evaluation, dealers and used cars; their actions match toolbox
     * positions 0 to 3.
     */
    private void initHeader() {
        mOldCarUrl = String.format("http://m.usedcar.example/wap/model/?modelId=%s", mModelId);
        llParams = (LinearLayout) rootView.findViewById(R.id.ll_params);
        llEvaluation = (LinearLayout) rootView.findViewById(R.id.ll_evaluation);
        llTradesman = (LinearLayout) rootView.findViewById(R.id.ll_tradesman);
        llOldCar = (LinearLayout) rootView.findViewById(R.id.ll_old_car);
        llParams.setOnClickListener(this);
        llEvaluation.setOnClickListener(this);
        llTradesman.setOnClickListener(this);
        llOldCar.setOnClickListener(this);

        ivCover = (ImageView) rootView.findViewById(R.id.iv_cover);
        tvPicCount = (TextView) rootView.findViewById(R.id.tv_pic_count);
        tvCarName = (TextView) rootView.findViewById(R.id.tv_car_name);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvDropPrice = (TextView) rootView.findViewById(R.id.tv_drop_price);
        tvCompare = (TextView) rootView.findViewById(R.id.tv_compare);
        llCompare = (LinearLayout) findViewById(R.id.ll_compare);
        ivCompare = (ImageView) findViewById(R.id.iv_compare);

        tvCompare.setOnClickListener(this);
    }


    /**
     * Title order must match the switch positions below: 0 params, 1 evaluation, 2 dealers, 3 used
     * cars, each doing what the matching header button does in onClick.
     */
    private void initTopToolbox() {
        llToolbox = (LinearLayout) findViewById(R.id.ll_toolbox);
        rvTopToolbox = (RecyclerView) findViewById(R.id.rv_top_toolbox);
        String[] titles = {"参数", "口碑", "经销商", "二手车"};
        mTopToolboxAdapter = new ModelSummaryTopToolboxAdapter(titles);

        rvTopToolbox.setAdapter(mTopToolboxAdapter);
        rvTopToolbox.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        // Visibility of the floating toolbox is checked again on every scroll change.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                setTopToolboxVisible(scrollY);
            }
        });
        mTopToolboxAdapter.setOnItemClickListener(new ModelSummaryTopToolboxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        toModelInfoActivity(6);
                        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_Param");
                        break;
                    case 1:
                        toModelInfoActivity(3);
                        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_KouBei");
                        break;
                    case 2:
                        toAgencyActivity();
                        break;
                    case 3:
                        toWebActivity(mOldCarUrl,
                                getResources().getString(R.string.searchcar_oldcar));
                        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_2sc");
                        break;
                }
            }
        });
    }

    /**
     * boxOffsetY is how far below the top of the scrolled content the in-page toolbox ends,
     * clamped at 0, and the strip shows while that is at most 160 px. Example: toolbox bottom 500,
     * scrollY 300 gives 200/160=1.25, so the strip is hidden; scrollY 400 gives 100/160=0.625, so
     * it is visible; scrollY 700 gives -200, clamped to 0, so it is visible.
     */
    private void setTopToolboxVisible(int scrollY) {
        float boxOffsetY = llToolbox.getBottom() - scrollY;
        float topToolboxHeight = 160f;
        if (boxOffsetY < 0f) {
            boxOffsetY = 0f;
        }
        if (boxOffsetY / topToolboxHeight <= 1.0f) {
            rvTopToolbox.setVisibility(View.VISIBLE);
        } else {
            rvTopToolbox.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCityName(String cityName) {
        // Shows the city name in the action bar's right-hand text, in place of the name set in
        // initActionbar.
        mActionBar.setRightTx(cityName);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == REQUEST_COMPARE) {
                mPresenter.loadPkCount();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showShare(ShareContent content) {
        // The share dialog is obtained for the holding activity and shown with the content the
        // presenter built.
        ShareDialog shareDialog = ShareDialog.getInstance(getHoldingActivity())
                .withShareContent(content);
        shareDialog.show();
    }

    @Override
    public void setPresenter(CarStyleContact.CarStylePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showCarInfo(CarStyleInfoModel infoModel) {
        stopLoading();
        ImageLoadUtils.load(getContext(), infoModel.getUrlLogo(), ivCover);
        tvCarName.setText(infoModel.getNameZh());
        tvPrice.setText(infoModel.getMinDprice() + "万");
        // OR-ing in the strike-through flag keeps the text view's other paint flags.
        tvDropPrice.setPaintFlags(tvDropPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvDropPrice.setText(infoModel.getPriceGuide() + "万");
        mActionBar.setTitle(infoModel.getNameZh());
    }

    @Override
    public void showError() {

    }

    @Override
    public void showParamOutward(CarStyleInfoModel.ConfigModel configModel) {
        // Length, width, height and wheelbase strings are set as given; only tank, trunk and
        // weight get the no_data fallback when null.
        tvCarLength.setText(configModel.getCarLength());
        tvCarWidth.setText(configModel.getCarWidth());
        tvCarHeight.setText(configModel.getCarHeight());
        tvWheelbase.setText(configModel.getWheelbase());
        tvCarSeat.setText(
                String.format(getString(R.string.seat_door_count),
                        configModel.getDoorCount(), configModel.getSeatCount()));

        if (configModel.getTankVolume() == null) {
            tvTankVolume.setText(getString(R.string.no_data));
        } else {
            tvTankVolume.setText(configModel.getTankVolume());
        }

        if (configModel.getTrunkVolume() == null) {
            tvTrunkVolume.setText(getString(R.string.no_data));
        } else {
            tvTrunkVolume.setText(configModel.getTrunkVolume());
        }

        if (configModel.getCarWeight() == null) {
            tvCarWeight.setText(getString(R.string.no_data));
        } else {
            tvCarWeight.setText(configModel.getCarWeight());
        }
    }

    @Override
    public void showParamControl(CarStyleInfoModel.ConfigModel configModel) {
        // The banner becomes visible only once control data arrives.
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setData(configModel);
    }

    @Override
    public void showBuyCar(CarStyleInfoModel infoModel) {
        tvFullAmount.setText(getBuyCarPrice(infoModel.getTotalPayment()));
        String strDownPayment = "首付:  " + getBuyCarPrice(infoModel.getLoans().getDownPayment());
        SpannableStringBuilder stringDownPayment = new SpannableStringBuilder(strDownPayment);

        stringDownPayment.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cG1)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
        stringDownPayment.setSpan(new AbsoluteSizeSpan(12, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringDownPayment.setSpan(new StyleSpan(Typeface.BOLD), 3, stringDownPayment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //字体样式

        tvRoanAmount.setText(stringDownPayment);

        // The suffix " (36期)" is 6 characters, so length-5 starts at "(": e.g. "月供:  3.45万 (36期)"
        // is bold from index 3 through the space after 万, and "(36期)" is coloured cG2 at 12 dp.
        String strMonthlyPayment = "月供:  " + getBuyCarPrice(infoModel.getLoans().getMonthlyPayment()) + " (36期)";
        SpannableStringBuilder stringMonthlyPayment = new SpannableStringBuilder(strMonthlyPayment);
        stringMonthlyPayment.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cG1)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
        stringMonthlyPayment.setSpan(new AbsoluteSizeSpan(12, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringMonthlyPayment.setSpan(new StyleSpan(Typeface.BOLD), 3, stringMonthlyPayment.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //字体样式

        stringMonthlyPayment.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cG2)), stringMonthlyPayment.length() - 5, stringMonthlyPayment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringMonthlyPayment.setSpan(new AbsoluteSizeSpan(12, true), stringMonthlyPayment.length() - 5, stringMonthlyPayment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPerMonth.setText(stringMonthlyPayment);
    }

    /**
     * Amounts above 9999 are shown in 万 with two truncated decimals, others in 元. Example: 123456
     * gives 12 and 3456/100=34, so "12.34万"; 10050 gives "1.00万"; 9999 gives "9999元"; zero or
     * negative values also take the 元 branch.
     */
    private String getBuyCarPrice(int price) {
        String ret;
        if (price > 9999) {
            int wanInt = price / 10000;
            int wanFloat = (price % 10000) / 100;
            ret = String.format("%1$d.%2$02d万", wanInt, wanFloat);
        } else {
            ret = price + "元";
        }
        return ret;
    }

    @Override
    public void startLoading() {
        // Loading is shown by the holding activity, while showCarInfo ends it through stopLoading.
        getHoldingActivity().startLoading();
    }

    @Override
    public Observable.Transformer bindToLifecycle() {
        return null;
    }

    @Override
    public void showCompare(boolean add) {
        if (add) {
            llCompare.setBackgroundColor(getResources().getColor(R.color.C_ebebeb));
            tvCompare.setTextColor(getResources().getColor(R.color.cG3));
            tvCompare.setText(getString(R.string.cancel_compare));
            ivCompare.setVisibility(View.GONE);
        } else {
            llCompare.setBackgroundColor(getResources().getColor(R.color.cB1));
            tvCompare.setTextColor(getResources().getColor(R.color.cW1));
            tvCompare.setText(getString(R.string.add_compare));
            ivCompare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFavor(boolean isFavor) {
        MobclickAgent.onEvent(mActivity,
                isFavor ? "Auto_CarInfo_Favorite" : "Auto_CarInfo_CancelFavorite");
        tvFavorText.setText(isFavor ? "取消收藏" : "收藏");
        SVGDrawableUtils.setImage(ivFavorIcon, isFavor ? R.drawable.v_system_collected : R.drawable.v_system_collection);
    }

    @Override
    public void updatePkCount(int count) {
        if (count < 1) {
            tvPkCount.setVisibility(View.GONE);
        } else {
            tvPkCount.setVisibility(View.VISIBLE);
            tvPkCount.setText(String.valueOf(count));
            tvPkCount.startAnimation(mPKCountAnimation);
        }
    }

    @Override
    public void showTrimDealers(List<TrimDealer> trimDealers) {
        rvDealer.setVisibility(View.VISIBLE);
        rlMoreDealer.setVisibility(View.VISIBLE);
        mTrimDealerAdapter.setDealer(trimDealers);
    }

    @Override
    public void hideTrimDealers() {
        rvDealer.setVisibility(View.GONE);
        rlMoreDealer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        final int layoutId = v.getId();
        if (layoutId == R.id.ll_params) {
            toModelInfoActivity(6);
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_Param");
        } else if (layoutId == R.id.ll_evaluation) {
            toModelInfoActivity(3);
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_KouBei");
        } else if (layoutId == R.id.ll_tradesman) {
            toAgencyActivity();
        } else if (layoutId == R.id.ll_old_car) {
            toWebActivity(mOldCarUrl,
                    getResources().getString(R.string.searchcar_oldcar));
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_2sc");
        } else if (layoutId == R.id.iv_cover) {
        } else if (layoutId == R.id.tv_footer_bar_low_price) {
            askPrice();
        } else if (layoutId == R.id.tv_footer_bar_loan_buy_car) {
            loanBuyCar();
        } else if (layoutId == R.id.tv_compare) {
            mPresenter.addToCompare();
        } else if (layoutId == R.id.ll_footer_bar_share) {
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_CarInfo_Share");
            mPresenter.share(getContext());
        } else if (layoutId == R.id.rl_pk) {
            Intent toCompareActivity = new Intent(getHoldingActivity(), CompareActivity.class);
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_AddPK");
            // Started from the fragment so the result reaches this fragment's onActivityResult
            // with REQUEST_COMPARE.
            startActivityForResult(toCompareActivity, REQUEST_COMPARE);
        } else if (layoutId == R.id.rl_full_amount) {
            // The second argument is the calculator's initial position: 0 for the full-payment
            // row, 1 for the loan row.
            toCalculatorActivity(mPresenter.getTrimId(), 0);
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_CalcFull");
        } else if (layoutId == R.id.rl_roan_amount) {
            toCalculatorActivity(mPresenter.getTrimId(), 1);
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_CalcLoan");
        } else if (layoutId == R.id.ll_footer_bar_favor) {
            mPresenter.doFavor();
        }
    }

    /**
     * The model id and the current city code are filled into the DebugConfig template in that
     * order, so the template's placeholders must match that order.
     */
    private void loanBuyCar() {
        MobclickAgent.onEvent(getHoldingActivity(), "Auto_CarInfo_Carloan");
        String url = String.format(DebugConfig.MODEL_LOAN_BUY_CAR, mModelId, CityHelper.getInstance().getCurrentCityCode());
        toWebActivity(url, getResources().getString(R.string.loan_buy_car_title));
    }

    /**
     * The inquiry route takes its trim id under the key "trim_id", while the dealer and calculator
     * routes use "trimId".
     */
    private void askPrice() {
        RouterManager.getInstance()
                .createUri("/searchCar/inquiryPrice")
                .addParams("trim_id", this.mPresenter.getTrimId())
                .buildByUri();
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_CarInfo_Enquire3");
    }

    /**
     * Opens the simple web route with the given link and page title; no result is expected.
     */
    private void toWebActivity(String url, String title) {
        RouterManager.getInstance()
                .createUri("/web/simple")
                .addParams("url", url)
                .addParams("title", title)
                .buildByUri();
    }

    /**
     * Passes the model id, the trim id and a content type; callers pass 6 for the params entry and
     * 3 for the evaluation entry.
     */
    private void toModelInfoActivity(int fragmentType) {
        Intent toModelInfoActivity = new Intent(mActivity, ModelInfoActivity.class);
        toModelInfoActivity.putExtra("modelId", mModelId);
        toModelInfoActivity.putExtra("trimId", mPresenter.getTrimId());
        toModelInfoActivity.putExtra("contentType", fragmentType);
        startActivity(toModelInfoActivity);
    }


    /**
     * Opens the dealer route without a result, unlike the more-dealer row, and logs the dealer
     * event.
     */
    private void toAgencyActivity() {
        RouterManager.getInstance()
                .createUri("/searchCar/trimDealer")
                .addParams("trimId", mPresenter.getTrimId())
                .buildByUri();

        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_Dealer");
    }

    /**
     * The position is sent as a string through concatenation, e.g. 1 becomes "1".
     */
    private void toCalculatorActivity(String trimId, int positon) {
        MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Calculator");
        RouterManager.getInstance()
                .createUri("/searchCar/calculator")
                .addParams("trimId", trimId)
                .addParams("initPosition", "" + positon)
                .buildByUri();
    }

}
