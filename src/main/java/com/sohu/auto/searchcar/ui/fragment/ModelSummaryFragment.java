/*
 * Shows one car model's summary page and forwards the user's actions to the presenter, which fills
 * the page back in by calling the view setters. onInitView finds the views and wires their
 * listeners, then calls the presenter's start method, so the presenter must be set through
 * setPresenter before the view is built. The banner, the header shortcuts and the floating top
 * toolbox all lead through toToolboxDetailPage to the same destinations. The list of years and the
 * trim list share state through the presenter, which supplies the default trim and the set of
 * trims picked for comparison.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.ModelSummaryContract;
import com.sohu.auto.searchcar.entity.ModelDealer;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.searchcar.ui.activity.CalculatorActivity;
import com.sohu.auto.searchcar.ui.activity.CompareActivity;
import com.sohu.auto.searchcar.ui.activity.ModelInfoActivity;
import com.sohu.auto.searchcar.ui.adapter.ModelDealerAdapter;
import com.sohu.auto.searchcar.ui.adapter.ModelSummaryTopToolboxAdapter;
import com.sohu.auto.searchcar.ui.adapter.TrimAdapter;
import com.sohu.auto.searchcar.ui.adapter.TrimYearsAdapter;
import com.sohu.auto.searchcar.ui.widget.PullToZoomScrollView;
import com.sohu.auto.social.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ModelSummaryFragment extends BaseFragment implements ModelSummaryContract.IView {
    /**
     * Request code for the city picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_CITY = 10;
    ImageView ivBannerImage;
    PullToZoomScrollView ptzsvScrollView;
    TextView tvPKView;
    TextView tvPictureCount;
    TextView tvReferencedPrice;
    TrimYearsAdapter mTrimYearsAdapter;
    TrimAdapter mTrimAdapter;
    ModelDealerAdapter mModelDealerAdapter;
    RecyclerView rvAgency;
    RecyclerView rvTrimYears;
    RecyclerView rvTrim;
    LinearLayout ll_more_dealer;
    SHAutoActionbar mToolbar;
    ModelSummaryContract.IPresenter mIPresenter;
    ShareDialog mShareDialog;
    RecyclerView rvTopToolbox;
    LinearLayout llToolbox;
    ModelSummaryTopToolboxAdapter mTopToolboxAdapter;
    TextView tvFavorText;
    ImageView ivFavorIcon;
    TextView tvOwnerScore;
    TextView tvHotCarRank;
    TextView tvModelLevel;
    TextView tvSameLevelRank;
    TextView tvPkCount;
    LinearLayout llOwnerScore;
    LinearLayout llHotCarRank;
    LinearLayout llSaleRank;

    /**
     * Pulses the compare badge. With the CycleInterpolator(1) set in onInitView, the interpolated
     * time runs 0 → 1 → 0 → -1 → 0, so the scale goes 1 → 1.5 → 1 → 0.5 → 1 over 300 ms.
     */
    Animation mPKCountAnimation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Reads tvPkCount, so the animation can only start after initContentList has bound
            // that view.
            super.applyTransformation(interpolatedTime, t);
            float scale = 1 + 0.5f * interpolatedTime;
            tvPkCount.setScaleX(scale);
            tvPkCount.setScaleY(scale);
        }
    };
    /**
     * Used-car page address for this model, built once in onInitView from the presenter's model
     * id.
     */
    String mUsedCarModel;

    public ModelSummaryFragment() {
        // Required empty public constructor
    }

    public static ModelSummaryFragment newInstance() {
        return new ModelSummaryFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_model_summary;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Gives the presenter a chance to refresh its data each time the page comes back into
        // view.
        mIPresenter.resume();
    }

    @Override
    protected void onInitView() {
        mPKCountAnimation.setInterpolator(new CycleInterpolator(1));
        mPKCountAnimation.setDuration(300);
        // Needs mIPresenter already set, because the model id comes from it.
        mUsedCarModel = String.format("http://m.2sc.sohu.com/wap/model/?modelId=%s", mIPresenter.getModelID());
        // The order of these calls matters. The scroll listener in initTopToolbox reads llToolbox,
        // which initHeader assigns. initContentList disables nested scrolling on rvTopToolbox,
        // which initTopToolbox creates. The presenter starts last so that its callbacks find every
        // view bound.
        initActionbar();
        initTopToolbox();
        initBanner();
        initHeader();
        initContentList();
        initBottomBar();
        mIPresenter.start();
    }

    private void toCompareActivity() {
        MobclickAgent.onEvent(mActivity, "Auto_CarInfo_PK");
        Intent toCompareActivity = new Intent(mActivity, CompareActivity.class);
        startActivity(toCompareActivity);
    }

    private void initBottomBar() {
        mShareDialog = new ShareDialog(mActivity);
        // Favoriting goes through the presenter, which answers through setFavor to update the
        // label and icon.
        findViewById(R.id.ll_footer_bar_favor).setOnClickListener(v -> mIPresenter.favor());
        tvFavorText = (TextView) findViewById(R.id.tv_footer_bar_favor_text);
        ivFavorIcon = (ImageView) findViewById(R.id.iv_footer_bar_favor_icon);
        findViewById(R.id.ll_footer_bar_share).setOnClickListener(v -> {
            MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Share");
            // Share content is fetched from the presenter on each tap, so it reflects the data
            // loaded at that moment.
            mShareDialog.withShareContent(mIPresenter.getShareContent()).show();
        });
        findViewById(R.id.tv_footer_bar_loan_buy_car).setOnClickListener(v -> {
            loanBuyCar();
        });
        findViewById(R.id.tv_footer_bar_low_price).setOnClickListener(v -> {
            MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Enquire3");
            // The trim id may be null when the presenter has no default trim; it is passed on as
            // is.
            toEnquirePriceActivity(getTrimId());
        });
    }

    private void loanBuyCar() {
        MobclickAgent.onEvent(getHoldingActivity(), "Auto_CarInfo_Carloan");
        // The loan page address is filled with the model id and the current city code, in that
        // order.
        String url = String.format(DebugConfig.MODEL_LOAN_BUY_CAR, mIPresenter.getModelID(), CityHelper.getInstance()
                .getCurrentCityCode());
        RouterManager.getInstance().createUri("/web/simple")
                .addParams("url", url)
                .addParams("title", getResources().getString(R.string.loan_buy_car_title))
                .buildByUri();
    }

    private void initTopToolbox() {
        rvTopToolbox = (RecyclerView) findViewById(R.id.rv_model_summary_fragment_top_toolbox);
        // The order of these titles fixes the positions 0..5 that toToolboxDetailPage switches on.
        String[] titles = new String[]{"图片", "参数", "口碑", "经销商", "二手车", "值不值"};
        mTopToolboxAdapter = new ModelSummaryTopToolboxAdapter(titles);
        rvTopToolbox.setAdapter(mTopToolboxAdapter);
        rvTopToolbox.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        ptzsvScrollView = (PullToZoomScrollView) findViewById(R.id.ptzsv_model_summary_fragment);
        // Each scroll re-checks whether the header toolbox has scrolled far enough to show the
        // floating copy.
        ptzsvScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            setTopToolboxVisible(scrollY);
        });
        mTopToolboxAdapter.setOnItemClickListener((view, position) -> toToolboxDetailPage(position));
    }

    // -1 is the banner picture; 0..5 follow the top toolbox titles
    public void toToolboxDetailPage(int position) {
        switch (position) {
            case -1:
                MobclickAgent.onEvent(mActivity, "Auto_CarInfo_FocusPic");
                // The banner (-1) and the pictures tab (0) open the same content type and differ
                // only in the analytics event they log. Types 1, 2 and 3 select pictures,
                // parameters and reviews in ModelInfoActivity.
                toModelInfoActivity(1);
                break;
            case 0:
                MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Pic");
                toModelInfoActivity(1);
                break;
            case 1:
                MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Param");
                toModelInfoActivity(2);
                break;
            case 2:
                MobclickAgent.onEvent(mActivity, "Auto_CarInfo_KouBei");
                toModelInfoActivity(3);
                break;
            case 3:
                MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Dealer");
                toAgencyActivity();
                break;
            case 4:
                MobclickAgent.onEvent(mActivity, "Auto_CarInfo_2sc");
                toWebActivity(mUsedCarModel, getResources().getString(R.string.searchcar_oldcar));
                break;
            case 5:
                MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Haochebang");
                toWebActivity(String.format(DebugConfig.HOT_CAR_MODEL_ID_URL, mIPresenter.getModelID()), "好车榜");
                break;
            // Unknown positions do nothing.
            default:
                break;
        }
    }

    private void setTopToolboxVisible(int scrollY) {
        // Distance from the top of the visible area to the bottom of the header toolbox, clamped
        // at zero.
        float boxOffsetY = (float) (llToolbox.getBottom() - scrollY);
        float topToolboxHeight = 160F;
        if (boxOffsetY < 0) {
            boxOffsetY = 0F;
        }
        // The floating toolbox shows once at most 160 px of the header toolbox remain in view. For
        // example, with a bottom of 500 and scrollY 400 the offset is 100 and the toolbox shows;
        // with scrollY 200 the offset is 300, 300/160 ≈ 1.9, and it hides.
        if ((boxOffsetY / topToolboxHeight) <= 1) {
            rvTopToolbox.setVisibility(View.VISIBLE);
        } else {
            rvTopToolbox.setVisibility(View.GONE);
        }
    }

    private void initActionbar() {
        mToolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        mToolbar.setRightTx(CityHelper.getInstance().getCurrentCityName());
        // Any actionbar event opens the city picker.
        mToolbar.setListener(event -> toSelectCity());
        mToolbar.setRightTvColor(ContextCompat.getColor(mActivity, R.color.cB1));
    }

    private void toSelectCity() {
        RouterManager.getInstance().createUri("/app/selectCity")
                .buildByUriForResult(getHoldingActivity(), REQUEST_CITY);
    }

    private void initContentList() {
        tvPkCount = (TextView) findViewById(R.id.tv_fragment_model_summary_pk_count);
        tvPKView = (TextView) findViewById(R.id.tv_fragment_model_summary_pk);
        tvPKView.setOnClickListener(v -> toCompareActivity());
        rvTrimYears = (RecyclerView) findViewById(R.id.rv_model_summary_fragment_model_years);
        mTrimYearsAdapter = new TrimYearsAdapter();
        rvTrimYears.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvTrimYears.setAdapter(mTrimYearsAdapter);
        mTrimYearsAdapter.setOnSelectListener((year, position) -> {
            // A chosen year is sent to the presenter, which answers by calling setTrims.
            mIPresenter.getTrimsByYear(year);
        });
        rvTrim = (RecyclerView) findViewById(R.id.rv_model_summary_fragment_trims);
        rvTrim.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets this fragment as its callback, which reaches toTrimActivity,
        // compareTrim, toCalculatorActivity and similar methods.
        mTrimAdapter = new TrimAdapter(this);
        rvTrim.setAdapter(mTrimAdapter);
        ll_more_dealer = (LinearLayout) findViewById(R.id.ll_model_summary_fragment_more_dealer);
        findViewById(R.id.tv_model_summary_fragment_more_agency).setOnClickListener(v -> {
            toAgencyActivity();
        });
        rvAgency = (RecyclerView) findViewById(R.id.rv_model_summary_fragment_agency);
        mModelDealerAdapter = new ModelDealerAdapter();
        rvAgency.setLayoutManager(new LinearLayoutManager(mActivity));
        rvAgency.setAdapter(mModelDealerAdapter);
        // Nested scrolling is turned off on the lists inside the scroll view so that the scroll
        // view alone handles scrolling.
        ViewCompat.setNestedScrollingEnabled(rvAgency, false);
        ViewCompat.setNestedScrollingEnabled(rvTopToolbox, false);
        ViewCompat.setNestedScrollingEnabled(rvTrim, false);
        ViewCompat.setNestedScrollingEnabled(rvTrimYears, false);
    }

    @Nullable
    private String getTrimId() {
        // Returns the default trim's id as a string, or null when the presenter has no default
        // trim. Callers pass the null on as a route parameter.
        return mIPresenter.getDefaultTrim() != null ? mIPresenter.getDefaultTrim().getId() + "" : null;
    }

    private void toAgencyActivity() {
        RouterManager.getInstance().createUri("/searchCar/modelDealer")
                .addParams("trimId", getTrimId())
                .addParams("modelId", mIPresenter.getModelID())
                .buildByUri();
    }

    private void initHeader() {
        llToolbox = (LinearLayout) findViewById(R.id.ll_model_summary_fragment_toolbox);
        // Header shortcuts reuse the top toolbox positions, so both entries log the same events
        // and lead to the same page.
        findViewById(R.id.ll_model_summary_fragment_model_config).setOnClickListener(v -> toToolboxDetailPage(1));
        findViewById(R.id.ll_model_summary_fragment_model_praise).setOnClickListener(v -> toToolboxDetailPage(2));
        findViewById(R.id.ll_model_summary_fragment_model_agency).setOnClickListener(v -> toToolboxDetailPage(3));
        findViewById(R.id.ll_model_summary_fragment_model_used_car).setOnClickListener(v -> toToolboxDetailPage(4));
        findViewById(R.id.ll_model_summary_fragment_model_worth).setOnClickListener(v -> toToolboxDetailPage(5));
        tvOwnerScore = (TextView) findViewById(R.id.tv_model_summary_fragment_owner_score);
        llOwnerScore = (LinearLayout) findViewById(R.id.ll_model_summary_fragment_model_rank_score);
        llOwnerScore.setOnClickListener(v -> {
            MobclickAgent.onEvent(mActivity, "Auto_CarInfo_KouBeiScore");
            toModelInfoActivity(3);
        });
        tvHotCarRank = (TextView) findViewById(R.id.tv_model_summary_fragment_hot_car_rank);
        tvModelLevel = (TextView) findViewById(R.id.tv_model_summary_fragment_midsize_rank_level);
        llHotCarRank = (LinearLayout) findViewById(R.id.ll_model_summary_fragment_model_rank_midsize);
        llHotCarRank.setOnClickListener(v -> {
            MobclickAgent.onEvent(mActivity, "Auto_CarInfo_RankScore");
            toWebActivity(String.format(DebugConfig.HOT_CAR_RANK_MODEL_ID_URL, mIPresenter.getModelID()), "好车榜");
        });
        tvSameLevelRank = (TextView) findViewById(R.id.tv_model_summary_fragment_same_level_rank);
        llSaleRank = (LinearLayout) findViewById(R.id.ll_model_summary_fragment_model_rank_same_level);
        llSaleRank.setOnClickListener(v -> {
            MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Sales");
            toSaleRankActivity();
        });
    }

    private void toSaleRankActivity() {
        RouterManager.getInstance().createUri("/searchCar/sameLevelSalesRank")
                .addParams("bodyMode", mIPresenter.getBodyMode())
                .addParams("carSize", mIPresenter.getCarSize())
                .buildByUri();
    }

    private void initBanner() {
        ivBannerImage = (ImageView) findViewById(R.id.iv_model_summary_fragment_banner_image);
        tvReferencedPrice = (TextView) findViewById(R.id.tv_model_summary_fragment_reference_price);
        tvPictureCount = (TextView) findViewById(R.id.tv_model_summary_fragment_images_count);
        // The picture count and the whole banner both act as position -1.
        tvPictureCount.setOnClickListener(v -> toToolboxDetailPage(-1));
        findViewById(R.id.rl_model_summary_fragment_banner).setOnClickListener(v -> toToolboxDetailPage(-1));
    }

    private void toWebActivity(String url, String title) {
        RouterManager.getInstance().createUri("/web/simple").addParams("url", url)
                .addParams("title", title).buildByUri();
    }

    private void toModelInfoActivity(int fragmentType) {
        Intent toModelInfoActivity = new Intent(mActivity, ModelInfoActivity.class);
        toModelInfoActivity.putExtra("modelId", mIPresenter.getModelID());
        toModelInfoActivity.putExtra("contentType", fragmentType);
        startActivity(toModelInfoActivity);
    }

    @Override
    public void setPresenter(ModelSummaryContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void setReferencedPrice(Float min, Float max) {
        // A missing minimum shows the no-data text; otherwise the text is "min - max" followed by
        // the unit.
        String s = min == null ? "暂无数据" :
                min + " - " + max + "万";
        tvReferencedPrice.setText(s);
    }

    @Override
    public void setPictureCount(Integer count) {
        // The count is joined to a fixed suffix.
        tvPictureCount.setText(count + "张图片");
    }

    @Override
    public void setOwnerScore(Float score) {
        // The score row is clickable only when a score exists.
        llOwnerScore.setEnabled(score != null);
        tvOwnerScore.setText(score == null ? getNoDataSpan() : getDoubleSizeSpan(score + "", "分"));
    }

    @NonNull
    private SpannableString getDoubleSizeSpan(String prefix, String suffix) {
        SpannableString spannableString = new SpannableString(prefix + suffix);
        // The prefix is bolded and the suffix shrunk to 12 dp. For example, "4.5" and "分" give
        // bold over [0,3) and the small size over [3,4).
        int scoreLen = String.valueOf(prefix).length();
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(sizeSpan, scoreLen, suffix.length() + scoreLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldStyle, 0, scoreLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @NonNull
    private SpannableString getNoDataSpan() {
        SpannableString spannableString = new SpannableString("暂无");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.cG3));
        // Greys out the whole two-character no-data text.
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void setMidRank(String rank, String level) {
        // A non-null but empty rank still enables the row while getRankSpan shows the no-data
        // text.
        llHotCarRank.setEnabled(rank != null);
        SpannableString span = getRankSpan(rank);
        tvHotCarRank.setText(span);
        tvModelLevel.setText(level + "排行");
    }

    @NonNull
    private SpannableString getRankSpan(String rank) {
        SpannableString span;
        if (TextUtils.isEmpty(rank)) {
            span = getNoDataSpan();
        } else {
            String[] spans = rank.split("/");
            // A rank such as "3/20" splits into "3" and "20", giving a bold "3" followed by a
            // small "/20".
            span = getDoubleSizeSpan(spans[0], "/" + spans[1]);
        }
        return span;
    }

    @Override
    public void setSameLevelRank(String rank) {
        llSaleRank.setEnabled(rank != null);
        tvSameLevelRank.setText(getRankSpan(rank));
    }

    @Override
    public void setBannerImage(String url) {
        ImageLoadUtils.load(mActivity, url, ivBannerImage);
    }

    @Override
    public void startLoad() {
        startLoading();
    }

    @Override
    public void stopLoad() {
        stopLoading();
    }

    @Override
    public void setTrimYears(List<Integer> trimYears) {
        // The year list hides when the list of years is empty.
        rvTrimYears.setVisibility(trimYears.size() == 0 ? View.GONE : View.VISIBLE);
        mTrimYearsAdapter.setYears(trimYears);
    }

    @Override
    public void setTrims(LinkedHashMap<String, List<Trim>> trims, Set<String> compareTrimIds) {
        // The dealer adapter receives the id of the presenter's current default trim before the
        // trim list is refreshed.
        mModelDealerAdapter.setTrimId(getTrimId());
        mTrimAdapter.setTrims(trims, compareTrimIds);
    }

    @Override
    public void setDealers(List<ModelDealer> modelDealers) {
        // The "more dealers" row shows only for a non-null, non-empty list.
        ll_more_dealer.setVisibility(hasDealers(modelDealers) ? View.VISIBLE : View.GONE);
        mModelDealerAdapter.setDealer(modelDealers);
    }

    private boolean hasDealers(List<ModelDealer> modelDealers) {
        return modelDealers != null && modelDealers.size() > 0;
    }

    @Override
    public void toEnquirePriceActivity(String trimId) {
        RouterManager.getInstance().createUri("/searchCar/inquiryPrice").addParams("trim_id", trimId).buildByUri();
    }

    @Override
    public void toCalculatorActivity(String trimId) {
        MobclickAgent.onEvent(mActivity, "Auto_CarInfo_Calculator");
        Intent toCalculatorActivity = new Intent(mActivity, CalculatorActivity.class);
        toCalculatorActivity.putExtra("trimId", trimId);
        startActivity(toCalculatorActivity);
    }

    @Override
    public void toTrimActivity(Trim trim) {
        RouterManager.getInstance().createUri("/carType/carStyle")
                .addParams("carStyleId", String.valueOf(trim.getId()))
                .addParams("modelId", mIPresenter.getModelID())
                .buildByUri();
    }

    @Override
    public void compareTrim(Trim trim) {
        mIPresenter.compare(trim);
    }

    @Override
    public void setCompareTrimCount(Integer count) {
        // The badge hides at zero, but its text and pulse animation are still set on every call.
        tvPkCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        tvPkCount.setText(count + "");
        tvPkCount.startAnimation(mPKCountAnimation);
    }

    @Override
    public void setFavor(boolean shouldToast, boolean favor) {
        // An analytics event is logged on every call, including calls without a toast.
        MobclickAgent.onEvent(mActivity, favor ? "Auto_CarInfo_Favorite" : "Auto_CarInfo_CancelFavorite");
        tvFavorText.setText(favor ? "取消收藏" : "收藏");
        if (shouldToast) {
            ToastUtils.show(getHoldingActivity(), favor ? "收藏成功!" : "取消收藏成功!");
        }
        SVGDrawableUtils.setImage(ivFavorIcon, favor ? R.drawable.v_system_collected :
                R.drawable.v_system_collection);
    }

    @Override
    public void resetCity(String cityName, String cityCode) {
        mToolbar.setRightTx(cityName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. A city result updates the toolbar label and asks the
        // presenter to reload for the new city.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CITY:
                    String cityName = data.getStringExtra("cityName");
                    String cityCode = data.getStringExtra("cityCode");
                    mToolbar.setRightTx(cityName);
                    mIPresenter.changeCity(cityName, cityCode);
                    break;
                default:
                    break;
            }
        }
    }
}
