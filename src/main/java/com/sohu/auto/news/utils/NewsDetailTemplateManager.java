/*
 * Keeps the news-detail template in a JSON file and refreshes it from NewsAPI on a two-hour
 * schedule, publishing each loaded or fetched template to java.util.Observable observers. init
 * reads the last sync time from SharedPreferences. If a sync happened before and the device is
 * offline, or that sync is under two hours old, init loads the cached file on a background thread.
 * Whenever the device is not offline-with-an-earlier-sync, init starts a Timer whose first run
 * waits out the rest of the two-hour window. Each successful fetch rewrites the file and the sync
 * time, and StopUpdateTemplate cancels the timer so a later init can start a new one.
 */
package com.sohu.auto.news.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.FileUtils;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.SharedPreferencesUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.news.entity.news.NewsDetailTemplate;
import com.sohu.auto.news.net.NewsAPI;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailTemplateManager extends Observable {

    private static NewsDetailTemplateManager instance;
    private static final String TAG = NewsDetailTemplateManager.class.getSimpleName();

    /**
     * 2 h = 7,200,000 ms, used both as the freshness limit and as the Timer period.
     */
    private static final int UPDATE_TEMPLATE_TIME = 2 * 60 * 60 * 1000; // 2小时更新一次
    private long lastUpdateTime;
    private Timer updateTemplateTimer; // 定时更新
    private Context context;
    private String newsDetailTemplatePath;


    private NewsDetailTemplateManager(Context context) {
        this.context = context;
        newsDetailTemplatePath = context.getFilesDir().getPath() + "newsDetailTemplate.txt";
    }

    /**
     * 获取单例
     */
    public static NewsDetailTemplateManager getInstance(Context context) {
        // Always takes the lock. The first caller's context is kept, and contexts passed later are
        // ignored.
        synchronized (NewsDetailTemplateManager.class) {
            if (instance == null) {
                instance = new NewsDetailTemplateManager(context);
            }
        }

        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        lastUpdateTime = SharedPreferencesUtils.getLastSyncNewsDetailTemplateTime(context);
        //网络不可用则同步本地
        if (!DeviceInfo.isNetworkAvailable(context) && (lastUpdateTime > 0)) {
            LogUtils.d("test", "network is not avaliable load from local");
            getNewsDetailTemplateFromLocal()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            newsDetailTemplate -> {
                                // setChanged is required, otherwise java.util.Observable's
                                // notifyObservers skips delivery.
                                setChanged();
                                notifyObservers(newsDetailTemplate);
                            }, throwable -> {                                //读取失败，返回初始值
                                // A missing or unreadable cache resets the stored sync time to 0,
                                // so the next init treats it as never synced and fetches
                                // immediately.
                                SharedPreferencesUtils.setLastSyncNewsDetailTemplateTime(context,0);
                                lastUpdateTime=0;
                            }
                    );

        } else {
            //加载本地有效的缓存
            if (localTemplateIsValid(lastUpdateTime)) {
                LogUtils.d("test", "load from local");
                getNewsDetailTemplateFromLocal()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                newsDetailTemplate -> {
                                    setChanged();
                                    notifyObservers(newsDetailTemplate);
                                }, throwable -> {                                //读取失败，返回初始值
                                    SharedPreferencesUtils.setLastSyncNewsDetailTemplateTime(context,0);
                                    lastUpdateTime=0;
                                }
                        );
            }

            // Guarded so that repeated init calls keep one timer. A never-synced or expired state
            // gives a delay of 0, so the first fetch runs at once.
            if (updateTemplateTimer == null) {
                updateTemplateTimer = new Timer();
                long nextUpdateTime = nextUpdateTemplateTime(lastUpdateTime);
                updateTemplateTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer gets a fresh wrapper TimerTask each time because a TimerTask
                        // instance may be scheduled only once. updateTemplateTask itself is only
                        // run, so it can be reused after StopUpdateTemplate.
                        updateTemplateTask.run();
                    }
                }, nextUpdateTime, UPDATE_TEMPLATE_TIME);
            }
        }

    }

    /**
     * 停止后台更新模板
     */
    public void StopUpdateTemplate() {
        if (updateTemplateTimer != null) {
            updateTemplateTimer.cancel();
            updateTemplateTimer = null;
        }
    }


    private rx.Observable<NewsDetailTemplate> getNewsDetailTemplateFromLocal() {

        return rx.Observable.create(subscriber -> {
            try {
                NewsDetailTemplate newsDetailTemplate = loadLocalTemplate();
                // An empty file and a parse failure both come back as null from loadLocalTemplate
                // and become onError here.
                if (newsDetailTemplate == null) {
                    subscriber.onError(new Throwable("load localTemplate is fail!"));
                } else {
                    subscriber.onNext(newsDetailTemplate);
                    subscriber.onCompleted();
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * 更新本地缓存文件
     */
    private void updateLocalTemplate(NewsDetailTemplate newsDetailTemplate) {
        if (newsDetailTemplate != null) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(newsDetailTemplate);
                FileUtils.writeStringToFile(json, newsDetailTemplatePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private NewsDetailTemplate loadLocalTemplate() {
        NewsDetailTemplate template = null;
        try {
            String json = FileUtils.readFileToString(newsDetailTemplatePath);
            if (StringUtils.isEmpty(json)) {
                template = null;
            } else {
                Gson gson = new Gson();
                template = gson.fromJson(json, new TypeToken<NewsDetailTemplate>() {
                }.getType());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            template = null;
        }

        return template;
    }


    private boolean localTemplateIsValid(long templateLastUpdateTime) {
        //模板是否已过期
        return nextUpdateTemplateTime(templateLastUpdateTime) > 0;
    }

    /**
     * 更新模板的定时器
     */
    TimerTask updateTemplateTask = new TimerTask() {
        @Override
        public void run() {
            // Starts on the Timer thread. Because observeOn comes before map, the file write and
            // the preference update run on the main thread.
            NewsAPI.getInstance(NewsAPI.NewsApi.class).getNewsDetailTemplate()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(response -> response.body())
                    .filter(template -> template != null)
                    .map(template -> {
                        updateLocalTemplate(template); // 更新本地缓存，缓存正确性在loadLocalTemplate时校验
                        // Stored as wall-clock milliseconds; nextUpdateTemplateTime measures
                        // elapsed time against this value.
                        SharedPreferencesUtils.setLastSyncNewsDetailTemplateTime(context, System.currentTimeMillis());
                        return template;
                    })
                    .subscribe(newsDetailTemplate -> {
                                setChanged();
                                notifyObservers(newsDetailTemplate);
                            }, throwable -> {
                                // Network or parse errors are only logged. The cache and sync time
                                // stay as they were, and the timer tries again next period.
                                LogUtils.e(TAG, throwable.getMessage());
                            }
                    );

        }
    };

    /**
     * 根据上次更新时间lastUpdateTime,计算下次更新时间
     */
    private long nextUpdateTemplateTime(long lastUpdateTime) {
        // Example: a sync 30 min ago gives time 1,800,000 and delay 7,200,000 − 1,800,000 =
        // 5,400,000 ms. A sync 3 h ago, or none at all, gives 0, meaning run now.
        long nextUpdateTime = 0;
        if (lastUpdateTime > 0) { // 至少同步成功过一次
            long currentTime = System.currentTimeMillis(); //获取当前时间
            long time = currentTime - lastUpdateTime;
            if (time > UPDATE_TEMPLATE_TIME) {
                nextUpdateTime = 0;
            } else {
                nextUpdateTime = UPDATE_TEMPLATE_TIME - time;
            }

        }

        return nextUpdateTime;
    }
}
