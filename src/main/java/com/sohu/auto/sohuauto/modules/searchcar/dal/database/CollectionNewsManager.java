/*
 * Passes news-collection requests to the shared NewsCollectionDao, and answers false or null for
 * an empty news id without touching the database.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database;

import android.content.Context;

import com.sohu.auto.sohuauto.modules.searchcar.entities.News;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;

import java.util.List;

/**
 * 处理新闻收藏的逻辑类
 */
public class CollectionNewsManager {
    private NewsCollectionDao mNewsCollectionDao;

    public CollectionNewsManager(Context context) {
        mNewsCollectionDao = NewsCollectionDao.getInstance(context);
    }

    public boolean addNews(News newsBean) {
        // There is no check here: a null newsBean reaches addNews, which reads its id, and a news
        // item that is already collected returns false.
        return mNewsCollectionDao.addNews(newsBean);
    }

    public boolean deleteNewsById(String newsId) {
        if (StringUtils.isEmpty(newsId)) {
            return false;
        }
        return mNewsCollectionDao.deleteNewsById(newsId);
    }

    /**
     * 根据新闻id从数据库中获得一个对象。
     * 
     * @param newsId
     * @return
     */
    public News getNewsById(String newsId) {
        if (StringUtils.isEmpty(newsId)) {
            return null;
        }
        return mNewsCollectionDao.getNewsByNewsId(newsId);
    }

    /**
     * Returns the newest collection first, in the order the DAO sorts by.
     */
    public List<News> getCollectedNewsList() {
        return mNewsCollectionDao.getCollectedNewsList();
    }

}
