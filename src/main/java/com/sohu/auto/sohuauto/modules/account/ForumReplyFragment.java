/*
 * Shows the signed-in user's forum replies in a JavaScript-enabled WebView, or a no-data view when
 * there is no network at creation time. The page can call back through a JavaScript interface
 * named "ForumReply". That callback opens the topic detail screen with the Bundle it receives.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.account.WebInterface.AccountWebInterface;
import com.sohu.auto.sohuauto.modules.common.WebView.ProgressWebView;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;

public class ForumReplyFragment extends BaseFragment {

    ProgressWebView mWebview;
    ViewGroup noDataView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_reply, container, false);
        initView(view, inflater);

        return view;
    }

    private void initView(View view, LayoutInflater inflater) {
        initActionbar(inflater);
        // Connectivity is checked once, when the view is created; with no network, `mWebview` is
        // never looked up and stays null.
        if (NetStateUtil.isNetworkConnected(getActivity())) {
            initWebView(view);
        } else {
            initNoNetView(view);
        }
    }

    private void initWebView(View view) {
        mWebview = (ProgressWebView) view.findViewById(R.id.webview);
        mWebview.setVisibility(View.VISIBLE);

        mWebview.getSettings().setJavaScriptEnabled(true);

        mWebview.setWebViewClient(new MyWebViewClient());

        // Page scripts reach this object as `ForumReply`; JavaScript must be enabled on the line
        // above for those calls to run.
        mWebview.addJavascriptInterface(new AccountWebInterface(getActivity(), new WebViewClickCallBack()), "ForumReply");

        String url = getUrl();
        mWebview.loadUrl(url);
    }

    private void initNoNetView(View view) {
        noDataView = (ViewGroup) view.findViewById(R.id.noData);
        noDataView.setVisibility(View.VISIBLE);
    }

    public String getUrl() {
        // Builds the first page of 15 replies. The query carries the user's passport, token and
        // mobile number from the application object, plus the device id.
        return "https://forum.example/v5/mobileapp/user/myTopicReplies.do?passport=" + sohuAutoNewsApplication.saaUserInfo.passport
                + "&token=" + sohuAutoNewsApplication.token + "&page=1&pageSize=15" + "&mobile=" + sohuAutoNewsApplication.saaUserInfo.mobile + "&ostype=android&deviceid=" + sohuAutoNewsApplication.deviceId;
    }

    private void initActionbar(LayoutInflater inflater) {
        View actionbarView = inflater.inflate(R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "论坛回复");
    }

    private class WebViewClickCallBack implements AccountWebInterface.ICallBack {

        @Override
        public void OnClick(Bundle bundle) {
            // A null bundle is ignored; otherwise the whole bundle becomes the detail activity's
            // extras, so its `bid` and `topicId` keys pass through unchanged.
            if (bundle != null) {

                LogUtil.d("test", "bundle:" + bundle.get("bid") + "_topicId:" + bundle.get("topicId"));
                Intent toTopicDetail = new Intent(getActivity(), TopicDetailActivity.class);
                toTopicDetail.putExtras(bundle);
                startActivity(toTopicDetail);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String customUrl = "saatopicreply";
            // Returning true for URLs that start with "saatopicreply" stops the WebView from
            // loading them. Any other URL returns false and loads inside this WebView.
            return url.startsWith(customUrl);
        }
    }
}
