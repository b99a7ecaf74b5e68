/*
 * Shows the user's collected car models from a local manager and removes them on request, keeping
 * an in-memory list aligned with the view's items. start loads the list and shows either the
 * adapter or a blank state. deleteCar removes a model from storage, the list and the view, then
 * shows the blank state once the list is empty.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.searchcar.contract.CollectionCarContract;
import com.sohu.auto.searchcar.db.CollectionModelManager;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;

import java.util.List;

/**
 * 收藏车型列表 Presenter实现
 */
public class CollectionCarPresenter implements CollectionCarContract.IPresenter {

    private CollectionCarContract.IView mIView;

    private CollectionModelManager modelManager;

    private List<SearchByConditionCar> mCars;


    public CollectionCarPresenter(CollectionCarContract.IView view,CollectionModelManager manager){
        mIView = view;
        modelManager = manager;
        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        // mCars is assigned only here, so start must run before deleteCar.
        mCars = modelManager.getCollectedModelList();
        if (mCars!=null&&mCars.size()!=0) {
            mIView.setAdapter(mCars);
        }else{
            mIView.setBlankViewGroupStatus(true);
        }

    }

    @Override
    public void deleteCar(int position, String modelId) {
        modelManager.deleteModelById(modelId);
        // position must be a valid index into mCars matching the view's item position; the list
        // and the view are both updated with the same index.
        mCars.remove(position);
        mIView.ItemDelete(position);
        if (mCars == null || mCars.size() == 0) {
            mIView.setBlankViewGroupStatus(true);
        }
    }


}
