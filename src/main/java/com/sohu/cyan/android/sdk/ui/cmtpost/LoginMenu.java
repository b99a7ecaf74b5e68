/*
 * Full-screen translucent overlay used as the login window of CyanPostCommentActivity. It builds a
 * bottom panel with a row of login buttons and, when an anonymous token is configured, a
 * quick-post section that is fetched asynchronously and inserted above them. CyanSdk.config.login
 * decides the buttons: built-in OAuth buttons that call startAuthorize with a platform id, or
 * host-supplied listeners when Custom_oauth_login is set, plus an SSO button that opens the
 * configured login activity. The context must be an Activity. The back-key and quick-post handlers
 * dismiss CyanPostCommentActivity.loginWindow, which must be set when they run.
 */
package com.sohu.cyan.android.sdk.ui.cmtpost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.LogUtil;
import com.sohu.cyan.android.sdk.activity.CyanPostCommentActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;
import com.sohu.cyan.android.sdk.ui.cmtview.BorderLineLinearLayout;
import com.sohu.cyan.android.sdk.util.StringUtil;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

public class LoginMenu extends RelativeLayout {
    private Context context;

    public LoginMenu(final Context ctx) {
        super(ctx);
        // Throws ClassCastException unless ctx is an Activity; kept final for the SSO click
        // handler.
        final Activity activity = (Activity) ctx;
        context = ctx;
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // ARGB 0xB0000000 is black at alpha 176 of 255, about 69% opaque, dimming the screen
        // behind the panel.
        setBackgroundColor(0xB0000000);
        // The back key dismisses the login window on key-down; returning false still lets the
        // event reach other handlers.
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        CyanPostCommentActivity.loginWindow.dismiss();
                    }
                }
                return false;
            }
        });
        //第三方登录菜单
        LinearLayout loginMenu = new LinearLayout(ctx);
        android.widget.RelativeLayout.LayoutParams menulp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the panel to the bottom of the overlay; the rest of the overlay stays dimmed.
        menulp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginMenu.setLayoutParams(menulp);
        loginMenu.setPadding(WidgetUtil.dip2px(ctx, 20), WidgetUtil.dip2px(ctx, 35), WidgetUtil.dip2px(ctx, 20), WidgetUtil.dip2px(ctx, 37));
        loginMenu.setBackgroundColor(CyanSdk.config.ui.login_bg);
        addView(loginMenu);
        //第三方登录
        LinearLayout appMenu = new LinearLayout(ctx);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView appTxt = new TextView(ctx);
        LinearLayout.LayoutParams lpat = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpat.setMargins(0, WidgetUtil.dip2px(ctx, 30), 0, WidgetUtil.dip2px(ctx, 20));
        appTxt.setText("第三方登录");
        appTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        appMenu.addView(appTxt, lpat);
        LinearLayout appBox = new LinearLayout(ctx);
        LinearLayout.LayoutParams lpbox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Each button is 45dp high with weight 1, so the buttons in the row share its width
        // equally.
        LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, WidgetUtil.dip2px(ctx, 45), 1.0f);


