/*
 * Keeps the HTML template for news article pages as a process-wide Observable singleton, caches it
 * as Gson JSON in a file under the app files directory, and refreshes it from the network every
 * two hours. init() reads the last sync time from shared preferences and, when a usable cached
 * copy exists, loads it on an IO thread and notifies observers with it on the main thread. In the
 * online (or never-synced) branch init also starts a Timer whose fetch rewrites the template,
 * writes the file and sync time, then notifies observers. StopUpdateTemplate cancels that timer so
 * a later init can schedule a new one.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.entities.news.NewsDetailTemplate;
import com.sohu.auto.base.utils.FileUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.net.service.NewsService;

import java.util.Calendar;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailTemplateManager extends Observable {
    /**
     * Created once by getInstance; the Context passed on that first call is the one kept for all
     * later work.
     */
    private static NewsDetailTemplateManager instance;
    static final String TAG = NewsDetailTemplateManager.class.getSimpleName();
    Context context;
    NewsService.Api mApi;
    private long lastUpdateTime;
    private Timer updateTemplateTimer;
    /**
     * Two hours in milliseconds (7,200,000), used both as the cache lifetime and as the timer
     * period.
     */
    private final static int UPDATE_TEMPLATE_TIME = 2 * 60 * 60 * 1000;
    /**
     * Same path for writing in updateLocalTemplate and reading in loadLocalTemplate.
     */
    private String newsDetailTemplatePath;
    /**
     * Runs on the Timer thread; the request itself is moved to an IO thread, and everything after
     * observeOn, including the DOM rewrite and the file write, runs on the main thread.
     */
    TimerTask updateTemplateTask = new TimerTask() {
        @Override
        public void run() {
            mApi.getNewsDetailTemplate()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(newsDetailTemplateResponse -> newsDetailTemplateResponse.body())
                    .filter(newsDetailTemplate -> {
                        // Make the column name in the article open the column page inside the app
                        Document document = DomUtils.string2Dom(newsDetailTemplate.getArticleTemplate());
                        DomUtils.setAttribute(document, "column-name", "onclick",
                                "javascript:android.toColumnActivity({{column_id}});");

                        // The edited DOM is serialized back to text and replaces the article
                        // template only if the result is non-empty.
                        String newTemplate = DomUtils.dom2String(document);
                        boolean isTemplateValid = true;

                        // An empty result makes the filter drop the item, so the file, the sync
                        // time and the observers keep the previous template.
                        if (StringUtils.isEmpty(newTemplate)) {
                            isTemplateValid = false;
                        }

                        if (isTemplateValid) {
                            newsDetailTemplate.setArticleTemplate(newTemplate);
                        } else {
                            Debug.e(TAG, "newTemplate is null!");
                        }

                        return isTemplateValid;
                    })
                    .map(newsDetailTemplate -> {
                        updateLocalTemplate(newsDetailTemplate);
                        // This stored time is what init and nextUpdateTemplateTime later compare
                        // with the clock to decide whether the cache is still fresh.
                        SharedPreferencesUtils.setLastSyncNewsDetailTemplateTime(context, System.currentTimeMillis());
                        return newsDetailTemplate;
                    })
                    .subscribe(newsDetailTemplate -> {
                        // Observable.notifyObservers does nothing unless the changed flag is set
                        // first; it clears the flag afterwards.
                        setChanged();
                        notifyObservers(newsDetailTemplate);
                    }, throwable -> {
                        // Failures are only logged; the timer still fires again one period later.
                        Debug.e(TAG, throwable.getMessage());
                    });
        }
    };

    public static NewsDetailTemplateManager getInstance(Context context) {
        // Locking on the class keeps two threads from each creating an instance on the first call.
        synchronized (NewsDetailTemplateManager.class) {
            if (instance == null)
                instance = new NewsDetailTemplateManager(context);
        }

        return instance;
    }

    private NewsDetailTemplateManager(Context c) {
        this.context = c;
        newsDetailTemplatePath = context.getFilesDir().getPath() + "newsDetailTemplate.txt";
        mApi = new NewsService().getNewsApi();
    }

    public void init() {
        lastUpdateTime = SharedPreferencesUtils.getLastSyncNewsDetailTemplateTime(context);

        // Offline with a previous sync, the cache is used whatever its age, and no timer is
        // started in this branch.
        if (!NetStateUtil.isNetworkConnected(context) && lastUpdateTime > 0) {
            Debug.d("test", "network is not avaliable load from local");
            getNewsDetailTemplateFromLocal()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newsDetailTemplate -> {
                        setChanged();
                        notifyObservers(newsDetailTemplate);
                    }, err -> {
                        // Resetting to 0 makes the next init treat the cache as absent and fetch
                        // immediately.
                        SharedPreferencesUtils.setLastSyncNewsDetailTemplateTime(context, 0);
                        lastUpdateTime = 0;
                    });
        } else {
            // Example: last sync 30 minutes ago gives 5,400,000 ms left, so the cache is loaded
            // now and the timer first fires in 90 minutes; at 0 left the cache is skipped and the
            // fetch starts at once.
            if (localTemplateIsValid(lastUpdateTime)) {
                Debug.d("test", "load from local");
                getNewsDetailTemplateFromLocal()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(newsDetailTemplate -> {
                            setChanged();
                            notifyObservers(newsDetailTemplate);
                        }, (throwable -> {
                            // 模板文件损坏或无法读取
                            SharedPreferencesUtils.setLastSyncNewsDetailTemplateTime(context, 0);
                            lastUpdateTime = 0;
                        }));
            }

            // Guards against scheduling a second timer if init is called again without
            // StopUpdateTemplate.
            if (updateTemplateTimer == null) {
                updateTemplateTimer = new Timer();
                // A fresh wrapper is needed each time because java.util.Timer rejects a TimerTask
                // that was already scheduled, while updateTemplateTask is a single field instance.
                updateTemplateTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        updateTemplateTask.run();
                    }
                }, nextUpdateTemplateTime(lastUpdateTime), UPDATE_TEMPLATE_TIME);
            }

        }
    }


    /**
     * cancel discards the pending runs; clearing the field lets init create a new Timer.
     */
    public void StopUpdateTemplate() {
        if (updateTemplateTimer != null) {
            updateTemplateTimer.cancel();
            updateTemplateTimer = null;
        }
    }

    private rx.Observable<NewsDetailTemplate> getNewsDetailTemplateFromLocal() {
        // The file is read only when the observable is subscribed, so subscribeOn decides the
        // reading thread; a null load is turned into onError.
        rx.Observable<NewsDetailTemplate> observable = rx.Observable.create(new rx.Observable.OnSubscribe<NewsDetailTemplate>() {

            @Override
            public void call(Subscriber<? super NewsDetailTemplate> sub) {
                try {
                    NewsDetailTemplate newsDetailTemplate = loadLocalTemplate();
                    if (newsDetailTemplate == null) {
                        sub.onError(new Throwable("load localTemplate is fail!"));
                    } else {
                        sub.onNext(newsDetailTemplate);
                        sub.onCompleted();
                    }
                } catch (Exception e) {
                    sub.onError(e);
                }
            }
        });
        return observable;
    }

    /**
     * Overwrites the cache file with the JSON form of the template; null input is ignored and
     * write errors are printed and swallowed.
     */
    final void updateLocalTemplate(NewsDetailTemplate newsDetailTemplate) {
        if (newsDetailTemplate != null) {
            try {
                Gson gson = new Gson();
                String content = gson.toJson(newsDetailTemplate);
                FileUtils.writeStringToFile(content, newsDetailTemplatePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Never throws: empty content, a read failure or a parse failure all yield null.
     */
    private NewsDetailTemplate loadLocalTemplate() {
        NewsDetailTemplate newsDetailTemplate = null;
        try {
            String content = FileUtils.readFileToString(newsDetailTemplatePath);

            if (StringUtils.isEmpty(content)) {
                newsDetailTemplate = null;
            } else {
                Gson gson = new Gson();
                newsDetailTemplate = gson.fromJson(content, new TypeToken<NewsDetailTemplate>() {
                }.getType());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            newsDetailTemplate = null;
        }
        return newsDetailTemplate;
    }


    private boolean localTemplateIsValid(long lastUpdateTime) {
        // Valid means the last sync is still within the two-hour window.
        return nextUpdateTemplateTime(lastUpdateTime) > 0;
    }

    // Milliseconds left until the next update is due; 0 if it is due now or never synced
    private int nextUpdateTemplateTime(long lastUpdateTime) {
        int interval = 0;

        if (lastUpdateTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastUpdateTime);
            calendar.add(Calendar.MILLISECOND, UPDATE_TEMPLATE_TIME);
            long startTime = calendar.getTimeInMillis();
            // Example: synced at 10:00, now 11:15, due at 12:00, so 2,700,000 ms; at 12:30 the
            // difference is negative and max clamps it to 0.
            interval = Math.max(0, (int) (startTime - System.currentTimeMillis()));
        }

        return interval;
    }

}
