/*
 * Shows a city's driving restriction screen, with five day labels and five restriction texts above
 * a WebView page for the city code from CityLocationHelper. The limit data comes from
 * mAutoApplication.mRestrictionResult. When that is still null, initLimitInfo asks
 * CityInfoController for the current city with mHandler, message 1 then requests that city's
 * vehicle limits, and the controller's listener calls initLimitView to fill the labels. A
 * horizontal ProgressBar tracks the page load and is hidden at 100 percent.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.base.BaseWebViewClient;
import com.sohu.auto.driverhelperlib.controller.CityInfoController;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.entity.Restriction;
import com.sohu.auto.driverhelperlib.entity.RestrictionResult;

import java.lang.ref.WeakReference;

public class RestrictionActivity extends BActivity {

    private WebView                                  webView;
    private ProgressBar                              progressBar;

    private RestrictionResult                        mRestrictionResult;                    // 限行数据
    /**
     * Five day labels and five info labels, matched by index; initLimitInfo sets both arrays
     * before any data is written to them.
     */
    private TextView[]                               tvLimitDays;
    private TextView[]                               tvLimitInfos;
    private CityInfoController cityInfoController;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity; only message code 1 is handled and other codes are ignored.
     */
    private Handler                                  mHandler = new Handler() {

                                                                  @Override
                                                                  public void handleMessage(Message msg) {
                                                                      switch (msg.what) {
                                                                          case 1:
                                                                              // current city is known, fetch its vehicle limits
                                                                              String code = CityLocationHelper.getInstance(RestrictionActivity.this).getCityCode();
                                                                              cityInfoController.getVehicleLimit(code);
                                                                              break;
                                                                      }
                                                                  }
                                                              };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restriction);
        // initData must come before initView, because initLimitInfo uses cityInfoController at
        // once when no cached result exists.
        initData();
        initView();
    }

    private void initData(){
        cityInfoController = CityInfoController.getInstance(getApplicationContext());
        // The listener holds the activity only weakly, so a listener kept by the controller does
        // not keep this activity alive.
        cityInfoController.setVechicleLimitListener(new MyVechicleLimitListener(this));
    }

    /**
     * Expects the result to hold at least five restrictions; entry i fills day label i and info
     * label i.
     */
    private void initLimitView(){
        mRestrictionResult = mAutoApplication.mRestrictionResult;
        for(int i = 0;i<5;i++){
            Restriction restriction = mRestrictionResult.restrictions.get(i);
            // The first two day labels keep their layout text; from the third on, a date shaped
            // A-B-C is split on dashes and shown as B.C.
            if(i > 1){
                String[] date = restriction.date.split("-");
                tvLimitDays[i].setText(date[1] + "." + date[2]);
            }

            // Example: a description 1和6号 becomes 1/6号(限行).
            tvLimitInfos[i].setText(restriction.desc.replace("和", "/").replace("号", "号(限行)"));

        }
    }

    private void initView() {
        initActionbar();
        initLimitInfo();
        webView = (WebView) findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // The URL is the resource prefix, then the city code, then .html, so code X loads prefix +
        // X + .html.
        String url = getString(R.string.restriction_activity_url) + CityLocationHelper.getInstance(this).getCityCode() + ".html";
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.progressbar_height)));
        // Added as a child of the WebView so it overlays the top of the page, with a height taken
        // from progressbar_height.
        webView.addView(progressBar);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BaseWebViewClient());
        webView.loadUrl(url);
    }

    private void initLimitInfo(){
        TextView tvDay01 = (TextView) findViewById(R.id.tv_limit_day_1);
        TextView tvDay02 = (TextView) findViewById(R.id.tv_limit_day_2);
        TextView tvDay03 = (TextView) findViewById(R.id.tv_limit_day_3);
        TextView tvDay04 = (TextView) findViewById(R.id.tv_limit_day_4);
        TextView tvDay05 = (TextView) findViewById(R.id.tv_limit_day_5);
        tvLimitDays = new TextView[]{tvDay01,tvDay02,tvDay03,tvDay04,tvDay05};

        TextView tvLimitInfo1 = (TextView) findViewById(R.id.tv_limit_info_1);
        TextView tvLimitInfo2 = (TextView) findViewById(R.id.tv_limit_info_2);
        TextView tvLimitInfo3 = (TextView) findViewById(R.id.tv_limit_info_3);
        TextView tvLimitInfo4 = (TextView) findViewById(R.id.tv_limit_info_4);
        TextView tvLimitInfo5 = (TextView) findViewById(R.id.tv_limit_info_5);
        tvLimitInfos = new TextView[]{tvLimitInfo1,tvLimitInfo2,tvLimitInfo3,tvLimitInfo4,tvLimitInfo5};

        // With a cached result the labels fill immediately; otherwise they stay as laid out until
        // the listener's doAfterInit runs.
        if (mAutoApplication.mRestrictionResult == null) {
            cityInfoController.getCurrentCity(mHandler);
        } else {
            initLimitView();
        }
    }

    private void initActionbar() {

        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitlt = (TextView) findViewById(R.id.actionbar_title);
        tvTitlt.setText(mAutoApplication.sAdminName + getString(R.string.restriction_activity_title));
    }

    private class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar on completion and shows it again when a later load reports less than
            // 100.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Static so it carries no implicit reference to the activity; if the activity has already been
     * collected, doAfterInit does nothing.
     */
    private static class MyVechicleLimitListener implements CityInfoController.VechicleLimitListener{

        private WeakReference<RestrictionActivity> refInstance;

        private MyVechicleLimitListener(RestrictionActivity activity){
            refInstance = new WeakReference<>(activity);
        }

        @Override
        public void doAfterInit() {
            RestrictionActivity activity = refInstance.get();
            if(activity != null){
                activity.initLimitView();
            }
        }
    }
}
