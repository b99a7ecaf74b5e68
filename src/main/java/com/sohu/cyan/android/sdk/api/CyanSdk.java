/*
 * Acts as the one entry point of a comment SDK. register saves the app id, key and redirect URL in
 * the "register" preferences and keeps the static Config. getInstance builds one shared instance
 * that loads icon assets, a saved random uuid and any saved access token. Most instance methods
 * fill a parameter map, always with client_id taken from the saved app id, and hand it to
 * HttpExcuter with a CyanRequestListener, so register must run first. Login state lives in
 * accessToken and a cached userInfo; setAccessToken, loginSSO and logOut change both, keep the
 * "accesstoken" preferences in step, and subscribe or unsubscribe the user id with PushManager.
 */
package com.sohu.cyan.android.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.activity.CyanCommentActivity;
import com.sohu.cyan.android.sdk.activity.CyanPostCommentActivity;
import com.sohu.cyan.android.sdk.activity.OAuthActivity;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequest;
import com.sohu.cyan.android.sdk.http.CyanRequest.RequestType;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.HttpExcuter;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.sohu.cyan.android.sdk.http.response.CommentShareResp;
import com.sohu.cyan.android.sdk.http.response.ScoreCommentsResp;
import com.sohu.cyan.android.sdk.http.response.ScoreResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.http.response.TopicsCountResp;
import com.sohu.cyan.android.sdk.http.response.UserCommentResp;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;
import com.sohu.cyan.android.sdk.push.PushManager;
import com.sohu.cyan.android.sdk.ui.cmttoolbar.CommentBtn;
import com.sohu.cyan.android.sdk.ui.cmttoolbar.CountView;
import com.sohu.cyan.android.sdk.ui.cmttoolbar.TextButton;
import com.sohu.cyan.android.sdk.ui.cmttoolbar.ToolBarLayout;
import com.sohu.cyan.android.sdk.util.CollectionUtil;
import com.sohu.cyan.android.sdk.util.FaceConversionUtil;
import com.sohu.cyan.android.sdk.util.HmacSha1;
import com.sohu.cyan.android.sdk.util.ImageUtil;
import com.sohu.cyan.android.sdk.util.StatUtil;
import com.sohu.cyan.android.sdk.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CyanSdk {

    /**
     * Passed as the request code to startActivityForResult by both startAuthorize overloads, so a
     * caller's onActivityResult can match the OAuth result against it. The field is public and not
     * final, so reassigning it changes the code used by every later call.
     */
    public static int OAUTH_RESULT_CODE = 60001;
    /**
     * Set by register and read by initPicResource for icon colours and the SSO icon name, and by
     * getAnonymousUserInfo for the anonymous token. It stays null until register runs, and
     * initPicResource then only logs and loads no icons.
     */
    public static Config config;
    /**
     * Decoded once from assets by initPicResource. Most are recoloured with config.ui.toolbar_btn;
     * ico20 uses before_clk and ico21 uses after_clk. ico23 and ico24 are kept exactly as decoded.
     */
    public static Bitmap ico01, ico03, ico05, ico07, ico09, ico11, ico20, ico21,
            ico24, ico23, ico32, ico33, ico37;
    /**
     * Built from asset streams by initPicResource and named after their asset. ico31 is set only
     * when config names an SSO icon asset.
     */
    public static Drawable ico14, ico16, ico18, ico19, ico22, ico27, ico28,
            ico29, ico30, ico31, ico34, ico35;

    public final static int COUNT_VIEW_ID = 9001;
    public final static int TEXT_VIEW_ID = 9002;
    public final static int SHARE_TITLE_ID = 9003;
    public final static int COMMENT_BTN_ID = 9004;

    /**
     * Both stay null unless external storage was mounted when the class was loaded.
     */
    private static File sdDir;
    private static File tempDir;
    static {
        // Runs once, when the class is first loaded. The mounted check comes before any call that
        // reads the external storage directory.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            // The result is the absolute external storage root with "/cyan" appended.
            String cyanDir = sdDir.getAbsolutePath() + "/cyan";
            tempDir = new File(cyanDir);
            // deleteOnExit registers the directory to be deleted when the JVM exits normally, and
            // mkdirs then creates it along with any missing parents. mkdirs returns false instead
            // of throwing when the directory cannot be made.
            tempDir.deleteOnExit();
            tempDir.mkdirs();
        }
    }

    /**
     * The shared instance. getInstance creates it lazily while holding the class lock, and every
     * later call returns the same object.
     */
    private static CyanSdk cyanSdk;
    /**
     * Null means not logged in. In that state submitComment, getUserInfo and shareComment throw
     * CE_NOT_LOGIN, while getUserComments and getUserNewReply show a toast and return without
     * calling their listener.
     */
    private AccessToken accessToken;
    /**
     * Cache filled by the first successful getUserInfo call. It is cleared whenever the token is
     * replaced and on logout, so a profile fetched with an earlier token is not handed back.
     */
    private UserInfoResp userInfo;
    private AccountInfo accountInfo;
    private Context context;
    /**
     * A random UUID created once and stored in the "uuid" preferences. It is passed to
     * StatUtil.uvstat on every topic load.
     */
    private String uuid;
    /**
     * Created in getInstance and used only by logOut to push the cookie removal through.
     */
    private CookieSyncManager cookieSyncManager;

    /**
     * The three values are written with commit, which writes to storage synchronously. Config is
     * checked only after that, so a config that fails the check still leaves the credentials and
     * CyanSdk.config stored. SSO login needs both an asset icon name and a login activity class.
     * Custom OAuth login needs at least one of the two button listeners: for example,
     * Custom_oauth_login true with only QQ_btn_listerner set passes the check.
     */
    public static void register(Context context, String app_id, String app_key,
                                String oauth_redirect, Config config) throws CyanException {
        SharedPreferences register = context.getSharedPreferences("register", Context.MODE_PRIVATE);
        Editor editor = register.edit();
        editor.putString("APP_ID", app_id);
        editor.putString("APP_KEY", app_key);
        editor.putString("REDIRECT_URL", oauth_redirect);
        editor.commit();
		// Assigned before the checks below, so an invalid config stays in place even when register
		// throws.
		CyanSdk.config = config;

        // Message text: "setting error, please configure Config again".
        if(config.login.SSOLogin && (config.login.SSO_Assets_ICon == null || config.login.loginActivityClass == null)){
            throw new CyanException("设置错误，请重新配置Config",CyanException.CONFIG_EXCEPTION);
        }
        if(config.login.Custom_oauth_login && config.login.QQ_btn_listerner == null && config.login.SINA_btn_listerner == null){
            throw new CyanException("设置错误，请重新配置Config",CyanException.CONFIG_EXCEPTION);
        }
    }

    /**
     * The instance is created and initialised only once, inside the class lock. The token restore
     * and context swap below run on every call, so the instance always takes on the context of the
     * most recent caller.
     */
    public static CyanSdk getInstance(Context context) {

        synchronized (CyanSdk.class) {
            if (cyanSdk == null) {
                cyanSdk = new CyanSdk(context);
                try {
                    // initPicResource reads CyanSdk.config, so register must run before the first
                    // getInstance for icons to load. Any exception is caught and logged so that a
                    // missing or broken asset does not stop the SDK from being created.
                    initPicResource(context);
                } catch (Exception e) {
                    Log.e("cyan", "init pic resource error");
                }
                cyanSdk.cookieSyncManager = CookieSyncManager.createInstance(context);
                SharedPreferences uuid = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
                // Reuses the stored uuid when one exists, so the same value is sent across app
                // restarts. A new one is generated and committed only on the first run.
                if (uuid.contains("uuid")) {
                    cyanSdk.uuid = uuid.getString("uuid", "");
                } else {
                    cyanSdk.uuid = UUID.randomUUID().toString();
                    Editor editor = uuid.edit();
                    editor.putString("uuid", cyanSdk.uuid);
                    editor.commit();
                }
            }
        }

        // Runs outside the lock on every call. If a token was saved, it replaces the in-memory
        // token with a new object read from preferences, with expired_in defaulting to 0. If
        // nothing was saved, any in-memory token is left unchanged.
        SharedPreferences token = context.getSharedPreferences("accesstoken", Context.MODE_PRIVATE);
        if (token.contains("access_token")) {
            cyanSdk.accessToken = new AccessToken();
            cyanSdk.accessToken.access_token = token.getString("access_token", "");
            cyanSdk.accessToken.expired_in = token.getLong("expired_in", 0L);
        }
        // Later toasts, PushManager calls and client_id lookups through getAppId use this context.
        cyanSdk.context = context;
        return cyanSdk;
    }

    /**
     * Returns "" when register was never called. That value then goes out as client_id in every
     * request.
     */
    public static String getAppId(Context context) {

        SharedPreferences register = context.getSharedPreferences("register", Context.MODE_PRIVATE);
        return register.getString("APP_ID", "");
    }

    public static String getAppKey(Context context) {

        SharedPreferences register = context.getSharedPreferences("register", Context.MODE_PRIVATE);
        return register.getString("APP_KEY", "");
    }

    public static String getRedirectUrl(Context context) {

        SharedPreferences register = context.getSharedPreferences("register", Context.MODE_PRIVATE);
        return register.getString("REDIRECT_URL", "");
    }

    /**
     * 设置接口临时调用凭证
     * */
    public void setAccessToken(final AccessToken accessToken) {
        // With no current token: the cached user is dropped, the token is stored and the user is
        // fetched so that its id can be subscribed to push. With an existing token: the old user
        // is looked up first, which may return the cached userInfo synchronously. Its id is
        // unsubscribed, and only then are the token swapped, the cache cleared, and the new user
        // fetched and subscribed. Until that first callback runs, accessToken still holds the old
        // token.
        if (this.accessToken == null) {
            // Clearing the cache first makes getUserInfo hit the network with the new token
            // instead of returning the previous user's profile.
            this.userInfo = null;
            this.accessToken = accessToken;
            try {
                getUserInfo(new CyanRequestListener<UserInfoResp>() {
                    @Override
                    public void onRequestSucceeded(UserInfoResp data) {
                        PushManager.subscribe(CyanSdk.this.context, data.user_id + "", null);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {

                    }
                });
            } catch (CyanException e) {
                // getUserInfo throws only when accessToken is null, which here happens only when
                // the argument itself was null. The error is printed and no push subscription
                // takes place.
                e.printStackTrace();
            }
        } else {
            try {
                getUserInfo(new CyanRequestListener<UserInfoResp>() {
                    @Override
                    public void onRequestSucceeded(UserInfoResp data) {
                        PushManager.unsubscribe(CyanSdk.this.context, data.user_id + "");
                        // The new token is set only after the old user id has been unsubscribed.
                        // The cache is cleared so that the following getUserInfo fetches the new
                        // user.
                        CyanSdk.this.accessToken = accessToken;
                        CyanSdk.this.userInfo = null;
                        try {
                            getUserInfo(new CyanRequestListener<UserInfoResp>() {
                                @Override
                                public void onRequestSucceeded(UserInfoResp data) {
                                    PushManager.subscribe(CyanSdk.this.context, data.user_id + "", null);
                                }

                                @Override
                                public void onRequestFailed(CyanException e) {

                                }
                            });
                        } catch (CyanException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // If the old user cannot be resolved, the token is still swapped, but
                        // there is no unsubscribe for the old user and no subscribe for the new
                        // one.
                        CyanSdk.this.accessToken = accessToken;
                        CyanSdk.this.userInfo = null;
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the in-memory token. It is null when not logged in, and it may be one that
     * getInstance restored from preferences.
     */
    public AccessToken getAccessToken() {
        return this.accessToken;
    }

    public String getUUID() {
        return this.uuid;
    }

    /**
     * 设置用户账户信息
     * */
    public void setAccountInfo(AccountInfo accountInfo,CallBack callBack) {
        // Stores the account and starts SSO login at once. The callback gets success or error from
        // the server, but when isv_refer_id or nickname is blank only a toast is shown and the
        // callback is never invoked.
        this.accountInfo = accountInfo;
        this.loginSSO(callBack);
    }

    public AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    /**
     * Private so that instances come only from getInstance. It keeps the given context until
     * getInstance replaces it.
     */
    private CyanSdk(Context context) {

        this.context = context;
    }

    /**
     * Requires a non-blank isv_refer_id and nickname. The signature is an HMAC-SHA1 of
     * "id_nickname_millis", keyed with the stored app key, and the same millis value is sent as
     * cur_time_mils. Example: id "u1", nickname "Amy" and millis 1000 produce the signature of
     * "u1_Amy_1000".
     */
    private void loginSSO( final CallBack callBack) {
        if(accountInfo != null && StringUtil.isNotBlank(accountInfo.isv_refer_id) && StringUtil.isNotBlank(accountInfo.nickname)){
            // Unlike the other requests, the parameters here are held in a TreeMap, so they are
            // kept in key order.
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("client_id", getAppId(context));
            params.put("isv_user_id", accountInfo.isv_refer_id);
            params.put("nickname", accountInfo.nickname);
            // img_url and profile_url are put as given, even when null or blank.
            params.put("img_url", accountInfo.img_url);
            params.put("profile_url", accountInfo.profile_url);
            long mils = System.currentTimeMillis();
            params.put("cur_time_mils", String.valueOf(mils));

            String toSign = accountInfo.isv_refer_id + "_" + accountInfo.nickname + "_" + mils;
            String sign = HmacSha1.hmacSha1(toSign, getAppKey(context));
            params.put("sign", sign);

            CyanRequestListener<AccessToken> listener = new CyanRequestListener<AccessToken>() {
                @Override
                public void onRequestSucceeded(AccessToken data) {

                    Context activity = CyanSdk.this.context;

                    // setAccessToken runs before the token is persisted and before
                    // callBack.success. This clears any cached user and starts the push
                    // subscription. Persisting lets a later getInstance restore the login.
                    CyanSdk.this.setAccessToken(data);
                    SharedPreferences sharedPreferences = activity
                            .getSharedPreferences("accesstoken", Context.MODE_PRIVATE);
                    Editor editor = sharedPreferences.edit();
                    editor.putString("access_token", data.access_token);
                    editor.putLong("expired_in", data.expired_in);
                    editor.commit();
                    callBack.success();
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    callBack.error(e);
                }

            };

            CyanRequest<AccessToken> request = new CyanRequest<AccessToken>(
                    "https://changyan.sohu.com/api/oauth2/sso/token", params,
                    RequestType.POST) {};
            HttpExcuter<AccessToken> excuter = new HttpExcuter<AccessToken>(request,
                    listener);
            excuter.execute();
        }else {
            // Message text: "user information incomplete". No request is sent and callBack is not
            // invoked.
            Toast.makeText(context, "用户信息不完整", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * @param topicSourceId
     *            文章id
     * @param topicTitle
     *            文章标题
     **/
    public void viewComment(String topicSourceId, String topicTitle, Context context) {

        // Opens the comment list screen with the source id and title as extras under the keys
        // shown.
        Intent intent = new Intent(context, CyanCommentActivity.class);
        intent.putExtra("topicSourceId", topicSourceId);
        intent.putExtra("topicTitle", topicTitle);
        context.startActivity(intent);
    }

    public void addCommentToolbar(Activity activity, String topicSourceId, String topicTitle, String topicUrl) {
        // android.R.id.content is the frame that holds the activity's layout, and child 0 of it is
        // the root view set with setContentView. That root is where the toolbar is attached.
        ViewGroup locationContent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup activityRoot = (ViewGroup) locationContent.getChildAt(0);
        addCommentToolbar(activityRoot, topicSourceId, topicTitle, topicUrl);
    }

    public void addCommentToolbar(ViewGroup rootView, String topicSourceId, String topicTitle, String topicUrl) {

        // The root view's context is cast to Activity, so the view must belong to an Activity.
        Activity activity = (Activity) rootView.getContext();
        LinearLayout toolbar = getToolBar(activity, topicSourceId, topicTitle, topicUrl);
        // 根据被添加组件容器不同的布局方式指定不同的LayoutParams
        if (rootView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rootView.addView(toolbar, params);
        }
        if (rootView instanceof LinearLayout) {
            // This gravity aligns the toolbar's own children. It does not position the toolbar
            // inside its parent.
            toolbar.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rootView.addView(toolbar, params);
        }

    }

    /**
     * Built with the instance context, which is the one last passed to getInstance. The view is
     * returned at once; the count text is filled in later, when loadTopic succeeds, from cmt_sum.
     * On failure a toast appears and the count is left unset.
     */
    public RelativeLayout getCommentBtn(String topicSourceId, String topicTitle) {

        RelativeLayout buttonGroup;
        buttonGroup = new RelativeLayout(context);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonGroup.setLayoutParams(params2);

        // 构造评论按钮
        final CommentBtn commentBtn = new CommentBtn(context, topicSourceId, topicTitle);
        final CountView countText = new CountView(context);
        commentBtn.addView(countText);
        buttonGroup.addView(commentBtn);
        // Only the source id and title carry meaning here. The blank URL is sent as a single
        // space, and loadTopic also records a "mobile_sdk_api" visit stat.
        loadTopic(topicSourceId, "", topicTitle, null, 0,
                0, null, "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(CyanSdk.this.context, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        countText.setText(String.valueOf(data.cmt_sum));
                    }
                });
        // Bound straight away from the source id and title, so the button can be clicked before
        // the count arrives.
        commentBtn.bindClickListener(topicSourceId, topicTitle);
        return buttonGroup;
    }

    public TextButton getInputBox(String topicSourceId, String topicTitle) {
        // Its click listener is bound only after loadTopic returns a topic_id. If the load fails,
        // a toast appears and the button is returned without that listener.
        final TextButton btn = new TextButton(context);
        loadTopic(topicSourceId, "", topicTitle, null, 0,
                0, null, "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(CyanSdk.this.context, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        btn.bindCLickListener(data.topic_id);
                    }
                });
        return btn;
    }

    public void statListLoadTopic(String topicSourceId, String topicUrl,
                                  String topicTitle, String topicCategoryId, int pageSize,
                                  int hotSize, String style, String order, int depth, int sub_size,
                                  CyanRequestListener<TopicLoadResp> listener) {
        // Sends the same request as loadTopic. The only difference is the tag "mobile_sdk" passed
        // to StatUtil.uvstat. The stat call is made right after the request starts, whether or not
        // the request later succeeds.
        loadTopicWithOutStat(topicSourceId, topicUrl, topicTitle, topicCategoryId, pageSize, hotSize, style, order, depth, sub_size, listener);
        StatUtil.uvstat(CyanSdk.getAppId(context),uuid,"mobile_sdk");
    }

    /**
     * 加载文章，返回该文章的基本信息和热评信息，并记录一次统计
     * */
    public void loadTopic(String topicSourceId, String topicUrl,
                          String topicTitle, String topicCategoryId, int pageSize,
                          int hotSize, String style, String order, int depth, int sub_size,
                          CyanRequestListener<TopicLoadResp> listener) {
        loadTopicWithOutStat(topicSourceId, topicUrl, topicTitle, topicCategoryId, pageSize, hotSize, style, order, depth, sub_size, listener);
        // Tags the visit "mobile_sdk_api", which is how these calls are told apart from
        // statListLoadTopic in the stats.
        StatUtil.uvstat(CyanSdk.getAppId(context), uuid, "mobile_sdk_api");
    }

    private void loadTopicWithOutStat(String topicSourceId, String topicUrl,
                                      String topicTitle, String topicCategoryId, int pageSize,
                                      int hotSize, String style, String order, int depth, int sub_size,
                                      CyanRequestListener<TopicLoadResp> listener) {
        // topic_source_id and topic_category_id are sent only when non-blank. title, style and
        // order are put as given, even when null. Numeric values are turned into text, so 0 goes
        // out as "0".
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        if (StringUtil.isNotBlank(topicSourceId)) {
            params.put("topic_source_id", topicSourceId);
        }
        // A blank URL is replaced by a single space, so topic_url always goes out with a non-empty
        // value.
        params.put("topic_url", StringUtil.isBlank(topicUrl)?" ":topicUrl);
        params.put("topic_title", topicTitle);
        if (StringUtil.isNotBlank(topicCategoryId)) {
            params.put("topic_category_id", topicCategoryId);
        }
        params.put("page_size", String.valueOf(pageSize));
        params.put("hot_size", String.valueOf(hotSize));
        params.put("style", style);
        params.put("order_by", order);
        params.put("depth", String.valueOf(depth));
        params.put("sub_size", String.valueOf(sub_size));

        CyanRequest<TopicLoadResp> request = new CyanRequest<TopicLoadResp>(
                "http://changyan.sohu.com/api/2/topic/load", params, RequestType.GET) {};

        HttpExcuter<TopicLoadResp> excuter = new HttpExcuter<TopicLoadResp>(
                request,listener);
        excuter.execute();
    }

    /**
     * 通过topic_source_id、topic_url或topic_id获取评论数，可以同时查询n个文章，通过逗号分割传递
     *
     * */
    public void getCommentCount(List<String> topicSourceIds,
                                List<String> topicUrl, List<Long> topicIds,
                                CyanRequestListener<TopicsCountResp> listener) {

        // At least one of the three lists must be non-empty. Each non-empty list is joined with
        // commas, so topicIds [11, 12] becomes "11,12". More than one list may be sent in the same
        // request.
        Map<String, String> params = new HashMap<String, String>();

        params.put("client_id", CyanSdk.getAppId(context));
        if (CollectionUtil.isEmpty(topicSourceIds)
                && CollectionUtil.isEmpty(topicUrl)
                && CollectionUtil.isEmpty(topicIds)) {
            // Message text: "parameter error, topicSourceId, topicUrl and topicId cannot all be
            // empty". No request is sent.
            Toast.makeText(context, "参数错误，topicSourceId,topicUrl,topicId不能同时为空",
                    Toast.LENGTH_SHORT).show();
            // The listener gets this failure synchronously, on the caller's thread.
            listener.onRequestFailed(new CyanException("params error",CyanException.CE_PARAM_FORMAT_ERROR));
            return;
        }

        if (CollectionUtil.isNotEmpty(topicIds))
            params.put("topic_id", CollectionUtil.join(topicIds, ","));
        if (CollectionUtil.isNotEmpty(topicUrl))
            params.put("topic_url", CollectionUtil.join(topicUrl, ","));
        if (CollectionUtil.isNotEmpty(topicSourceIds))
            params.put("topic_source_id",
                    CollectionUtil.join(topicSourceIds, ","));

        CyanRequest<TopicsCountResp> request = new CyanRequest<TopicsCountResp>(
                "http://changyan.sohu.com/api/2/topic/count", params, RequestType.GET) {};

        HttpExcuter<TopicsCountResp> excuter = new HttpExcuter<TopicsCountResp>(
                request,listener);
        excuter.execute();
    }

    public void getCommentCount(final String topicSourceId,
                                final String topicUrl, final long topicId,
                                final CyanRequestListener<TopicCountResp> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));

        // A positive topicId takes priority: the topic's comments are fetched with page size 0,
        // and only cmt_sum is kept. Otherwise loadTopic is used if a source id or URL is given,
        // which also records a visit stat. Example: topicId 0 with source id "a1" takes the
        // loadTopic path. If none of the three is given, the failure is reported synchronously.
        if(topicId > 0){
            getTopicComments(topicId,0,0,null,"",0,0,new CyanRequestListener<TopicCommentsResp>() {
                @Override
                public void onRequestSucceeded(TopicCommentsResp data) {
                    // A reply with error_code above 0 is turned into a failure, even though the
                    // HTTP call itself succeeded.
                    if(data.error_code > 0){
                        listener.onRequestFailed(new CyanException(data.error_msg,data.error_code));
                        return;
                    }
                    TopicCountResp tcr = new TopicCountResp();
                    tcr.count = data.cmt_sum;
                    listener.onRequestSucceeded(tcr);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    listener.onRequestFailed(e);
                }
            });
        }else if(StringUtil.isNotBlank(topicSourceId) || StringUtil.isNotBlank(topicUrl)){
            // Called with an empty title. Only the id or URL identifies the topic here.
            loadTopic(topicSourceId,topicUrl,"",null,0,0,null,"",0,0,new CyanRequestListener<TopicLoadResp>() {
                @Override
                public void onRequestSucceeded(TopicLoadResp data) {
                    if(data.error_code > 0){
                        listener.onRequestFailed(new CyanException(data.error_msg,data.error_code));
                        return;
                    }
                    TopicCountResp tcr = new TopicCountResp();
                    tcr.count = data.cmt_sum;
                    listener.onRequestSucceeded(tcr);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    listener.onRequestFailed(e);
                }
            });
        }else {
            listener.onRequestFailed(new CyanException("params error",CyanException.CE_PARAM_FORMAT_ERROR));
        }
    }

    /**
     * 获取主题评论
     * */
    public void getTopicComments(long topicId, int pageSize, int pageNo,
                                 String style, String order, int depth, int sub_size,
                                 CyanRequestListener<TopicCommentsResp> listener) {
        // Every parameter is always sent, including a null style and an empty order. The topic
        // must already be known by its numeric id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        params.put("topic_id", String.valueOf(topicId));
        params.put("page_size", String.valueOf(pageSize));
        params.put("page_no", String.valueOf(pageNo));
        params.put("style", style);
        params.put("order_by", order);
        params.put("depth", String.valueOf(depth));
        params.put("sub_size", String.valueOf(sub_size));

        CyanRequest<TopicCommentsResp> request = new CyanRequest<TopicCommentsResp>(
                "http://changyan.sohu.com/api/2/topic/comments", params, RequestType.GET) {};

        HttpExcuter<TopicCommentsResp> excuter = new HttpExcuter<TopicCommentsResp>(
                request,listener);
        excuter.execute();
    }

    /**
     * 对评论进行顶、踩操作
     *
     * */
    public void commentAction(long topicId, long commentId, CommentActionType type, final CyanRequestListener<CommentActionResp> listener) {

        // action_type is the enum's value: 1 for DING and 2 for CAI.
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        params.put("topic_id", String.valueOf(topicId));
        params.put("comment_id", String.valueOf(commentId));
        params.put("action_type", String.valueOf(type.getValue()));

        // Wraps the caller's listener so that one HTTP status can be given a user-facing message
        // before being passed on.
        CyanRequestListener<CommentActionResp> wrapperListener = new CyanRequestListener<CommentActionResp>() {
            @Override
            public void onRequestSucceeded(CommentActionResp data) {
                listener.onRequestSucceeded(data);
            }

            @Override
            public void onRequestFailed(CyanException e) {
                // HTTP 403 is rewritten to DATA_ERROR with the message "don't upvote too much".
                // Every other failure is passed on unchanged.
                if(e.getHttpStatCode() == 403){
                    e.error_msg = "不要顶太多哦!";
                    e.error_code = CyanException.DATA_ERROR;
                }
                listener.onRequestFailed(e);
            }
        };

        CyanRequest<CommentActionResp> request = new CyanRequest<CommentActionResp>(
                "http://changyan.sohu.com/api/2/comment/action", params, RequestType.GET) {};

        HttpExcuter<CommentActionResp> excuter = new HttpExcuter<CommentActionResp>(
                request,wrapperListener);
        excuter.execute();
    }

    public void commentReplies(long topicId, long commentId, int pageSize, int pageNo,
                               String order, CyanRequestListener<CommentReplyResp> listener) {
        // order_by is sent only when non-blank. Paging values are always sent as given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        params.put("topic_id", String.valueOf(topicId));
        params.put("comment_id", String.valueOf(commentId));
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        if (StringUtil.isNotBlank(order))
            params.put("order_by", order);

        CyanRequest<CommentReplyResp> request = new CyanRequest<CommentReplyResp>(
                "http://changyan.sohu.com/api/2/comment/replies", params, RequestType.GET) {};

        HttpExcuter<CommentReplyResp> excuter = new HttpExcuter<CommentReplyResp>(
                request,listener);
        excuter.execute();
    }

    /**
     * 获取话题评分信息
     *
     * @param topicId
     *            话题id
     * @param topicSourceId
     *            文章原id
     * @param topicUrl
     *            文章url
     * @param simple
     *            是否是简单输出
     *
     * */
    public void getScore(long topicId, String topicSourceId, String topicUrl,
                         boolean simple, CyanRequestListener<ScoreResp> listener) {

        // Each of the three identifiers is sent only when set: topicId when positive, the strings
        // when non-blank. Nothing checks that at least one is present. simple goes out as "true"
        // or "false".
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        if (topicId > 0)
            params.put("topic_id", String.valueOf(topicId));
        if (StringUtil.isNotBlank(topicSourceId))
            params.put("topic_source_id", topicSourceId);
        if (StringUtil.isNotBlank(topicUrl))
            params.put("topic_url", topicUrl);
        params.put("simple", String.valueOf(simple));

        CyanRequest<ScoreResp> request = new CyanRequest<ScoreResp>(
                "http://changyan.sohu.com/api/2/topic/ext/score", params, RequestType.GET) {};
        HttpExcuter<ScoreResp> excuter = new HttpExcuter<ScoreResp>(
                request,listener);
        excuter.execute();
    }

    /**
     * 获取该话题范围的最新评分评论
     *
     * @param topicId
     *            话题id
     * @param topicSourceId
     *            文章原id
     * @param topicUrl
     *            文章url
     * @param count
     *            返回评论列表长度
     * */
    public void latestScoreComments(long topicId, String topicSourceId,
                                    String topicUrl, int count, CyanRequestListener<ScoreCommentsResp> listener) {

        // Uses the same score endpoint as getScore, with count in place of simple, and parses the
        // reply as ScoreCommentsResp.
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        if (topicId > 0)
            params.put("topic_id", String.valueOf(topicId));
        if (StringUtil.isNotBlank(topicSourceId))
            params.put("topic_source_id", topicSourceId);
        if (StringUtil.isNotBlank(topicUrl))
            params.put("topic_url", topicUrl);
        params.put("count", String.valueOf(count));

        CyanRequest<ScoreCommentsResp> request = new CyanRequest<ScoreCommentsResp>(
                "http://changyan.sohu.com/api/2/topic/ext/score", params, RequestType.GET) {};

        HttpExcuter<ScoreCommentsResp> excuter = new HttpExcuter<ScoreCommentsResp>(
                request,listener);
        excuter.execute();
    }

    public void startAuthorize(int platform_id, Activity activity) {

        // Only this overload passes platform_id. The authorize URL is given to OAuthActivity as
        // the "url" extra.
        Intent intent = new Intent(activity, OAuthActivity.class);
        intent.putExtra("platform_id", platform_id);
        intent.putExtra("url", "https://changyan.sohu.com/api/oauth2/authorize");
        activity.startActivityForResult(intent, OAUTH_RESULT_CODE);
    }

    public void startAuthorize(Activity activity) {

        // Same as the other overload, but with no platform_id extra.
        Intent intent = new Intent(activity, OAuthActivity.class);
        intent.putExtra("url", "https://changyan.sohu.com/api/oauth2/authorize");
        activity.startActivityForResult(intent, OAUTH_RESULT_CODE);
    }

    /**
     * 使用指定的accessToken提交评论或回复
     *
     * @param topicId
     *            话题id
     * @param content
     *            评论内容
     * @param replyId
     *            被回复的评论id
     * @param attachUrl
     *            评论附加的图片资源
     * @throws CyanException
     * */
    public void anonymousSubmitComment(long topicId, String content,
                                       long replyId, String attachUrl,int appType,float score,String metadata,
									   String accessToken,
                                       CyanRequestListener<SubmitResp> listener) throws CyanException {

        // The token here is a caller-supplied string, not the logged-in state. Only null is
        // rejected, synchronously, before any request is sent; a blank string passes.
        if(accessToken == null){
            throw new CyanException("error accesstoken", CyanException.CE_ERROR_ACCESSTOKEN);
        }

        // The content goes through FaceConversionUtil.filterEmoji, and the filtered text is what
        // gets sent.
        String s = FaceConversionUtil.filterEmoji(content);

        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        params.put("topic_id", String.valueOf(topicId));
        params.put("content",s );
        params.put("reply_id", String.valueOf(replyId));
        // The attachment and metadata are sent only when non-blank. cmt_score is always sent in
        // float form, so a score of 4 goes out as "4.0".
        if (StringUtil.isNotBlank(attachUrl))
            params.put("attachment_urls", attachUrl);
        params.put("cmt_score", String.valueOf(score));
        if (StringUtil.isNotBlank(metadata))
            params.put("cmt_metadata", metadata);
        // An appType of 0 is replaced with 42, and any other value is sent as given. For example,
        // 0 becomes "42" and 7 stays "7".
        params.put("app_type", String.valueOf(appType==0 ? 42 : appType));
        params.put("access_token",accessToken);

        CyanRequest<SubmitResp> request = new CyanRequest<SubmitResp>("https://changyan.sohu.com/api/2/comment/submit", params,
                RequestType.POST) {};
        HttpExcuter<SubmitResp> excuter = new HttpExcuter<SubmitResp>(request,
                listener);
        excuter.execute();
    }

    /**
     * 登录用户提交评论或回复
     *
     * @param topicId
     *            话题id
     * @param content
     *            评论内容
     * @param replyId
     *            被回复的评论id
     * @param attachUrl
     *            评论附加的图片资源
     * @throws CyanException
     * */
    public void submitComment(long topicId, String content,
                              long replyId, String attachUrl,int appType,float score,String metadata,
                              CyanRequestListener<SubmitResp> listener) throws CyanException {

        // Same request as anonymousSubmitComment, except that the token comes from the logged-in
        // accessToken. With no login it throws CE_NOT_LOGIN synchronously.
        if(accessToken == null){
            throw new CyanException("您还未登录", CyanException.CE_NOT_LOGIN);
        }

        String s = FaceConversionUtil.filterEmoji(content);

        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        params.put("topic_id", String.valueOf(topicId));
        params.put("content",s );
        params.put("reply_id", String.valueOf(replyId));
        if (StringUtil.isNotBlank(attachUrl))
            params.put("attachment_urls", attachUrl);
        params.put("cmt_score", String.valueOf(score));
        if (StringUtil.isNotBlank(metadata))
            params.put("cmt_metadata", metadata);
        params.put("app_type", String.valueOf(appType==0 ? 42 : appType));
        params.put("access_token",accessToken.access_token);

        CyanRequest<SubmitResp> request = new CyanRequest<SubmitResp>("https://changyan.sohu.com/api/2/comment/submit", params,
                RequestType.POST) {};
        HttpExcuter<SubmitResp> excuter = new HttpExcuter<SubmitResp>(request,
                listener);
        excuter.execute();
    }

    /**
     * 上传评论附件
     * */
    public void attachUpload(File file, CyanRequestListener<AttachementResp> listener)
            throws CyanException {
        // Uses CyanRequest's file constructor with the field name "file". Only type=json goes with
        // it, with no client_id or access_token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "json");

        CyanRequest<AttachementResp> request = new CyanRequest<AttachementResp>("http://changyan.sohu.com/api/2/comment/attachment", params,
                file, "file") {};

        HttpExcuter<AttachementResp> excuter = new HttpExcuter<AttachementResp>(request,
                listener);
        excuter.execute();
    }

    /**
     * 获取登录用户信息
     * */
    public void getUserInfo(final CyanRequestListener<UserInfoResp> listener) throws CyanException {

        // Throws synchronously when not logged in. When a profile is cached, the listener is
        // called right away on the caller's thread, with no request.
        if(accessToken == null){
            throw new CyanException("您还未登录", CyanException.CE_NOT_LOGIN);
        }

        if (userInfo == null) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("client_id", CyanSdk.getAppId(context));
            params.put("access_token", accessToken.access_token);

            CyanRequest<UserInfoResp> request = new CyanRequest<UserInfoResp>("https://changyan.sohu.com/api/2/user/info", params,
                    RequestType.GET) {};

            HttpExcuter<UserInfoResp> excuter = new HttpExcuter<UserInfoResp>(
                    request, new CyanRequestListener<UserInfoResp>() {
                @Override
                public void onRequestSucceeded(UserInfoResp data) {
                    // The cache is filled before the listener runs, so a listener that calls
                    // getUserInfo again gets the cached profile. On failure the cache stays null,
                    // so the next call retries.
                    CyanSdk.this.userInfo = data;
                    listener.onRequestSucceeded(data);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    listener.onRequestFailed(e);
                }
            });
            excuter.execute();
        } else {
            listener.onRequestSucceeded(userInfo);
        }
    }

    /**
     * 获取匿名用户信息
     * */
    public void getAnonymousUserInfo( CyanRequestListener<UserInfoResp> listener) throws CyanException {

        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        // Uses the anonymous token from config. It does not touch userInfo or the login state.
        params.put("access_token", config.comment.anonymous_token);

        CyanRequest<UserInfoResp> request = new CyanRequest<UserInfoResp>("https://changyan.sohu.com/api/2/user/info", params,
                RequestType.GET) {};

        HttpExcuter<UserInfoResp> excuter = new HttpExcuter<UserInfoResp>(
                request, listener);
        excuter.execute();
    }

    /*
    * 获取用户曾经评论过的评论
    * */
    public void getUserComments(final int pageNo, final int pageSize, final CyanRequestListener<UserCommentResp> cyanRequestListener) throws CyanException {

        // With no login, only a toast is shown and cyanRequestListener is never called.
        if(accessToken == null){
            Toast.makeText(context, "您还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id is resolved first, from the cache or the network. The comments request then
        // goes out by user_id, without an access token.
        getUserInfo(new CyanRequestListener<UserInfoResp>() {
            @Override
            public void onRequestSucceeded(UserInfoResp data) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", CyanSdk.getAppId(context));
                params.put("user_id",data.user_id+"");
                params.put("page_no",String.valueOf(pageNo));
                params.put("page_size",String.valueOf(pageSize));

                CyanRequest<UserCommentResp> request = new CyanRequest<UserCommentResp>("http://changyan.sohu.com/api/2/user/comments", params,
                        RequestType.GET) {};

                HttpExcuter<UserCommentResp> excuter = new HttpExcuter<UserCommentResp>(
                        request, cyanRequestListener);
                excuter.execute();
            }

            @Override
            public void onRequestFailed(CyanException e) {
                cyanRequestListener.onRequestFailed(e);
            }
        });

    }

    /*
    * 获取用户最新的回帖
    * */
    public void getUserNewReply(int pageNo, int pageSize, CyanRequestListener<UserReplyResp> listener) throws CyanException {

        // With no login, only a toast is shown and the listener is never called. Unlike
        // getUserComments, this call identifies the user by access token instead of by user id.
        if(accessToken == null){
            Toast.makeText(context, "您还未登录", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        params.put("access_token", accessToken.access_token);
        params.put("page_no",String.valueOf(pageNo));
        params.put("page_size",String.valueOf(pageSize));

        CyanRequest<UserReplyResp> request = new CyanRequest<UserReplyResp>("https://changyan.sohu.com/api/2/user/replies", params,
                RequestType.GET) {};

        HttpExcuter<UserReplyResp> excuter = new HttpExcuter<UserReplyResp>(
                request, listener);
        excuter.execute();
    }


    /**
     * 注销并且推送服务退订用户
     *
     * */
    public void logOut() throws CyanException {

        // With a token, the user id is resolved first so that push can be unsubscribed, and then
        // state, saved token and cookies are cleared. Cookie clearing removes every WebView cookie
        // of the app, not only those of this SDK.
        if (accessToken != null) {
            getUserInfo(new CyanRequestListener<UserInfoResp>() {
                @Override
                public void onRequestSucceeded(UserInfoResp data) {
                    // 退出登录，退订推送，清除cookie，清除用户信息
                    PushManager
                            .unsubscribe(CyanSdk.this.context, data.user_id + "");
                    CyanSdk.this.userInfo = null;
                    CyanSdk.this.accessToken = null;
                    SharedPreferences token = CyanSdk.this.context
                            .getSharedPreferences("accesstoken", Context.MODE_PRIVATE);
                    if (token.contains("access_token")) {
                        Editor editor = token.edit();
                        editor.clear();
                        editor.commit();
                    }
                    // startSync, removeAllCookie and then sync, so the removal is pushed through
                    // CookieSyncManager.
                    cookieSyncManager.startSync();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    cookieSyncManager.sync();
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    // Nulling the token before calling logOut again makes that call take the else
                    // branch. There, state and cookies are cleared without any push unsubscribe.
                    CyanSdk.this.accessToken = null;
                    try {
                        CyanSdk.this.logOut();
                    } catch (CyanException ce) {
                        ce.printStackTrace();
                    }
                }
            });
        } else {
            // 退出登录，清除cookie，清除用户信息
            userInfo = null;
            accessToken = null;
            // The mode argument 0 equals Context.MODE_PRIVATE, so this opens the same preferences
            // file used elsewhere.
            SharedPreferences token = this.context.getSharedPreferences(
                    "accesstoken", 0);
            if (token.contains("access_token")) {
                Editor editor = token.edit();
                editor.clear();
                editor.commit();
            }
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieSyncManager.sync();
        }

    }

    public void shareComment(final Long topicId , final int platFormId , final Long commentId,
                                  final CyanRequestListener<CommentShareResp> listener) throws CyanException {

        // Throws CE_NOT_LOGIN synchronously when not logged in. The ids are boxed Long, so a null
        // id is sent as the text "null".
        if(accessToken == null){
            throw new CyanException("您还未登录", CyanException.CE_NOT_LOGIN);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", CyanSdk.getAppId(context));
        params.put("access_token", accessToken.access_token);
        params.put("platform_id", String.valueOf(platFormId));
        params.put("comment_id",String.valueOf(commentId));
        params.put("topic_id",String.valueOf(topicId));

        CyanRequest<CommentShareResp> request = new CyanRequest<CommentShareResp>("https://changyan.sohu.com/api/2/comment/share", params,
                RequestType.GET) {};

        HttpExcuter<CommentShareResp> excuter = new HttpExcuter<CommentShareResp>(
                request, listener);
        excuter.execute();

    }


    /**
     * 获取评论列表项底部工具条布局
     *
     * @return 底部工具条布局LinearLayout
     */
    private LinearLayout getToolBar(Activity activity, String topicSourceId,
                                    String topicTitle, String topicUrl) {

        // Puts a text button and a comment button group into a ToolBarLayout, then passes the
        // topic data to toolbarll.init. Unlike getCommentBtn, this method starts no loadTopic of
        // its own.
        ToolBarLayout toolbarll = new ToolBarLayout(activity);

        TextButton textBtn = new TextButton(activity);
        toolbarll.addView(textBtn);

        // 构造评论按钮
        RelativeLayout buttonGroup;

        buttonGroup = new RelativeLayout(activity);
        // The group is given plain ViewGroup.LayoutParams, sized to wrap its content.
        LayoutParams params2 = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonGroup.setLayoutParams(params2);

        final CommentBtn commentBtn = new CommentBtn(activity, topicSourceId,
                topicTitle);
        final CountView countText = new CountView(activity);
        commentBtn.addView(countText);

        buttonGroup.addView(commentBtn);
        toolbarll.addView(buttonGroup);

        toolbarll.init(topicSourceId, topicUrl, topicTitle);
        return toolbarll;
    }

    public void editComment(Context context, long topicId, long replyId, String replyNick) {

        // Opens the post screen for the given topic. The reply id and nickname are passed as
        // extras under the keys shown.
        Intent intent = new Intent(context, CyanPostCommentActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("reply_id", replyId);
        intent.putExtra("reply_nick", replyNick);
        context.startActivity(intent);
    }

    public enum CommentActionType {

        /**
         * Each constant's number is what commentAction sends as action_type.
         */
        DING(1), CAI(2);

        private int val;

        private CommentActionType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    /**
     * Called once, from getInstance, under the class lock. Without a registered config it only
     * logs, and every icon stays null. Each bitmap is decoded and then replaced by the result of
     * ImageUtil.setBitmapColor, using the colour from config.ui.
     */
    private static void initPicResource(Context context) {
        if (CyanSdk.config == null) {
            Log.e("cyan", "didn't register sdk config");
        } else {
            CyanSdk.ico01 = BitmapFactory.decodeStream(readPicture(context, "ico01.png"));
            CyanSdk.ico01 = ImageUtil.setBitmapColor(CyanSdk.ico01,CyanSdk.config.ui.toolbar_btn);
            CyanSdk.ico03 = BitmapFactory.decodeStream(readPicture(context, "ico03.png"));
            CyanSdk.ico03 = ImageUtil.setBitmapColor(CyanSdk.ico03,CyanSdk.config.ui.toolbar_btn);
            CyanSdk.ico05 = BitmapFactory.decodeStream(readPicture(context, "ico05.png"));
            CyanSdk.ico05 = ImageUtil.setBitmapColor(CyanSdk.ico05,CyanSdk.config.ui.toolbar_btn);
            CyanSdk.ico07 = BitmapFactory.decodeStream(readPicture(context, "ico07.png"));
            CyanSdk.ico07 = ImageUtil.setBitmapColor(CyanSdk.ico07,CyanSdk.config.ui.toolbar_btn);
            CyanSdk.ico09 = BitmapFactory.decodeStream(readPicture(context, "ico09.png"));
            CyanSdk.ico09 = ImageUtil.setBitmapColor(CyanSdk.ico09,CyanSdk.config.ui.toolbar_btn);
            CyanSdk.ico11 = BitmapFactory.decodeStream(readPicture(context, "ico11.png"));
            CyanSdk.ico11 = ImageUtil.setBitmapColor(CyanSdk.ico11,CyanSdk.config.ui.toolbar_btn);
            CyanSdk.ico23 = BitmapFactory.decodeStream(readPicture(context, "ico23.png"));
            CyanSdk.ico24 = BitmapFactory.decodeStream(readPicture(context, "ico24.png"));
            CyanSdk.ico32 = BitmapFactory.decodeStream(readPicture(context, "ico32.png"));
            CyanSdk.ico32 = ImageUtil.setBitmapColor(CyanSdk.ico32,CyanSdk.config.ui.toolbar_btn);
            CyanSdk.ico33 = BitmapFactory.decodeStream(readPicture(context, "ico33.png"));
            CyanSdk.ico33 = ImageUtil.setBitmapColor(CyanSdk.ico33,CyanSdk.config.ui.toolbar_btn);
            CyanSdk.ico37 = BitmapFactory.decodeStream(readPicture(context, "ico37.png"));
            CyanSdk.ico37 = ImageUtil.setBitmapColor(CyanSdk.ico37,CyanSdk.config.ui.toolbar_btn);

            // PictureDrawable.createFromStream is the static Drawable.createFromStream, so the
            // type of the returned Drawable is decided by that method, not by PictureDrawable.
            CyanSdk.ico14 = PictureDrawable.createFromStream(readPicture(context, "ico14.png"), "ico14");
            CyanSdk.ico16 = PictureDrawable.createFromStream(readPicture(context, "ico16.png"), "ico16");
            CyanSdk.ico18 = PictureDrawable.createFromStream(readPicture(context, "ico18.png"), "ico18");
            CyanSdk.ico19 = PictureDrawable.createFromStream(readPicture(context, "ico19.png"), "ico19");
            CyanSdk.ico20 = BitmapFactory.decodeStream(readPicture(context, "ico20.png"));
            CyanSdk.ico20 = ImageUtil.setBitmapColor(CyanSdk.ico20,CyanSdk.config.ui.before_clk);
            CyanSdk.ico21 = BitmapFactory.decodeStream(readPicture(context, "ico21.png"));
            CyanSdk.ico21 = ImageUtil.setBitmapColor(CyanSdk.ico21,CyanSdk.config.ui.after_clk);
            CyanSdk.ico22 = PictureDrawable.createFromStream(readPicture(context, "ico22.png"), "ico22");
            CyanSdk.ico27 = PictureDrawable.createFromStream(readPicture(context, "ico27.png"), "ico27");
            CyanSdk.ico28 = PictureDrawable.createFromStream(readPicture(context, "ico28.png"), "ico28");
            CyanSdk.ico29 = PictureDrawable.createFromStream(readPicture(context, "ico29.png"), "ico29");
            CyanSdk.ico30 = PictureDrawable.createFromStream(readPicture(context, "ico30.png"), "ico30");
            // The custom SSO icon is loaded only when its asset name is non-blank. Otherwise ico31
            // stays null.
            if (StringUtil.isNotBlank(config.login.SSO_Assets_ICon)) {
                CyanSdk.ico31 = PictureDrawable.createFromStream(readPicture(context, config.login.SSO_Assets_ICon), config.login.SSO_Assets_ICon);
            }
        }

    }

    /**
     * Reads the whole asset into memory in 4096-byte chunks and returns it as a
     * ByteArrayInputStream. On IOException, such as a missing asset, the stack trace is printed
     * and null is returned, and callers pass that null straight to their decoders.
     */
    private static InputStream readPicture(Context context, String fileName) {
        InputStream inputStream;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream assetStream = am.open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = assetStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Copying to memory lets the asset stream be closed in the finally block before
                // the caller decodes the bytes.
                inputStream = new ByteArrayInputStream(out.toByteArray());
            } finally {
                assetStream.close();
            }
        } catch (IOException e) {
            inputStream = null;
            e.printStackTrace();
        }
        return inputStream;
    }
}
