/*
 * Shows a fixed terms page in the inherited web view, after adding a bar with a back icon and a
 * title to the inherited toolbar.
 */
package com.sohu.auto.sohuauto.modules.web;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

public class AuthProtocolActivity extends WebActivity
{

    private static final String URL = "http://terms-host.example/wz/page/terms.html";

    @Override protected void initViewAfterSetContentView()
    {
        // The parent setup runs before this class adds to toolbar and loads a page into webView.
        super.initViewAfterSetContentView();
        View view = LayoutInflater.from(this).inflate(R.layout.toolbar_n_back_title_text, null);
        view.findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> onBackPressed());
        final TextView title = (TextView) view.findViewById(R.id.tv_toolbar_title);
        title.setText(R.string.auth_protocol_activity_title);
        toolbar.addView(view);

        webView.loadUrl(URL);
    }
}