//      第三方登录
        if (!CyanSdk.config.login.Custom_oauth_login) {
            if (CyanSdk.config.login.QQ) {
                // Each built-in button passes its own platform id (3, 2 or 11 here) to
                // startAuthorize through createAppBtn.
                ImageView QQ = createAppBtn(CyanSdk.ico29, 3);
                appBox.addView(QQ, lpb);
            }
            if (CyanSdk.config.login.SINA) {
                ImageView Sina = createAppBtn(CyanSdk.ico28, 2);
                appBox.addView(Sina, lpb);
            }
            if (CyanSdk.config.login.SOHU) {
                ImageView Sohu = createAppBtn(CyanSdk.ico30, 11);
                appBox.addView(Sohu, lpb);
            }
        } else {
            // In custom mode only QQ and SINA buttons can appear, each only when its listener is
            // non-null; the SOHU flag is not consulted.
            if (CyanSdk.config.login.QQ_btn_listerner != null) {
                ImageView QQ = new ImageView(context);
                QQ.setImageDrawable(CyanSdk.ico29);
                QQ.setScaleType(ImageView.ScaleType.FIT_CENTER);
                QQ.setOnClickListener(CyanSdk.config.login.QQ_btn_listerner);
                appBox.addView(QQ, lpb);
            }
            if (CyanSdk.config.login.SINA_btn_listerner != null) {
                ImageView SINA = new ImageView(context);
                SINA.setImageDrawable(CyanSdk.ico28);
                SINA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                SINA.setOnClickListener(CyanSdk.config.login.SINA_btn_listerner);
                appBox.addView(SINA, lpb);
            }
        }


        //cyan账号登录
        if (CyanSdk.config.login.SSOLogin) {
            ImageView SSO = new ImageView(ctx);
            SSO.setImageDrawable(CyanSdk.ico31);
            SSO.setScaleType(ImageView.ScaleType.FIT_CENTER);
            SSO.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CyanSdk.config.login.loginActivityClass);
                    // The result reaches the hosting activity's onActivityResult with request code
                    // CyanSdk.OAUTH_RESULT_CODE.
                    activity.startActivityForResult(intent, CyanSdk.OAUTH_RESULT_CODE);
                }
            });
            SSO.setLayoutParams(lpb);
            // Index 0 puts the SSO button first, ahead of the third-party buttons added earlier.
            appBox.addView(SSO, 0);
        }
        appBox.setOrientation(LinearLayout.HORIZONTAL);
        appMenu.addView(appBox, lpbox);
        appMenu.setOrientation(LinearLayout.VERTICAL);
        loginMenu.addView(appMenu, lp2);

        loginMenu.setOrientation(LinearLayout.VERTICAL);

        // The quick-post section is offered only when a non-blank anonymous token is configured.
        if (StringUtil.isNotBlank(CyanSdk.config.comment.anonymous_token)) {
            try {
                // The section is built in the callback, after the constructor has returned, so the
                // panel first appears without it.
                CyanSdk.getInstance(ctx).getAnonymousUserInfo(new CyanRequestListener<UserInfoResp>() {
                    @Override
                    public void onRequestSucceeded(UserInfoResp userInfo) {
                        BorderLineLinearLayout ansMenu = new BorderLineLinearLayout(ctx, 3);
                        ansMenu.setId(111);
                        TextView ansTxt = new TextView(ctx);
                        ansTxt.setText("快速发表");
                        ansTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                        ansMenu.addView(ansTxt);
                        LinearLayout nickname = new LinearLayout(ctx);
                        LinearLayout.LayoutParams lpnn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT);
                        lpnn.setMargins(0, WidgetUtil.dip2px(ctx, 25), 0, 0);
                        nickname.setBackgroundColor(0x50808080);
                        nickname.setPadding(5, 5, 5, 5);
                        TextView nicknameTxt = new TextView(ctx);
                        nicknameTxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                        nicknameTxt.setTextColor(CyanSdk.config.ui.login_input_text);
                        // Shows the nickname the server returned for the anonymous user; it cannot
                        // be edited here.
                        nicknameTxt.setText(" 昵称 ： " + userInfo.nickname);
                        nicknameTxt.setBackgroundColor(CyanSdk.config.ui.login_input);
                        nicknameTxt.setPadding(WidgetUtil.dip2px(ctx, 15), WidgetUtil.dip2px(ctx, 10),
                                WidgetUtil.dip2px(ctx, 10), WidgetUtil.dip2px(ctx, 10));
                        nicknameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        nickname.addView(nicknameTxt);
                        ansMenu.addView(nickname, lpnn);

                        Button ansCheckBtn = new Button(ctx);
                        ansCheckBtn.setText("确  定");
                        ansCheckBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                        ansCheckBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The anonymous token is installed before checkBtn is clicked, so
                                // the click handler already sees it and the anonymous flag.
                                AccessToken token = new AccessToken();
                                token.access_token = CyanSdk.config.comment.anonymous_token;
                                CyanSdk.getInstance(ctx).setAccessToken(token);
                                CyanPostCommentActivity.anonymous = true;
                                CyanPostCommentActivity.loginWindow.dismiss();
                                CyanPostCommentActivity.checkBtn.performClick();
                            }
                        });
                        ansCheckBtn.setTextColor(CyanSdk.config.ui.login_btn_text);
                        ansCheckBtn.setBackgroundColor(CyanSdk.config.ui.login_btn);
                        LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        lpc.setMargins(0, WidgetUtil.dip2px(ctx, 20), 0, WidgetUtil.dip2px(ctx, 30));
                        ansMenu.addView(ansCheckBtn, lpc);
                        ansMenu.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lpa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Index 0 places the quick-post section above the third-party login
                        // section.
                        loginMenu.addView(ansMenu, 0, lpa);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // On failure the error is only logged, and the panel keeps just the login
                        // buttons.
                        LogUtil.log.e("cyan", e);
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds an ImageView that starts OAuth for platform_id when clicked; the context is cast to
     * Activity only at click time.
     */
    private ImageView createAppBtn(  Drawable drawable, final int platform_id) {
        ImageView appBtn = new ImageView(context);
        appBtn.setImageDrawable(drawable);
        appBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CyanSdk.getInstance(context).startAuthorize(platform_id, (Activity) context);
            }
        });
        return appBtn;
    }
}
