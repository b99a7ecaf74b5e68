/*
 * Shows one promotion's details. It reads a promotion id from the host activity's intent, inflates
 * the layout and binds the view fields. When the view is created, it shows a progress state and
 * requests the detail over the network. A non-null result goes through updateView, which stores
 * the ids in fields and fills the prices, dealer info, countdown and related-series list, and the
 * content is then shown. A null result or a failure shows the fail state instead. The click
 * handlers later read the stored ids to dial the dealer, open the price inquiry, open the dealer
 * page, open car info, or replace this screen with another promotion's detail.
 */
package com.sohu.auto.sohuauto.modules.specialcar;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.components.AutoDialog;
import com.sohu.auto.sohuauto.components.CountDownTimerView;
import com.sohu.auto.sohuauto.components.LinearLayoutListView;
import com.sohu.auto.base.widget.RatioImageView;
import com.sohu.auto.sohuauto.entities.net.SpecialCarDetailResult;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarInfoActivity;
import com.sohu.auto.sohuauto.modules.common.activity.WebViewActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.InquiryPriceActivity;
import com.sohu.auto.sohuauto.modules.specialcar.activity.SpecialCarDetailActivity;
import com.sohu.auto.sohuauto.modules.specialcar.adapter.SpecialCarDetailAdapter;
import com.sohu.auto.sohuauto.modules.specialcar.entitys.SpecialSeries;
import com.sohu.auto.sohuauto.network.PromotionNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.LocateUtil;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @ClassName: SpecialCarDetailActivityFragment
 * @Description:特惠详情Fragment
 */

public class SpecialCarDetailActivityFragment extends ProgressFragment implements View.OnClickListener {

    private TextView tipOtherTrim, tvTrimmName, tvPriceOfficial, tvPriceDealer, tvDropNum, tvDropPercent, tvPromotTime;
    private TextView tvDealerName, tvDealerStatus, tvCallNum, tvDealerAddress;
    private Button btnAskPrice;
    private ImageView ivCallIco;
    private LinearLayout btnCall;
    private CountDownTimerView countDownTimerView;
    private RatioImageView ratioImageView;
    private LinearLayoutListView listView;
    private SpecialCarDetailAdapter adapter;
    /**
     * Related series listed under the detail. updateView replaces this list with the one from the
     * network result, and item clicks index into whichever list is current.
     */
    private List<SpecialSeries> seriseList;
    private View mView;

    /**
     * Ids copied from the network result by updateView and read later by the click handlers and
     * the picture listener; they stay null until the first successful load.
     */
    private String mPromotionID, mBrandId, mDealerId, mModelId, mTrimmId, mTrimmName;
    private AutoDialog autoDialog;
    private String cityName;
    private String cityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manually chosen city name is resolved to a city code once, when the fragment is
        // created.
        cityName = sohuAutoNewsApplication.manualLocatcity;
        cityId = LocateUtil.getCityCode(getActivity(), cityName);

        // An extra analytics event counts screens opened from a push, detected by an intent extra
        // that is compared case-insensitively.
        if ("push".equalsIgnoreCase(getActivity().getIntent().getStringExtra("push_statistics_event_type"))) {
            MobclickAgent.onEvent(getActivity(), "privilege_detail_push");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired here, but it is only handed to the progress base class
        // in onViewCreated; the view returned to the framework comes from the base class.
        mView = inflater.inflate(R.layout.fragment_special_car_detail, container, false);
        // initData must run before initViews, because initListView passes seriseList to the
        // adapter.
        initData();
        initViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress stays visible until the network callback switches to the content or fail state.
        showProgress();
        setContentView(mView);
        getDataFromNet(mPromotionID);
    }


    private void initData() {
        seriseList = new ArrayList<>();
        // Id of the promotion to load; intentToAnother also passes it when it opens another
        // promotion.
        mPromotionID = getActivity().getIntent().getStringExtra("promotion_qid");
    }

    private void initViews() {
        initActionBar();
        initListView();
        initCarDetailView();

    }

    private void initActionBar() {
        View actionbarView = LayoutInflater.from(getContext()).inflate(R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((SpecialCarDetailActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "特惠详情");
    }

    private void initListView() {
        tipOtherTrim = (TextView) mView.findViewById(R.id.tip_other_trim);
        listView = (LinearLayoutListView) mView.findViewById(R.id.listView);
        adapter = new SpecialCarDetailAdapter(getActivity(), seriseList);
        listView.setAdapter(adapter);
        // itemPos indexes seriseList, so a tap opens the promotion of the row in the list most
        // recently bound by updateView.
        listView.setItemClickListener(new LinearLayoutListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                String promotionID = seriseList.get(itemPos).getPromotionID();
                intentToAnother(promotionID);
            }
        });

    }

