/*
 * Loads the dealer list for one car model in a given city and drives the view's loading, empty and
 * list states. start uses the current city code and changeCity uses the supplied id. Both go
 * through loadDealers, which starts the loading state and ends it on success and on failure.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.searchcar.contract.ModelDealerContract;
import com.sohu.auto.searchcar.entity.ModelDealer;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;

import java.util.List;

import timber.log.Timber;

/**
 *车型经销商列表 Presenter实现
 */
public class ModelDealerPresenter implements ModelDealerContract.IPresenter {

    private ModelDealerContract.IView mIView;
    private ModelSummaryRepository mRepository;
    private Integer mModelId;

    public ModelDealerPresenter(ModelDealerContract.IView view, ModelSummaryRepository repository, String modelId) {
        mIView = view;
        mRepository = repository;
        // The model id is parsed once with Integer.valueOf, so a non-numeric string throws
        // NumberFormatException during construction.
        mModelId = Integer.valueOf(modelId);
        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        String cityCode = CityHelper.getInstance().getCurrentCityCode();
        loadDealers(cityCode);
    }

    @Override
    public void changeCity(String cityName,String cityId) {
        // Only the city id is used; the city name is not read here.
        loadDealers(cityId);
    }

    private void loadDealers(String cityCode) {
        mIView.startLoad();
        // Integer.MAX_VALUE is passed as the third argument, where the trim screen passes 3.
        mRepository.getModelDealers(mModelId, cityCode, Integer.MAX_VALUE).subscribe(new ResponseSubscriber<List<ModelDealer>>() {
            @Override
            public void onSuccess(List<ModelDealer> modelDealers) {
                mIView.stopLoad();
                // Null and empty results both show the empty view.
                if (modelDealers == null || modelDealers.size() == 0) {
                    mIView.setEmptyView();
                } else {
                    mIView.setDealers(modelDealers);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // stopLoad runs on both paths so the loading state always ends. A failure is
                // logged and the empty view is shown.
                mIView.stopLoad();
                mIView.setEmptyView();
                Timber.d("============:%s", error.toString());
            }
        });
    }

}
