/*
 * Fetches a brand's vehicle models grouped by series name and turns the map into a list of series
 * for the view. The repository returns a LinkedHashMap, so iterating its keys keeps the order of
 * the received series. Failures are forwarded to the view.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.searchcar.contract.ModelOrTrimChooseContract;
import com.sohu.auto.searchcar.entity.CarModel;
import com.sohu.auto.searchcar.entity.CarModelSeries;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;
import com.sohu.auto.searchcar.ui.fragment.ModelOrTrimChooseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择车款或年款页 Presenter实现
 */
public class ModelOrTrimChoosePresenter implements ModelOrTrimChooseContract.IPresenter{

    private ModelOrTrimChooseContract.IView mIView;
    private ModelSummaryRepository mRepository;

    /**
     * Takes the concrete fragment as its view and registers with it; start does nothing, so
     * getCarModelList must be called to load data.
     */
    public ModelOrTrimChoosePresenter(ModelOrTrimChooseFragment view,ModelSummaryRepository repository){
        mIView = view;
        mRepository = repository;
        mIView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    /*
    * 获取该品牌车型类别列表
    */
    @Override
    public void getCarModelList(int carBrandId) {
        mRepository.getVehicleModel(carBrandId).subscribe(new ResponseSubscriber<LinkedHashMap<String, List<CarModel>>>() {
            @Override
            public void onSuccess(LinkedHashMap<String, List<CarModel>> carMode) {
                List<CarModelSeries> carSeriesList = new ArrayList<>();
                CarModelSeries mCarSerie;
                // Each key becomes one CarModelSeries holding that key's model list; for example,
                // a map with keys X then Y gives two series in the order X, Y. An empty map gives
                // an empty list, which is still passed to the view.
                for (String key : carMode.keySet()) {
                    mCarSerie = new CarModelSeries();
                    mCarSerie.name = key;
                    mCarSerie.cars = carMode.get(key);
                    carSeriesList.add(mCarSerie);
                }
                mIView.getCarModelListSuccess(carSeriesList);
            }

            @Override
            public void onFailure(Throwable error) {
                mIView.getRemoteDataFail(error);
            }
        });
    }
}
