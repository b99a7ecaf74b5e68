/*
 * Drives a car-trim detail screen: it loads trim info, loan data and dealers for the current city,
 * and keeps favorite and comparison state in step with local storage. start shows the loading
 * state and runs the info, compare-count and in-compare queries. onResume reloads favorite, count
 * and compare state, and reloads info when the city code has changed. mInfo is cached from a
 * successful info load and gates share, addToCompare and doFavor, which do nothing until it is
 * set. isFavor and isAddCompare mirror whether the model or trim is stored locally and decide
 * whether a toggle adds or removes.
 */
package com.sohu.auto.searchcar.presenter;

import android.content.Context;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.CarStyleContact;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.entity.CarStyleInfoModel;
import com.sohu.auto.searchcar.entity.DBSubscriber;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;
import com.sohu.auto.searchcar.entity.TrimDealer;
import com.sohu.auto.searchcar.repository.CarStyleRepository;
import com.sohu.auto.social.ShareContent;

import java.util.List;

/**
 * 车款详情界面  Presenter实现
 */

public class CarStylePresenter implements CarStyleContact.CarStylePresenter {

    /**
     * Serves both network queries (trim info, dealers) and local records (the compare list and
     * favorite models).
     */
    private CarStyleRepository mRepository;

    private CarStyleContact.CarStyleView mView;

    /**
     * Starts false and is set only from repository results, so doFavor before loadFavor completes
     * takes the add branch.
     */
    private boolean isFavor = false;
    private String mTrimId;
    /**
     * City code captured at construction; isChangeCity compares it with the current code to decide
     * whether to reload info.
     */
    private String mCityId;
    private String mModelId;
    private boolean isAddCompare;
    /**
     * Null until loadCarInfo succeeds; share, addToCompare and doFavor each check it and return
     * without action while it is null.
     */
    private CarStyleInfoModel mInfo;


    public CarStylePresenter(CarStyleContact.CarStyleView styleView, CarStyleRepository repository, String trimId, String modelId) {
        mTrimId = trimId;
        mView = styleView;
        mRepository = repository;
        mCityId = CityHelper.getInstance().getCurrentCityCode();
        mModelId = modelId;
        mView.setPresenter(this);
    }

    @Override
    public String getTrimId() {
        return mTrimId;
    }

    @Override
    public void start() {
        mView.startLoading();
        loadCarInfo();
        // The count and compare lookups are local and are started without waiting for the info
        // request.
        loadPkCount();
        getIsAddCompare();
    }

    private void getIsAddCompare() {
        mRepository.getTrimByID(mTrimId).subscribe(new DBSubscriber<CarCompareTrimItem>() {
            @Override
            public void onSuccess(CarCompareTrimItem carCompareTrimItem) {
                // A null record means the trim is not in the compare list; any non-null item
                // counts as added.
                isAddCompare = carCompareTrimItem != null;
                mView.showCompare(isAddCompare);
            }

            @Override
            public void onFailure(Throwable error) {
                // do nothing
            }
        });

    }


    @Override
    public void loadCarInfo() {
        // Queried with mCityId, so prices and loans reflect the city stored at construction or at
        // the last detected city change.
        mRepository.getCarInfo(mTrimId, mCityId).subscribe(new ResponseSubscriber<CarStyleInfoModel>() {
            @Override
            public void onSuccess(CarStyleInfoModel carStyleInfoModel) {
                // 车款详情
                mView.showCarInfo(carStyleInfoModel);
                // 车款外观
                mView.showParamOutward(carStyleInfoModel.getConfig());
                // 车款控制
                mView.showParamControl(carStyleInfoModel.getConfig());
                // 购车费用（贷款）
                if (carStyleInfoModel.getLoans() != null) {
                    // The buy-car section is skipped when there are no loans, while the outward
                    // and control sections are always shown.
                    mView.showBuyCar(carStyleInfoModel);
                }
                // mInfo is stored only after the view is updated, and dealers load only after info
                // succeeds, so a failed info request leaves the dealer section untouched.
                mInfo = carStyleInfoModel;
                loadDealers(mCityId);
            }

            @Override
            public void onFailure(Throwable error) {
                mView.showError();
            }
        });

    }

    @Override
    public void share(Context context) {
        if (mInfo != null) {
            String logoUrl;
            // An empty logo URL falls back to the default logo constant.
            if (StringUtils.isEmpty(mInfo.getUrlLogo())) {
                logoUrl = DebugConfig.SOHU_AUTO_LOGO;
            } else {
                logoUrl = mInfo.getUrlLogo();
            }
            // Brand and model are joined with no space, then the trim name follows after a space;
            // for example, brand A, model B and trim C give "AB C".
            String brandName = String.format("%s %s", mInfo.getRootBrandNameZh() + mInfo.getModelNameZh(), mInfo.getNameZh());
            String desc = String.format(context.getString(R.string.share_model_desc_template), brandName);
            // The getMaxDprice value as text is appended to the title after a space unless it
            // equals the 已停产 text; desc was formatted earlier and keeps the title without the
            // price.
            String lowPrice = String.valueOf(mInfo.getMaxDprice());
            if (lowPrice != null && !lowPrice.equals("已停产")) {
                brandName = brandName + String.format(" %s", lowPrice);
            }
            // The share title is the header string followed by brandName, and the link is
            // SHARE_TRIMS_URL formatted with the trim id.
            ShareContent shareContent = new ShareContent(context.getString(R.string.share_car_header) + brandName,
                    logoUrl, desc, String.format(DebugConfig.SHARE_TRIMS_URL, mTrimId));
            mView.showShare(shareContent);
        }
    }

