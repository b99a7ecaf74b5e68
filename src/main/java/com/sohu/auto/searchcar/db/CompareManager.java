package com.sohu.auto.searchcar.db;

import android.content.Context;

import com.sohu.auto.searchcar.entity.CarCompareTrimItem;

import java.util.List;

/**
 * Storage of the trim compare (PK) list, kept in the tb_trim_compare table; each method reads/writes the database synchronously on the calling thread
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
     * The number on the PK badge: the number of trims in the compare table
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
