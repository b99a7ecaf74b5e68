/*
 * Extends a credits-shop web activity with handlers for the page's share, login, copy-code and
 * refresh requests. A login request remembers the current page URL, subscribes this activity to
 * EventBus and opens LoginActivity. When the login-success event arrives, the user's credits info
 * is fetched for that mobile number and URL. On a good reply the web view loads the returned shop
 * URL. The subscription is dropped in onDestroy.
 */
package com.sohu.auto.sohuauto.modules.account.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.sohu.auto.sohuauto.components.ShareDialog;
import com.sohu.auto.sohuauto.duiba.CreditActivity;
import com.sohu.auto.sohuauto.entities.net.UserLoginResult;
import com.sohu.auto.sohuauto.modules.account.LoginFragment;
import com.sohu.auto.sohuauto.modules.account.entitys.CreditsBaseJson;
import com.sohu.auto.sohuauto.network.CoinNetwork;
import com.sohu.auto.sohuauto.utils.LogUtil;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CoinShopActivity extends CreditActivity {
    /**
     * Page URL at the moment login was requested. It is sent with the credits request once login
     * succeeds.
     */
    private String currentUrl;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creditsListener = new CreditsListener() {
            @Override
            public void onShareClick(WebView webView, String url, String thumbnail, String title, String text) {
                // 构造ShareDialog，并赋值
                if (shareDialog == null) {
                    // The first share click builds the dialog. Later clicks reuse it and only
                    // overwrite its link, title, image and description.
                    shareDialog = new ShareDialog(CoinShopActivity.this, thumbnail, url, title, text);
                    // 使Dialog以外的区域可点击，取消Dialog
                    shareDialog.setCanceledOnTouchOutside(true);
                } else {
                    shareDialog.setSiteUrl(url);
                    shareDialog.setTitle(title);
                    shareDialog.setImageUrl(thumbnail);
                    shareDialog.setDescription(text);
                }
                shareDialog.show();
            }

            @Override
            public void onLoginClick(WebView webView, String url) {
                currentUrl = url;
                // Unregistering first means repeated login clicks never leave this activity
                // registered twice.
                EventBus.getDefault().unregister(CoinShopActivity.this);
                EventBus.getDefault().register(CoinShopActivity.this);
                Intent toLoginActivity = new Intent(CoinShopActivity.this, LoginActivity.class);
                startActivity(toLoginActivity);
            }

            @Override
            public void onCopyCode(WebView webView, String credit) {
                // Shows the credit code in a dialog whose two buttons do nothing beyond dismissing
                // it.
                new AlertDialog.Builder(webView.getContext()).setTitle("复制券码").setMessage("已复制，券码为：" + credit).
                        setPositiveButton("是", null).setNegativeButton("否", null).show();
            }

            @Override
            public void onLocalRefresh(WebView webView, String credit) {
            }
        };
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public void onEvent(LoginFragment.LoginSuccessEventInfo loginSuccessEventInfo) {
        // EventBus calls this on login success. It sets IS_WAKEUP_LOGIN, then requests credits
        // info for the logged-in mobile and the remembered URL.
        IS_WAKEUP_LOGIN = true;
        CoinNetwork.getInstance().getUserCreditsInfo(loginSuccessEventInfo.mobile, currentUrl, new Callback<CreditsBaseJson<UserLoginResult>>() {
            @Override
            public void success(CreditsBaseJson<UserLoginResult> userInfoCreditsBaseJson, Response response) {
                // update user shop url
                if (userInfoCreditsBaseJson != null && userInfoCreditsBaseJson.Code == 0 && userInfoCreditsBaseJson.Result != null) {
                    mWebView.loadUrl(userInfoCreditsBaseJson.Result.ShopUrl);
                } else {
                    LogUtil.d(CoinShopActivity.class.getSimpleName(), String.valueOf(userInfoCreditsBaseJson));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure is only printed, and the page stays as it was.
                error.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onLoginClick, and also runs when no login was ever requested.
        EventBus.getDefault().unregister(this);
    }
}
