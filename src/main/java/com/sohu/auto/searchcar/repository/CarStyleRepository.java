/*
 * Provides Observables for a car style page. They cover local reads and writes on the compare
 * table and the saved-model store, plus two SearchCarAPI calls. Each local operation is a lambda
 * passed to TransformUtils.dbToObservable. Every Observable, local or network, goes through
 * defaultRxConfig from BaseRepository, which gets the RxLifecycleBinder in the constructor. Both
 * DAO fields are built with the application context when the repository is created.
 */
package com.sohu.auto.searchcar.repository;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.db.CarCompareDBDao;
import com.sohu.auto.searchcar.db.CollectionModelManager;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.entity.CarStyleInfoModel;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;
import com.sohu.auto.searchcar.entity.TrimDealer;
import com.sohu.auto.searchcar.net.SearchCarAPI;

import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class CarStyleRepository extends BaseRepository {

    CollectionModelManager mModelManager=new CollectionModelManager(BaseApplication.getBaseApplication());
    /**
     * Each repository creates its own compare DAO with new, whereas ModelSummaryRepository uses
     * CarCompareDBDao.getInstance.
     */
    CarCompareDBDao mCarCompareDBDao=new CarCompareDBDao(BaseApplication.getBaseApplication());

    public CarStyleRepository(RxLifecycleBinder lifecycleBinder) {
        super(lifecycleBinder);
    }

    public Observable<Integer> getRecordCount(){
        // The lambda keeps the DAO call from running on this line. It is handed to dbToObservable
        // and not evaluated while the Observable is built.
        return TransformUtils.dbToObservable(() -> mCarCompareDBDao.GetRecordCount()).compose(this.defaultRxConfig());
    }

    public Observable<Boolean> addTrim(CarCompareTrimItem carCompareTrimItem) {
        return TransformUtils.dbToObservable(() ->mCarCompareDBDao.addNewTrim(carCompareTrimItem)).compose(defaultRxConfig());
    }

    public Observable<Boolean> deleteTrim(String trimID) {
        return TransformUtils.dbToObservable(() ->mCarCompareDBDao.deleteTrimById(trimID)).compose(defaultRxConfig());
    }

    public Observable<CarCompareTrimItem> getTrimByID(String trimID) {
        return TransformUtils.dbToObservable(() ->mCarCompareDBDao.getTrimById(trimID)).compose(defaultRxConfig());
    }

    public Observable<Response<CarStyleInfoModel>> getCarInfo(String trimId, String cityCode) {
        // This returns the Retrofit Response wrapper rather than the bare body, so callers can
        // check the HTTP status before reading CarStyleInfoModel.
        return SearchCarAPI.getInstance().getCarInfo(trimId,cityCode).compose(defaultRxConfig());
    }

    public Observable<Response<List<TrimDealer>>> getTrimDealers(int trimId, String provinceCode , int limit) {
        // The arguments go to SearchCarAPI.getTrimDealers unchanged, the same call
        // ModelSummaryRepository.getTrimDealers makes, but here with a primitive int trimId.
        return SearchCarAPI.getInstance().getTrimDealers(trimId, provinceCode, limit).compose(defaultRxConfig());
    }

    public Observable<SearchByConditionCar> getModelByID(String modelID) {
        // The three saved-model methods below use mModelManager and look up entries by model id
        // string.
        return TransformUtils.dbToObservable(() -> mModelManager.getModelById(modelID)).compose(defaultRxConfig());
    }

    public Observable<Boolean> deleteModelByID(String modelID){
        return TransformUtils.dbToObservable(() -> mModelManager.deleteModelById(modelID)).compose(defaultRxConfig());
    }

    public Observable<Boolean> collectModel(SearchByConditionCar car) {
        return TransformUtils.dbToObservable(() ->mModelManager.addModel(car)).compose(defaultRxConfig());
    }

}
