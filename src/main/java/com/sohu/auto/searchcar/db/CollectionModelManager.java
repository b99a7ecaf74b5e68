/*
 * Thin guard over the shared CarCollectionDBDao. Calls with a null model or an empty model id
 * (judged by StringUtils.isEmpty) return false or null without touching the database. All other
 * calls pass straight through.
 */
package com.sohu.auto.searchcar.db;

import android.content.Context;

import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;

import java.util.List;

public class CollectionModelManager {
    private CarCollectionDBDao mCarCollectionDao;

    public CollectionModelManager(Context context) {
        mCarCollectionDao = CarCollectionDBDao.getInstance(context);
    }

    /**
     * 添加车系
     *
     * @param model
     * @return
     */
    public boolean addModel(SearchByConditionCar model) {
        // Also false for a series already collected, because addNewModel reports false when the id
        // exists.
        return model != null && !StringUtils.isEmpty(model.modelId) ? mCarCollectionDao
                .addNewModel(model) : false;
    }

    /**
     * 根据车系id删除收藏的车系
     *
     * @param modelId
     * @return
     */
    public boolean deleteModelById(String modelId) {
        return StringUtils.isEmpty(modelId) ? false : mCarCollectionDao
                .deleteModelById(modelId);
    }

    /**
     * 获取收藏的车系列表
     *
     * @return
     */
    public List<SearchByConditionCar> getCollectedModelList() {
        return mCarCollectionDao.getCollectedModelList();
    }

    /**
     * 根据车系id获取收藏的车系
     *
     * @param modelId
     * @return
     */
    public synchronized SearchByConditionCar getModelById(String modelId) {
        return StringUtils.isEmpty(modelId) ? null : mCarCollectionDao
                .getModelById(modelId);
    }
}
