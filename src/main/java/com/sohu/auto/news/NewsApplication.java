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
 * 资讯模块初始化: 打开本地收藏库, 恢复已读标记, 加载并定时更新资讯详情模板
 */
public class NewsApplication implements Observer {

    /**
     * 当前的资讯详情模板, 未取得时为 null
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
        // 读取上次退出时缓存的已读资讯
        NewsReadStatusUtils.initSet(mContext);
        NewsDetailTemplateManager templateManager = NewsDetailTemplateManager.getInstance(mContext);
        templateManager.addObserver(this);
        templateManager.init();
    }

    /**
     * 模板管理器取得新模板(本地缓存或网络)时回调, 通知正在等待模板的页面
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof NewsDetailTemplate) {
            newsDetailTemplate = (NewsDetailTemplate) data;
            EventBus.getDefault().post(new UpdateNewsDetailTemplateEvent());
        }
    }
}
