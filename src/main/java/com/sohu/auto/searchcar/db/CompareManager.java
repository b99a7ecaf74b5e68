package com.sohu.auto.searchcar.db;

import android.content.Context;

import com.sohu.auto.searchcar.entity.CarCompareTrimItem;

import java.util.List;

/**
 * 车款对比(PK)列表的存取, 存在 tb_trim_compare 表里; 各方法在调用线程上同步读写数据库
 */
public class CompareManager {

    private static CompareManager instance;

    private CarCompareDBDao compareDao;

    private CompareManager(Context context) {
        compareDao = CarCompareDBDao.getInstance(context);
    }

    public static synchronized CompareManager getInstance(Context context) {
        if (instance == null) {
            instance = new CompareManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * PK 角标上的数字: 对比表里的车款数
     */
    public Integer getCompareCount() {
        return compareDao.GetRecordCount();
    }

    public List<CarCompareTrimItem> getCompareTrims() {
        return compareDao.getCompareCarList();
    }

    public Boolean addCompareTrim(CarCompareTrimItem trimItem) {
        return compareDao.addNewTrim(trimItem);
    }

    public Boolean removeCompareTrim(String trimId) {
        return compareDao.deleteTrimById(trimId);
    }
}