    @Override
    public void addToCompare() {
        if (mInfo != null) {
            // Toggle: a trim already in the compare list is deleted; otherwise a new entry built
            // from mInfo is stored.
            if (isAddCompare) {
                mRepository.deleteTrim(mTrimId).subscribe(new DBSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        isAddCompare = false;
                        mView.showCompare(false);
                        // The compare count is reloaded after the change so the shown count
                        // matches storage; the flag and the view change only on success.
                        loadPkCount();
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            } else {
                CarCompareTrimItem carItem = new CarCompareTrimItem();
                // New entries are stored as selected (isSelect = 1); the model name is brand plus
                // model with no separator, and the year is stored as a string.
                carItem.isSelect = 1;
                carItem.modelId = mModelId;
                carItem.trimUrl = mInfo.getUrlLogo();
                carItem.modelName = mInfo.getRootBrandNameZh() +mInfo. getModelNameZh();
                carItem.trimId = mTrimId;
                carItem.trimName = mInfo.getNameZh();
                carItem.trimYear = String.valueOf(mInfo.getYear());

                mRepository.addTrim(carItem).subscribe(new DBSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        isAddCompare = true;
                        mView.showCompare(true);
                        loadPkCount();
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            }
        }
    }


    @Override
    public void doFavor() {
        if (mInfo != null) {
            // isFavor picks removal or addition; both helpers update isFavor and the view only
            // when the repository returns true.
            if (isFavor) {
                removeFavorModel();
            } else {
                favorModel();
            }
        }
    }

    private void loadFavor() {
        // A null result from the favorite lookup means the model is not favorited.
        mRepository.getModelByID(mModelId).compose(TransformUtils.<SearchByConditionCar>defaultDBConfig())
                .subscribe(new DBSubscriber<SearchByConditionCar>() {
                    @Override
                    public void onSuccess(SearchByConditionCar searchByConditionCar) {
                        isFavor = searchByConditionCar != null;
                        mView.showFavor(isFavor);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
    }

    private void favorModel(){
        SearchByConditionCar collectModel = new SearchByConditionCar();
        // The brand id and prices are stored as strings built by concatenating with ""; for
        // example, brand id 12 becomes "12".
        collectModel.brandId = mInfo.getRootBrandId() + "";
        collectModel.setBrandName(mInfo.getRootBrandNameZh());
        collectModel.modelId = mModelId;
        collectModel.setModelName(mInfo.getModelNameZh());
        collectModel.minPrice = mInfo.getMinDprice() + "";
        collectModel.maxPrice = mInfo.getMaxDprice() +"";
        collectModel.modelUrl = mInfo.getUrlLogo();
        mRepository.collectModel(collectModel).compose(TransformUtils.<Boolean>defaultDBConfig())
                .subscribe(new DBSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // A false result leaves isFavor and the view unchanged.
                        if (aBoolean) {
                            isFavor = true;
                            mView.showFavor(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }

    private void removeFavorModel() {
        mRepository.deleteModelByID(mModelId).compose(TransformUtils.<Boolean>defaultDBConfig())
                .subscribe(new DBSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            isFavor = false;
                            mView.showFavor(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }


    @Override
    public void loadPkCount() {
        mRepository.getRecordCount().subscribe(new DBSubscriber<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // A null count is ignored, so the previously shown count stays.
                if (integer != null) {
                    mView.updatePkCount(integer);
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    @Override
    public void loadDealers(String cityId) {
        // mTrimId is parsed with Integer.valueOf, which throws NumberFormatException for a
        // non-numeric id.
        mRepository.getTrimDealers(Integer.valueOf(mTrimId), mCityId, 3).subscribe(new ResponseSubscriber<List<TrimDealer>>() {
            @Override
            public void onSuccess(List<TrimDealer> trimDealers) {
                // A null or empty list hides the dealer section, as a failure also does.
                if (trimDealers != null && trimDealers.size() >= 1) {
                    mView.showTrimDealers(trimDealers);
                } else {
                    mView.hideTrimDealers();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                mView.hideTrimDealers();
            }
        });
    }

    @Override
    public void onResume() {
        // The city check runs first so that a changed city triggers loadCarInfo, and through it
        // loadDealers, alongside the local-state refreshes.
        isChangeCity();
        loadFavor();
        loadPkCount();
        getIsAddCompare();
    }

    private void isChangeCity(){
        // On a change, mCityId is updated before loadCarInfo, which reads it; the loading state
        // and the new city name are shown before the request.
        if (CityHelper.getInstance().getCurrentCityCode() != mCityId) {
            mCityId = CityHelper.getInstance().getCurrentCityCode();
            mView.startLoading();
            mView.showCityName(CityHelper.getInstance().getCurrentCityName());
            loadCarInfo();
        }
    }

}