    private void initCarDetailView() {
        tvTrimmName = (TextView) mView.findViewById(R.id.car_name);
        tvTrimmName.setText(mTrimmName);
        tvPriceOfficial = (TextView) mView.findViewById(R.id.price_official);
        tvPriceDealer = (TextView) mView.findViewById(R.id.price_dealer);
        tvDropNum = (TextView) mView.findViewById(R.id.drop_num);
        tvDropPercent = (TextView) mView.findViewById(R.id.drop_percent);
        tvPromotTime = (TextView) mView.findViewById(R.id.promotion_date);
        tvDealerName = (TextView) mView.findViewById(R.id.dealer_name);
        tvDealerStatus = (TextView) mView.findViewById(R.id.dealer_status);
        tvDealerAddress = (TextView) mView.findViewById(R.id.dealer_address);
        countDownTimerView = (CountDownTimerView) mView.findViewById(R.id.countDownTimerView);
        btnCall = (LinearLayout) mView.findViewById(R.id.btn_call);
        ivCallIco = (ImageView) mView.findViewById(R.id.call_ico);
        tvCallNum = (TextView) mView.findViewById(R.id.call_num);
        btnAskPrice = (Button) mView.findViewById(R.id.btn_ask_price);
        ratioImageView = (RatioImageView) mView.findViewById(R.id.car_pic);
        // Tapping the picture opens car info through picClickListener; the call button, ask-price
        // button and dealer block all go to onClick.
        ratioImageView.setOnClickListener(new picClickListener());
        btnCall.setOnClickListener(this);
        btnAskPrice.setOnClickListener(this);
        mView.findViewById(R.id.layout_dealer_info).setOnClickListener(this);
        // A single dialog instance, reused for the extension-number prompt.
        autoDialog = new AutoDialog(getActivity());
    }


