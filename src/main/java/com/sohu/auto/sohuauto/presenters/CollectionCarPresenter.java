/*
 * Shows the locally stored collected car models and deletes them one at a time, keeping the store,
 * the in-memory list mCars and the view's rows in step.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.CollectionCarContract;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionModelManager;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;

import java.util.List;

/**
 * This presenter is used to control view and data interaction of the collected car models list.
 */
public class CollectionCarPresenter implements CollectionCarContract.IPresenter {

    private CollectionCarContract.IView mIView;
    private CollectionModelManager modelManager;
    private List<SearchByConditionCar> mCars;

    public CollectionCarPresenter(CollectionCarContract.IView mIView, CollectionModelManager models) {
        this.mIView = mIView;
        this.modelManager = models;
        this.mIView.setPresenter(this);
    }

    @Override
    public void start() {
        // Reads the saved list each time start runs; a null or empty result shows the blank state
        // instead of setting an adapter.
        mCars = modelManager.getCollectedModelList();
        if (mCars == null || mCars.size() == 0)
        {

            mIView.setBlankViewGroupStatus(true);
        }else {
            mIView.setAdapter(mCars);
        }
    }

    @Override
    public void deleteCar(int position, String carId) {
        // The store is updated by id, and then the same position is removed from mCars and from
        // the view, so position must index mCars as the view shows it. The blank state appears
        // once the last item is gone.
        modelManager.deleteModelById(carId);
        mCars.remove(position);
        mIView.ItemDelete(position);
        if (mCars == null || mCars.size() == 0)
        {
            mIView.setBlankViewGroupStatus(true);
        }
    }
}
