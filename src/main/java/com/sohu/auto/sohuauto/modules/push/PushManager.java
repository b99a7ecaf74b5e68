/*
 * Sends push-service work to one of three providers, re-checking the device OS on each call:
 * Xiaomi push on MIUI, Huawei HMS on EMUI while enabled, and Umeng otherwise. One process-wide
 * instance holds the application context, the Umeng agent and the Huawei client. register() must
 * run first, because it is the only place those two fields are set, and the Umeng token, tag and
 * enable calls go through the stored agent. Car and city data become prefixed tags that replace
 * earlier tags of the same kind. Tag lists are read back and posted as PushTagsEvent on EventBus,
 * and showNotification posts a local notification that opens MainActivity.
 */
package com.sohu.auto.sohuauto.modules.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.modules.searchcar.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.sohuauto.utils.OSUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推送消息管理
 */

public class PushManager implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile PushManager mInstance = null;
    /**
     * Seeded from uptime when the class loads; showNotification takes the next value for each
     * notification it posts.
     */
    private static final AtomicInteger sNotificationId = new AtomicInteger((int) SystemClock.uptimeMillis());
    /**
     * Always the application context (see getInstance), so the singleton keeps no Activity alive.
     */
    private Context mContext;
    /**
     * Set only by the Umeng branch of register() and null on MIUI or HMS devices, which is why
     * unregister, enableUmengPush and onAppStart test it first.
     */
    private PushAgent mUMengPushAgent;
    /**
     * Built and connected by register() on EMUI, with this object receiving its connection
     * callbacks.
     */
    private HuaweiApiClient mHuaweiApiClient;

    /**
     * Read only by register(), so openHMS(false) must come before register() to send EMUI devices
     * to Umeng.
     */
    private boolean openHMS = true;


    private PushManager(Context context) {
        this.mContext = context;
    }

    /**
     * The unlocked test skips the lock once the instance exists, and the test inside the lock
     * keeps two threads that both saw null from each creating one. The context passed in later
     * calls is ignored.
     */
    public static PushManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PushManager.class) {
                if (mInstance == null) {
                    mInstance = new PushManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 向推送服务注册，获得token
     */
    public void register() {
        // Each call sets up exactly one provider: MIUI is checked before EMUI, and EMUI uses HMS
        // only while openHMS is true.
        if (OSUtils.isMIUI(mContext)) {
            Debug.i(PushManager.class, "Xiaomi push start registering");
            MiPushClient.registerPush(mContext, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
            Debug.d("======MIPush", "regID" + MiPushClient.getRegId(mContext.getApplicationContext()));
        } else if (openHMS && OSUtils.isEMUI()) {
            Debug.i(PushManager.class, "HuaWei push start connecting");
            // The token is not requested here but in onConnected, once the client reports a
            // connection.
            mHuaweiApiClient = new HuaweiApiClient.Builder(mContext)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            mHuaweiApiClient.connect();
        } else {
            Debug.i(PushManager.class, "Umeng push start registering");
            mUMengPushAgent = PushAgent.getInstance(mContext);

            //应用启动时，给PushAgent对象设置一个自定义处理消息的类。用于自定义处理收到的通知消息。
            mUMengPushAgent.setNotificationClickHandler(new UMNotificationClickHandler());
            //设置通知栏显示数目(0为显示全部)
            mUMengPushAgent.setDisplayNotificationNumber(0);

            // The result arrives later in this callback, and the device token is only logged here;
            // getToken reads it back from the agent.
            mUMengPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    Debug.i(PushManager.class, "UMengPushToken: " + deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                    Debug.d("UMengPushToken", s + "," + s1);

                }
            });
        }
    }

    /**
     * 打开华为推送
     */
    public void openHMS(boolean open) {
        openHMS = open;
    }

    /**
     * 获取Token
     */
    public String getToken() {
        // On EMUI nothing is assigned, so the caller gets this initial value while the Huawei
        // token request runs on its own.
        String result = "";
        if (OSUtils.isMIUI(mContext)) {
            result = MiPushClient.getRegId(mContext.getApplicationContext());

        } else if (OSUtils.isEMUI()) {
            getHuaweiToken();

        } else {
            // Relies on register() having taken the Umeng branch, since that is where
            // mUMengPushAgent is assigned.
            result = mUMengPushAgent.getRegistrationId();
        }
        return result;
    }

    private void getHuaweiToken() {
        // Needs a connected mHuaweiApiClient, which is why onConnected calls this; the result is
        // delivered later to the callback.
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(mHuaweiApiClient);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult tokenResult) {
            }
        });
    }

    /**
     * 设置用户Id
     */
    public void setUserID(String userID) {
        // A null or empty id is ignored entirely, including the save below.
        if (!TextUtils.isEmpty(userID)) {
            if (OSUtils.isMIUI(mContext)) {
                MiPushClient.setUserAccount(mContext, userID, "PushTypeUserID");
                Debug.d("=======MIPush-alias", "" + MiPushClient.getAllAlias(mContext.getApplicationContext()));
            } else {
                // Calls PushAgent.getInstance directly instead of using the stored field, so this
                // works even when register() did not take the Umeng branch.
                PushAgent.getInstance(mContext).addAlias(userID, "PushTypeUserID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        if (b) {
                            Debug.d("UMengPush", "add Alias success message" + s);
                        } else {
                            Debug.d("UMengPush", "add Alias fail message" + s);
                        }
                    }
                });
            }
            // Saved so that removeUserID can unbind the same id later. The save happens before the
            // Umeng alias result arrives, whatever that result is.
            SharedPreferencesUtils.savePushUserId(mContext, userID);
        }
    }

    /**
     * 移除用户
     */
    public void removeUserID() {
        // Reads the id saved by setUserID; when none was saved, nothing is unbound.
        String userID = SharedPreferencesUtils.getPushUserId(mContext);
        if (!TextUtils.isEmpty(userID)) {
            if (OSUtils.isMIUI(mContext)) {
                MiPushClient.unsetUserAccount(mContext, userID, "PushTypeUserID");
            } else {
                // Exceptions thrown while starting the Umeng delete are printed and not passed to
                // the caller.
                try {
                    PushAgent.getInstance(mContext).deleteAlias(userID, "PushTypeUserID", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            if (b) {
                                Debug.d("UMengPush", "remove Alias success message" + s);
                            } else {
                                Debug.d("UMengPush", "remove Alias fail message" + s);
                            }
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据Car信息设置Tags
     */
    public void subscribeByCarsInfo(List<Car> carList) {
        // Tags are collected per kind so that each kind replaces only its own earlier tags. For
        // example, a car with modelId 123, lpn "X1" and rootBrandId 7 gives "m123", "lX1" and
        // "b7".
        List<String> modelTag = new ArrayList<String>();
        List<String> brandTag = new ArrayList<String>();
        List<String> carNoTag = new ArrayList<String>();

        // A null list changes nothing. An empty list still runs the replacement below with empty
        // arrays, which clears existing tags of all three kinds.
        if (carList != null) {
            for (Car bean : carList) {
                if (bean.modelId != null && bean.modelId != 0) {
                    modelTag.add("m" + bean.modelId);
                }
                if (!TextUtils.isEmpty(bean.lpn)) {
                    carNoTag.add("l" + bean.lpn);
                }
                if (bean.rootBrandId != null && bean.rootBrandId != 0) {
                    brandTag.add("b" + bean.rootBrandId);
                }
            }

            if (OSUtils.isMIUI(mContext)) {
                addMiPushTag("PushTypeModel", modelTag.toArray(new String[modelTag.size()]));
                addMiPushTag("PushTypeBrand", brandTag.toArray(new String[brandTag.size()]));
                addMiPushTag("PushTypeLPN", carNoTag.toArray(new String[carNoTag.size()]));
            } else {
                addUMengTag("PushTypeModel", modelTag.toArray(new String[modelTag.size()]));
                addUMengTag("PushTypeBrand", brandTag.toArray(new String[brandTag.size()]));
                addUMengTag("PushTypeLPN", carNoTag.toArray(new String[carNoTag.size()]));
            }
        }
    }

    /**
     * 设置城市Tag
     */
    public void setCityCode(String tag) {
        if (OSUtils.isMIUI(mContext)) {
            // The argument is not checked, so "c" is put in front of whatever string is passed,
            // and the add method drops earlier city tags first.
            addMiPushTag("PushTypeLocation", "c" + tag);
        } else {
            addUMengTag("PushTypeLocation", "c" + tag);
        }
    }

    /**
     * 获取Tag
     */
    public void getTags() {
        // Nothing is returned; the tags arrive later as a PushTagsEvent on EventBus.
        if (OSUtils.isMIUI(mContext)) {
            getMiTags();
        } else {
            getUMengTags();
        }
    }


    /**
     * Maps a tag kind to the leading text its tags carry, which the add methods use to find tags
     * to remove. An unknown kind maps to "undefined".
     */
    @NonNull
    private String getTagPrefix(String tagKey) {
        String appendStr;
        if (tagKey.equals("PushTypeLPN")) {
            appendStr = "l";
        } else if (tagKey.equals("PushTypeModel")) {
            appendStr = "m";
        } else if (tagKey.equals("PushTypeBrand")) {
            appendStr = "b";
        } else if (tagKey.equals("PushTypeLocation")) {
            appendStr = "c";
        } else {
            appendStr = "undefined";
        }
        return appendStr;
    }

    /**
     * 小米推送－添加标签
     * 先去除之前添加的同类型标签，然后再重新添加不同的标签，
     */
    private void addMiPushTag(String tagKey, String... tags) {

        final String appendStr = getTagPrefix(tagKey);

        // Matching is by prefix only, so any topic starting with that letter counts as this kind.
        // Example: topics ["m12", "b5"], key PushTypeModel, tags ["m34"]: "m12" is unsubscribed,
        // "b5" is kept and "m34" is subscribed.
        List<String> tagsHaveAdded = MiPushClient.getAllTopic(mContext.getApplicationContext());
        for (String temp : tagsHaveAdded) {
            if (temp.startsWith(appendStr)) {
                MiPushClient.unsubscribe(mContext, temp, tagKey);
            }
        }
        for (String tag : tags) {
            MiPushClient.subscribe(mContext, tag, tagKey);
        }

        Debug.d("=======MIPush-tags", "" + MiPushClient.getAllTopic(mContext.getApplicationContext()));
    }

    private void getMiTags() {
        final List<String> tags = new ArrayList<>();

        // The topic read runs on an io thread, and the event is posted from the main thread
        // because of observeOn.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                tags.addAll(MiPushClient.getAllTopic(mContext.getApplicationContext()));
                subscriber.onNext(tags);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<String> strings) {
                        // Both providers deliver tags in the same event type, so subscribers need
                        // not know which one is active.
                        PushTagsEvent event = new PushTagsEvent(strings);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 友盟推送－添加标签
     * 先去除之前添加的同类型标签，然后再重新添加不同的标签，
     */
    private void addUMengTag(final String tagKey, final String... tags) {

        final String appendStr = getTagPrefix(tagKey);
        // Relies on mUMengPushAgent, which only the Umeng branch of register() sets. If reading
        // the current tags fails, neither the delete nor the add runs, so the existing tags stay.
        mUMengPushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean b, List result) {
                if (b) {
                    final List<String> tagsWaitToRemove = new ArrayList<String>();
                    List<String> tagsHaveAdded = result;
                    for (String temp : tagsHaveAdded) {
                        if (temp.startsWith(appendStr)) {
                            tagsWaitToRemove.add(temp);
                        }
                    }
                    if (tagsWaitToRemove != null && tagsWaitToRemove.size() != 0) {
                        mUMengPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result o) {

                            }
                        }, tagsWaitToRemove.toArray(new String[tagsWaitToRemove.size()]));
                    }

                    // The add is sent right after the delete request, without waiting for its
                    // callback, and both results are ignored.
                    mUMengPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean b, ITagManager.Result result) {
                        }
                    }, tags);
                }
            }
        });
    }

    private void getUMengTags() {
        mUMengPushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean b, List list) {
                // Only a successful read posts an event; on failure, subscribers get nothing.
                if (b) {
                    PushTagsEvent event = new PushTagsEvent(list);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    private void addHuaweiTag() {

    }

    private void getHuaweiTags() {

    }

    private void delHuaweiTags() {

    }

    /**
     * 注销push服务
     */
    public void unregister() {
        // On non-MIUI devices only Umeng is disabled, and only if register() created the agent.
        if (OSUtils.isMIUI(mContext)) {
            MiPushClient.unregisterPush(mContext);
        } else {
            if (mUMengPushAgent != null) {
                mUMengPushAgent.disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                    }
                });
            }
        }
    }

    /**
     * 启动友盟PUSH服务
     */
    public void enableUmengPush() {
        // Turns a disabled Umeng agent back on; does nothing when register() did not take the
        // Umeng branch.
        if (mUMengPushAgent != null) {
            mUMengPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
    }

    /**
     * 统计应用启动数据
     */
    public void onAppStart() {
        if (mUMengPushAgent != null) {
            mUMengPushAgent.onAppStart();
        }

    }

    /**
     * 显示通知
     */
    public static void showNotification(Context context, @NonNull String message) {
        // 点击的意图ACTION是跳转到Intent
        Intent resultIntent = new Intent(context, MainActivity.class)
                .putExtra("EXTRA_IS_FROM_NOTIFICATION", true)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // A request code taken from uptime keeps notifications posted in different milliseconds
        // from sharing one PendingIntent, which FLAG_UPDATE_CURRENT would otherwise update in
        // place.
        int requestCode = (int)SystemClock.uptimeMillis();
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification when it is tapped. SINGLE_TOP on the intent reuses
        // a MainActivity already on top, and the extra tells it that the launch came from a
        // notification.
        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setTicker(message)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(resultPendingIntent)
                .build();

        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
            // The id comes from a process-wide counter, so each call gets its own id. A repeated id
            // makes the new notification replace the one already shown with that id.
            nm.notify(sNotificationId.incrementAndGet(), notification);
    }

    /**
     * HMS Callback start
     **/
    @Override
    public void onConnected() {
        Debug.i(PushManager.class, "hms push onConnected..." + mHuaweiApiClient.isConnected());

        // Runs after the connect() started in register() succeeds, the first point at which the
        // token can be requested.
        getHuaweiToken();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Debug.i(PushManager.class, "hms push onConnectionSuspended, cause :" + i + ",isConnected : " + mHuaweiApiClient.isConnected());
    }
    /** HMS Callback end **/

    /**
     * HMS Callback start
     **/
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the error code; no other provider is tried.
        Debug.i(PushManager.class, "onConnectionFailed, error code:" + connectionResult.getErrorCode());
    }
    /** HMS Callback end **/
}
