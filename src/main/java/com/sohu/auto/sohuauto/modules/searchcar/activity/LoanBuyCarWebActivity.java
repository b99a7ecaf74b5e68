/*
 * Opens a web page given by the "url" extra in the inherited web view and shows a custom toolbar
 * titled by the "title" extra. The toolbar's back button calls onBackPressed and its close button
 * finishes the activity. tel: links are passed to callSystemFunc; every other URI is left to the
 * base class.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.web.WebActivity;

public class LoanBuyCarWebActivity extends WebActivity {

    public static final String INTENT_EXTRA_URL = "url";
    public static final String INTENT_EXTRA_TITLE = "title";

    @Override
    protected void initViewAfterSetContentView() {
        // The base class sets up its views first. Only then are the toolbar added and the page
        // loaded.
        super.initViewAfterSetContentView();
        initToolBar();
        initData();
    }

    private void initToolBar() {
        String url = getIntent().getStringExtra(INTENT_EXTRA_URL);
        // Without a URL, no custom toolbar is set and initData loads nothing.
        if (!StringUtils.isEmpty(url)) {
            String title = getIntent().getStringExtra(INTENT_EXTRA_TITLE);

            View titleLayout = LayoutInflater.from(this)
                    .inflate(R.layout.toolbar_loan_buy_car, null);
            // Back goes through onBackPressed, so any back handling in the base class still
            // applies. The close button calls finish to leave directly.
            titleLayout.findViewById(R.id.iv_toolbar_back).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
            titleLayout.findViewById(R.id.iv_toolbar_close).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            ((TextView) titleLayout.findViewById(R.id.tv_toolbar_title))
                    .setText(title);

            setToolBar(titleLayout);
        }
    }

    private void initData() {
        String url = getIntent().getStringExtra(INTENT_EXTRA_URL);
        if (!StringUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /**
     * Returns true only for the tel scheme, compared without regard to case, such as "TEL:123".
     * The full URI string is passed to callSystemFunc. Every other scheme returns false.
     */
    @Override
    protected boolean hasHandleUrl(Uri uri) {
        boolean hasHandleUrl = false;

        if (uri.getScheme().equalsIgnoreCase("tel")) {
            hasHandleUrl = true;
            callSystemFunc(uri.toString());
        }

        return hasHandleUrl;
    }

}
