/*
 * Fronts the shared CarCollectionDBDao for model collections and rejects null or empty model ids
 * before they reach the database. Adding and removing a model also report its id to
 * UserDataCollectManager, so that tally and the table change together.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database;

import android.content.Context;

import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.UserDataCollectManager;

import java.util.List;

/**
 * 车款收藏操作
 */
public class CollectionModelManager {
    private CarCollectionDBDao mCarCollectionDao;

    public CollectionModelManager(Context context) {
        mCarCollectionDao = CarCollectionDBDao.getInstance(context);
    }

    /**
     * 添加车款收藏，将车款收藏到数据库同时将收藏数量+1.
     * 
     * @param modelBean
     * @return
     */
    public boolean addModel(SearchByConditionCar modelBean) {
        boolean result = false;
        if (modelBean != null && !StringUtils.isEmpty(modelBean.modelId)) {
            result = mCarCollectionDao.addNewModel(modelBean);
            // The id is reported even when addNewModel returns false, for example for a model that
            // is already collected.
            UserDataCollectManager.getInstance().addCollectionModel(modelBean.modelId);
            return result;
        }
        return result;
    }

    /**
     * 删除车款收藏， 将车款收藏从数据库中删除，同时将收藏数量-1.
     * 
     * @param modelId
     * @return
     */
    public boolean deleteModelById(String modelId) {
        boolean result = false;
        if (!StringUtils.isEmpty(modelId)) {
            result = mCarCollectionDao.deleteModelById(modelId);
            // The id is reported after the delete, whatever the delete's outcome.
            UserDataCollectManager.getInstance().deleteCollectionModel(modelId);
        }
        return result;
    }

    /**
     * 获得车款收藏数据
     * 
     * @return
     */
    public List<SearchByConditionCar> getCollectedModelList() {
        return mCarCollectionDao.getCollectedModelList();
    }

    /**
     * 根据车款id从数据库中获得一个对象。
     * 
     * @param modelId
     * @return
     */
    public synchronized SearchByConditionCar getModelById(String modelId) {
        // An empty id returns null without a query; synchronized locks only this manager, not the
        // shared DAO.
        if (StringUtils.isEmpty(modelId)) {
            return null;
        }
        return mCarCollectionDao.getModelById(modelId);
    }

}