    /**
     * Stores the ids read by the click handlers, then binds each view. It is called only from the
     * network success path, with a non-null result.
     */
    private void updateView(SpecialCarDetailResult result) {//控件绑定
        mBrandId = result.getBrandID();
        mDealerId = result.getDealerID();
        mModelId = result.getModelID();
        mTrimmId = result.getTrimID();
        mTrimmName = result.getCarName();
        // Without a picture URL the default image is used as the background; otherwise the URL is
        // resized to 720x405 before loading.
        if (TextUtils.isEmpty(result.getPicUrl())) {
            ratioImageView.setBackgroundResource(R.mipmap.ic_avatar_default_large);
        } else {
            ImageLoaderUtils.loadImage(StringUtils.resizePics(result.getPicUrl(), 720, 405), ratioImageView);
        }
        tvTrimmName.setText(result.getCarName());
        tvPriceDealer.setText(String.format("%s万", result.getPromotionPrice()));//经销商价格
        tvPriceOfficial.setText(String.format("%s万", result.getOriginPrice()));//官方指导价格
        tvPriceOfficial.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvPriceOfficial.getPaint().setAntiAlias(true);
        // The pattern groups thousands and keeps at most two decimals, so 12345.678 becomes
        // 12,345.68 and 1.5 stays 1.5.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");
        String drop = decimalFormat.format(result.getDropPriceFloat());
        tvDropNum.setText(String.format("%s万", drop));//降价数
        // %% produces a literal percent sign, so a drop percent of 8 shows as -8%.
        tvDropPercent.setText(String.format("-%s%%", result.getDropPercent()));//降价百分比
        tvPromotTime.setText(String.format("%s-%s", TimeUtil.getTrimDateStr(result.getBeginTime()), TimeUtil.getTrimDateStr(result.getEndTime())));
        // Counts down to the promotion's end time in 1000 ms steps; onDestroy stops it.
        countDownTimerView.setTimer(TimeUtil.getCalendarFromStr(result.getEndTime()), 1000);
        tvDealerName.setText(result.getDealerName());
        tvDealerStatus.setText(result.getCarStatusDescription());
        tvCallNum.setText(result.getFirstPhone());
        tvDealerAddress.setText(result.getDealerAddress()); //经销商公司地址
        seriseList = result.getMoreSeriesList();
        adapter.setDataList(seriseList, mBrandId, mModelId, mDealerId);
        // Existing rows are cleared before the adapter is set again, so the rows are rebuilt from
        // the new list.
        listView.removeAllViews();
        // The "other trims" tip shows only when the result has at least one related series.
        if (seriseList.size() > 0) {
            tipOtherTrim.setVisibility(View.VISIBLE);
        } else {
            tipOtherTrim.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call: //打电话
                MobclickAgent.onEvent(getActivity(), "call_privilege_detail");
                // The number is read from the text bound in updateView, not from the result
                // object.
                String phone = tvCallNum.getText().toString();
                // A number containing 转 carries an extension. The part before it is dialed, and
                // the part after it appears in a dialog so the user can enter it once connected.
                // For example, 4001234567转890 dials 4001234567 and shows 890.
                if (phone.contains("转")) {
                    final String[] phoneStr = phone.split("转");
                    LogUtil.e("SpecialCarDetailActivityFragment", String.format("phoneStr 0%s 1%s", phoneStr[0], phoneStr[1]));
                    autoDialog.isSubContentShow(true)
                            .withContent("请记住以下分机号，接通后输入", 17, ContextCompat.getColor(getActivity(), R.color.G1))
                            .withSubContent(phoneStr[1], 17, ContextCompat.getColor(getActivity(), R.color.g1))
                            .withLeftButtonText("取消")
                            .withRightButtonText("确定")
                            .withLeftButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    autoDialog.dismiss();
                                }
                            })
                            .withRightButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    autoDialog.dismiss();
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + phoneStr[0]);
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.btn_ask_price://问底价
                MobclickAgent.onEvent(getActivity(), "priceQuery_privilege_detail_underLine");
                if ("push".equalsIgnoreCase(getActivity().getIntent().getStringExtra("push_statistics_event_type"))) {
                    MobclickAgent.onEvent(getActivity(), "priceQuery_privilegedetail_underLine_push");
                }
                ivCallIco.setAlpha(0.5f);
                // The inquiry is keyed by the trim and dealer ids from the last loaded result.
                Intent intent = new Intent(getActivity(), InquiryPriceActivity.class);
                intent.putExtra("trim_id", mTrimmId);
                intent.putExtra("dealer_id", mDealerId);
                startActivity(intent);
                break;
            case R.id.layout_dealer_info://经销商信息
                // The dealer page address is built from the dealer id and opened in the in-app web
                // view, which shows only a close button.
                String url = String.format("http://dealer.auto.sohu.com/%s/index", mDealerId);
                Intent dealerPageIntent = new Intent();
                dealerPageIntent.setClass(getActivity(), WebViewActivity.class);
                dealerPageIntent.putExtra("url", url);
                dealerPageIntent.putExtra("type", WebViewActivity.TOOLBAR_TYPE_ONLY_CLOSE);
                startActivity(dealerPageIntent);
                break;
        }
    }

    /**
     * Loads the promotion detail asynchronously. On success, nothing is touched once the fragment
     * has lost its activity, so a late response does not reach detached views.
     */
    private void getDataFromNet(String promotionID) {

        PromotionNetwork.getInstance().getPromotionDetail(promotionID, new Callback<SpecialCarDetailResult>() {
            @Override
            public void success(SpecialCarDetailResult specialCarDetailResult, Response response) {
                if (getActivity() != null) {
                    if (specialCarDetailResult == null) {//数据为空
                        showFail(true);
                    } else {
                        updateView(specialCarDetailResult);
                        showContent();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showFail(true);
            }
        });
    }


    /**
     * Opens a detail screen for another promotion and finishes the current activity, so Back does
     * not return to this one.
     */
    private void intentToAnother(String promotionID) {
        Intent toAnotherDetailIntent = new Intent(getActivity(), SpecialCarDetailActivity.class);
        toAnotherDetailIntent.putExtra("promotion_qid", promotionID);
        startActivity(toAnotherDetailIntent);
        getActivity().finish();//干掉当前界面
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer ticks after the fragment is destroyed.
        super.onDestroy();//销毁倒计时
        countDownTimerView.stopTimer();
    }

    /**
     * Opens car info for the model and trim stored by updateView.
     */
    private class picClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CarInfoActivity.class);
            intent.putExtra("modelId", mModelId);
            intent.putExtra("trimId", mTrimmId);
            startActivity(intent);
        }
    }

}
