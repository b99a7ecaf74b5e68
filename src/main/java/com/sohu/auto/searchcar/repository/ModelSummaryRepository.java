/*
 * Gathers the data calls behind a car model summary. Network reads through SearchCarAPI cover the
 * summary, generations, trims by year or on sale, model and trim dealers, a brand's models and
 * image trims. Local calls cover the compare table, saved models and view history. Every method
 * returns an Observable passed through defaultRxConfig with the binder from the constructor, and
 * local calls are lambdas handed to TransformUtils.dbToObservable. The only state is the three DAO
 * fields. TrimDealerPresenter reads its dealer list from getTrimDealers here.
 */
package com.sohu.auto.searchcar.repository;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.db.CarCompareDBDao;
import com.sohu.auto.searchcar.db.CarsViewHistoryDBDao;
import com.sohu.auto.searchcar.db.CollectionModelManager;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.entity.CarModel;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.entity.ModelDealer;
import com.sohu.auto.searchcar.entity.ModelSummary;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.searchcar.entity.TrimDealer;
import com.sohu.auto.searchcar.net.SearchCarAPI;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class ModelSummaryRepository extends BaseRepository {
    /**
     * The compare DAO comes from getInstance, while the other two DAOs are created with new for
     * each repository.
     */
    CarCompareDBDao mCarCompareDao=CarCompareDBDao.getInstance(BaseApplication.getBaseApplication());
    CollectionModelManager mModelManager=new CollectionModelManager(BaseApplication.getBaseApplication());
    /**
     * Used only by addModelToHistory below, which stores a viewed model through AddViewHistory.
     */
    CarsViewHistoryDBDao mModelSummaryHistoryDao=new CarsViewHistoryDBDao(BaseApplication.getBaseApplication());

    public ModelSummaryRepository(RxLifecycleBinder binder) {
        super(binder);
    }

    /**
     * 获取车型总览
     */
    public Observable<Response<ModelSummary>> getModelSummaries(Integer modelId, String provinceId) {
        return SearchCarAPI.getInstance().getModelSummaries(modelId, provinceId).compose(defaultRxConfig());
    }

    /**
     * 根据车型id获取车款信息
     */
    public Observable<Response<List<Integer>>> getGenerations(Integer modelId) {
        return SearchCarAPI.getInstance().getGenerations(modelId).compose(defaultRxConfig());
    }

    /**
     * 根据车型id获取在售车型
     */
    public Observable<Response<LinkedHashMap<String, List<Trim>>>> getTrimsByYear(Integer modelId, Integer year, String cityCode) {
        // The LinkedHashMap keeps its keys in insertion order, so callers iterate the groups of
        // trims in the order they were inserted.
        return SearchCarAPI.getInstance().getTrimsByYear(modelId, year, cityCode).compose(defaultRxConfig());
    }

    /**
     * 根据车型id获取所有车型
     */
    public Observable<Response<LinkedHashMap<String, List<Trim>>>> getAllTrimsOnSale(Integer modelId, String cityCode) {
        // This returns the same map shape as getTrimsByYear but takes no year argument.
        return SearchCarAPI.getInstance().getAllTrimsOnSale(modelId, cityCode).compose(defaultRxConfig());
    }

    /**
     * 根据车型id获取经销商列表
     */
    public Observable<Response<List<ModelDealer>>> getModelDealers(Integer trimId, String cityCode, Integer limit) {
        // Its first argument, named trimId, is passed to getModelDealers unchanged along with the
        // city code and limit.
        return SearchCarAPI.getInstance().getModelDealers(trimId, cityCode, limit).compose(defaultRxConfig());
    }

    /**
     * 根据车型id获取经销商列表
     */
    public Observable<Response<List<TrimDealer>>> getTrimDealers(Integer trimId, String cityCode, Integer limit) {
        // TrimDealerPresenter calls this with a trim id parsed from a string, the current or
        // chosen city code, and a limit of 100.
        return SearchCarAPI.getInstance().getTrimDealers(trimId, cityCode, limit).compose(defaultRxConfig());
    }

    /**
     * 获取全部车型
     */
    public Observable<Response<LinkedHashMap<String, List<CarModel>>>> getVehicleModel(int carBrandId) {
        return SearchCarAPI.getInstance().getVehicleModel(carBrandId).compose(defaultRxConfig());
    }

    public Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>> getCarTrimListOnSale(int carModelId) {
        // carModelId + "" turns the int into its decimal string, so 1234 becomes "1234" for the
        // API's string parameter.
        return SearchCarAPI.getInstance().getCarTrimListOnSale(carModelId+"").compose(defaultRxConfig());
    }

    public Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>> getCarTrimListOffSale(int carModelId) {
        // This uses the same int-to-string conversion as the on-sale call above, against the
        // off-sale endpoint.
        return SearchCarAPI.getInstance().getCarTrimListOffSale(carModelId+"").compose(defaultRxConfig());
    }

    public Observable<Integer> getComparingTrimCount() {
        // Counts the rows currently in the compare table, the same DAO count that
        // CarStyleRepository.getRecordCount reads.
        return TransformUtils.dbToObservable(() ->mCarCompareDao.GetRecordCount()).compose(defaultRxConfig());
    }

    public Observable<Boolean> addTrimToCompare(CarCompareTrimItem carCompareTrimItem) {
        return TransformUtils.dbToObservable(() ->mCarCompareDao.addNewTrim(carCompareTrimItem)).compose(defaultRxConfig());
    }

    public Observable<Boolean> deleteComparedTrimByID(String trimID) {
        return TransformUtils.dbToObservable(() ->mCarCompareDao.deleteTrimById(trimID)).compose(defaultRxConfig());
    }

    public Observable<List<CarCompareTrimItem>> getComparingTrims() {
        // Returns the full compare list, which getComparingTrimCount only counts.
        return TransformUtils.dbToObservable(() ->mCarCompareDao.getCompareCarList()).compose(defaultRxConfig());
    }

    public Observable<Boolean> collectModel(SearchByConditionCar searchByConditionCar) {
        // Saving, deleting and looking up a model all go through mModelManager, keyed by the
        // model's id string for delete and lookup.
        return TransformUtils.dbToObservable(() ->mModelManager.addModel(searchByConditionCar)).compose(defaultRxConfig());
    }

    public Observable<Boolean> deleteModelByID(String modelID){
        return TransformUtils.dbToObservable(() -> mModelManager.deleteModelById(modelID)).compose(defaultRxConfig());
    }

    public Observable<SearchByConditionCar> getModelByID(String modelID) {
        return TransformUtils.dbToObservable(() -> mModelManager.getModelById(modelID)).compose(defaultRxConfig());
    }

    public Observable<Boolean> addModelToHistory(SearchByConditionCar searchByConditionCar) {
        // The Boolean result reports whether AddViewHistory stored the model.
        return TransformUtils.dbToObservable(() ->mModelSummaryHistoryDao.AddViewHistory(searchByConditionCar)).compose(defaultRxConfig());
    }
}
