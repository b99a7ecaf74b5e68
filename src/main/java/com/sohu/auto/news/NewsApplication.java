package com.sohu.auto.news;

import android.content.Context;

import com.sohu.auto.news.db.NewsDBManager;
import com.sohu.auto.news.entity.news.NewsDetailTemplate;
import com.sohu.auto.news.event.UpdateNewsDetailTemplateEvent;
import com.sohu.auto.news.utils.NewsDetailTemplateManager;
import com.sohu.auto.news.utils.NewsReadStatusUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Observable;
import java.util.Observer;

/**
 * News module setup: opens the local favourites database, restores the read marks, loads and periodically updates the news detail template
 */
public class NewsApplication implements Observer {

    /**
     * The current news detail template, null until obtained
     */
    public static NewsDetailTemplate newsDetailTemplate;

    private static NewsApplication instance;

    private Context mContext;

    private NewsApplication(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NewsApplication getInstance(Context context) {
        if (instance == null) {
            instance = new NewsApplication(context);
        }
        return instance;
    }

    public void onCreate() {
        NewsDBManager.init(mContext);
        // Read the read-news cache from the last exit
        NewsReadStatusUtils.initSet(mContext);
        NewsDetailTemplateManager templateManager = NewsDetailTemplateManager.getInstance(mContext);
        templateManager.addObserver(this);
        templateManager.init();
    }

    /**
     * Called when the template manager gets a new template (local cache or network); notifies pages waiting for the template
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof NewsDetailTemplate) {
            newsDetailTemplate = (NewsDetailTemplate) data;
            EventBus.getDefault().post(new UpdateNewsDetailTemplateEvent());
        }
    }
}
