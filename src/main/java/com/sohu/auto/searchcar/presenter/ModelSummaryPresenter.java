/*
 * Drives a car model's detail screen by tying together its view, its repository and the current
 * city. `start` shows the loader and fetches the model's years. `resume` reloads everything that
 * depends on the city or on the local store: summary, dealers, comparison count, favorite flag,
 * and trims for the remembered year. The loaded summary is kept in `mModelSummary` and read by the
 * getters, share content, favoring and adding to comparison, which return null or do nothing until
 * it arrives. Trim loads pair the locally stored comparison list with a network trim map, and one
 * shared observer rebuilds the comparing-ID set and the default trim from each pair.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.contract.ModelSummaryContract;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.entity.DBSubscriber;
import com.sohu.auto.searchcar.entity.ModelDealer;
import com.sohu.auto.searchcar.entity.ModelSummary;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;
import com.sohu.auto.social.ShareContent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;

import timber.log.Timber;

/**
 * 车型信息 Presenter
 */
public class ModelSummaryPresenter implements ModelSummaryContract.IPresenter {
    private ModelSummaryContract.IView mIView;
    private ModelSummaryRepository mRepository;
    private ModelSummary mModelSummary;
    private Integer mModelID;
    /**
     * Trim IDs, as strings, that are in the comparison list. The set is rebuilt on each successful
     * trim load and changed by the compare toggles; `compare` checks it to choose between add and
     * remove.
     */
    private Set<String> mComparingTrimIds = new HashSet<>();
    /**
     * True when the model is stored as a favorite. It is set by `loadFavor` and by successful
     * favor writes, and `favor()` branches on it, so before `loadFavor` finishes it is false and a
     * tap tries to add.
     */
    private boolean favor;
    /**
     * -1 selects the on-sale trims instead of a model year; `resume` replays whatever value is
     * stored here.
     */
    private int mCurrentYear = -1;
    /**
     * First trim of the first non-empty group in the latest trim map; null until a successful trim
     * load finds one.
     */
    private Trim mDefaultTrim;


    public ModelSummaryPresenter(ModelSummaryContract.IView iView, ModelSummaryRepository repository, String modelID) {
        mIView = iView;
        mIView.setPresenter(this);
        mRepository = repository;
        // `Integer.valueOf` throws NumberFormatException for a non-numeric ID. Every request uses
        // this parsed value, turned back into text with + "" where a string is needed.
        mModelID = Integer.valueOf(modelID);
    }

    @Override
    public void resume() {
        // The city is read from `CityHelper` on each resume, so a city picked while this screen
        // was hidden takes effect here.
        mIView.resetCity(CityHelper.getInstance().getCurrentCityName(), CityHelper.getInstance().getCurrentCityCode());
        loadModelSummary(CityHelper.getInstance().getCurrentCityCode());
        loadDealers(CityHelper.getInstance().getCurrentCityCode());
        loadComparingTrimsCount();
        loadFavor();
        // Re-requests trims for the last chosen year (-1, meaning on-sale, the first time), which
        // also re-reads the comparison list so the IDs handed to the view match the store.
        getTrimsByYear(mCurrentYear);
    }

    @Override
    public String getBodyMode() {
        // Null until the summary has loaded; after that the value is turned into text with + "".
        return mModelSummary == null ? null : mModelSummary.getBodyMode() + "";
    }

    @Override
    public String getCarSize() {
        return mModelSummary == null ? null : mModelSummary.getCarSize() + "";
    }

    @Override
    public void start() {
        // The loader started here is stopped either by `bindModelSummaryToView` or by the failure
        // path of `loadModelSummary`.
        mIView.startLoad();
        loadYears();
    }

    private void loadFavor() {
        mRepository.getModelByID(mModelID + "").subscribe(new DBSubscriber<SearchByConditionCar>() {
            @Override
            public void onSuccess(SearchByConditionCar searchByConditionCar) {
                // Any stored row for this model ID counts as favorited. The first argument to
                // `setFavor` is false here, while the toggle callbacks pass true.
                favor = searchByConditionCar != null;
                mIView.setFavor(false, favor);
            }

            @Override
            public void onFailure(Throwable error) {
                Timber.d("============:%s", error.toString());
            }
        });
    }

    private void loadModelSummary(String cityCode) {
        mRepository.getModelSummaries(mModelID, cityCode).subscribe(new ResponseSubscriber<ModelSummary>() {
            @Override
            public void onSuccess(ModelSummary modelSummary) {
                // Binding runs first so `mModelSummary` is set before anything else reads it.
                // Every successful load, including reloads on resume or city change, also writes a
                // history entry.
                bindModelSummaryToView(modelSummary);
                addModelToHistory(modelSummary);
            }

            @Override
            public void onFailure(Throwable error) {
                mIView.stopLoad();
                Timber.d("======%s", error.toString());
            }
        });
    }

    /**
     * 添加车型到浏览历史
     */
    private void addModelToHistory(ModelSummary summary) {
        // Numeric fields are stored as text through + "", so a null price, for example, becomes
        // the string "null". The current time is recorded as the creation time.
        SearchByConditionCar conditionCar = new SearchByConditionCar();
        conditionCar.brandId = summary.getBrandId() + "";
        conditionCar.brandName = summary.getBrandNameZh();
        conditionCar.createTime = System.currentTimeMillis();
        conditionCar.maxPrice = summary.getMaxDprice() + "";
        conditionCar.minPrice = summary.getMinDprice() + "";
        conditionCar.modelId = summary.getId() + "";
        conditionCar.modelUrl = summary.getPicFocus();
        conditionCar.setModelName(summary.getNameZh());
        // Subscribed with no callbacks, so the write's result is not handled here.
        mRepository.addModelToHistory(conditionCar).subscribe();
    }

    /**
     * 数据绑定
     */
    private void bindModelSummaryToView(ModelSummary modelSummary) {
        mModelSummary = modelSummary;
        mIView.stopLoad();
        mIView.setOwnerScore(modelSummary.getAvgScore());
        mIView.setTitle(modelSummary.getRootBrandNameZh() + modelSummary.getNameZh());
        mIView.setPictureCount(modelSummary.getCountPics());
        mIView.setReferencedPrice(modelSummary.getMinDprice(), modelSummary.getMaxDprice());
        // A rank is shown as "rank/total", e.g. score rank 3 of 40 gives "3/40". A null rank sends
        // null together with the level.
        if (mModelSummary.getScoreRank() == null) {
            mIView.setMidRank(null, mModelSummary.getLevel());
        } else {
            mIView.setMidRank(mModelSummary.getScoreRank() + "/" + mModelSummary.getRankCount(), mModelSummary.getLevel());
        }
        if (mModelSummary.getSalesRank() == null) {
            mIView.setSameLevelRank(null);
        } else {
            mIView.setSameLevelRank(mModelSummary.getSalesRank() + "/" + mModelSummary.getSalesCount());
        }
        mIView.setBannerImage(modelSummary.getPicFocus());
    }

    /**
     * 加载对比车型的数量信息
     */
    private void loadComparingTrimsCount() {
        // The count comes from the local store. A failure is ignored, so the view keeps its last
        // count.
        mRepository.getComparingTrimCount().subscribe(new DBSubscriber<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                mIView.setCompareTrimCount(integer);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * 获取当前城市该车型有哪些经销商的信息
     */
    private void loadDealers(String cityCode) {
        // The third argument is passed as null; the dealer list goes straight to the view, and a
        // failure is only logged.
        mRepository.getModelDealers(mModelID, cityCode, null).subscribe(new ResponseSubscriber<List<ModelDealer>>() {
            @Override
            public void onSuccess(List<ModelDealer> modelDealers) {
                mIView.setDealers(modelDealers);
            }

            @Override
            public void onFailure(Throwable error) {
                Timber.d("============:%s", error.toString());
            }
        });
    }

    /**
     * `zip` pairs one emission of the stored comparison list with one on-sale trim response for
     * the current city, then sends the pair to `trimsZipSubscriber`.
     */
    private void loadTrimsOnSale() {
        Observable<List<CarCompareTrimItem>> compareTrimObservable = mRepository.getComparingTrims();
        Observable<Response<LinkedHashMap<String, List<Trim>>>> responseTrimsObservable
                = mRepository.getAllTrimsOnSale(mModelID, CityHelper.getInstance().getCurrentCityCode());
        Observable.zip(compareTrimObservable, responseTrimsObservable, (carCompareTrimItems, linkedHashMapResponse)
                -> new CompareAndResponseTrimsZip(linkedHashMapResponse, carCompareTrimItems)).subscribe(trimsZipSubscriber);
    }

    private void loadYears() {
        // On success the list of years goes to the view; a failure is only logged, leaving the
        // year list unset.
        mRepository.getGenerations(mModelID).subscribe(new ResponseSubscriber<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> integers) {
                Timber.d("============:%s", integers.toString());
                mIView.setTrimYears(integers);
            }

            @Override
            public void onFailure(Throwable error) {
                Timber.d("============:%s", error.toString());
            }
        });

    }

    /**
     * Same pairing as `loadTrimsOnSale`, but the network side asks for one model year in the
     * current city.
     */
    private void loadTrimsByYear(int year) {
        Observable<List<CarCompareTrimItem>> compareTrimObservable = mRepository.getComparingTrims();
        Observable<Response<LinkedHashMap<String, List<Trim>>>> responseTrimsObservable = mRepository.getTrimsByYear(mModelID, year, CityHelper.getInstance().getCurrentCityCode());
        Observable.zip(compareTrimObservable, responseTrimsObservable, (carCompareTrimItems, linkedHashMapResponse)
                -> new CompareAndResponseTrimsZip(linkedHashMapResponse, carCompareTrimItems)).subscribe(trimsZipSubscriber);
    }

    /**
     * Shared by both trim loads. A response that is not successful is dropped, which leaves the
     * previous comparing IDs, default trim and view trims in place.
     */
    private Observer<CompareAndResponseTrimsZip> trimsZipSubscriber = new Observer<CompareAndResponseTrimsZip>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Timber.d("============:%s", e.toString());
        }

        @Override
        public void onNext(CompareAndResponseTrimsZip compareAndResponseTrimsZip) {
            if (compareAndResponseTrimsZip.responseTrims.isSuccessful()) {
                List<CarCompareTrimItem> dbTrims = compareAndResponseTrimsZip.dbTrims;
                // Cleared before refilling so that IDs removed on other screens do not linger.
                mComparingTrimIds.clear();
                for (CarCompareTrimItem item : dbTrims) {
                    mComparingTrimIds.add(item.trimId);
                }
                LinkedHashMap<String, List<Trim>> trimsMap = compareAndResponseTrimsZip.responseTrims.body();
                // Set before the view gets the map, so `getDefaultTrim` already reflects the new
                // data when the view reacts.
                setDefaultTrim(trimsMap);
                mIView.setTrims(trimsMap, mComparingTrimIds);
            }
        }
    };

    /**
     * `LinkedHashMap` keeps the server's order, so "first" means first as returned, e.g. {"A":[],
     * "B":[t1,t2]} picks t1. If every group is empty, the old default is kept.
     */
    private void setDefaultTrim(LinkedHashMap<String, List<Trim>> stringListLinkedHashMap) {
        for (Map.Entry<String, List<Trim>> entry : stringListLinkedHashMap.entrySet()) {
            if (entry.getValue().size() > 0) {
                mDefaultTrim = entry.getValue().get(0);
                return;
            }
        }
    }


    /**
     * Holder for one zipped pair: the HTTP response with the trim groups, and the comparison rows
     * read from the store.
     */
    private class CompareAndResponseTrimsZip {
        public CompareAndResponseTrimsZip(Response<LinkedHashMap<String, List<Trim>>> responseTrims, List<CarCompareTrimItem> dbTrims) {
            this.responseTrims = responseTrims;
            this.dbTrims = dbTrims;
        }

        Response<LinkedHashMap<String, List<Trim>>> responseTrims;
        List<CarCompareTrimItem> dbTrims;
    }


    @Override
    public String getModelID() {
        return mModelID + "";
    }

    @Override
    public Trim getDefaultTrim() {
        return mDefaultTrim;
    }

    @Override
    public void changeCity(String cityName, String cityCode) {
        // Uses the passed code rather than `CityHelper`, and reloads only the summary and the
        // dealers; the trims, favorite flag and comparison count are not reloaded here.
        mIView.startLoad();
        loadModelSummary(cityCode);
        loadDealers(cityCode);
    }

    @Override
    public ShareContent getShareContent() {
        // Sharing is unavailable until the summary has loaded.
        if (mModelSummary == null) return null;
        String image;//图片
        // Falls back to the app logo when the focus picture is empty.
        image = StringUtils.isEmpty(mModelSummary.getPicFocus()) ? DebugConfig.SOHU_AUTO_LOGO : mModelSummary.getPicFocus();
        String content;//分享内容
        String title;//标题
        String url;//网址
        String brandName = mModelSummary.getRootBrandNameZh() + mModelSummary.getNameZh();
        if (StringUtils.isEmpty(brandName)) {
            brandName = "";
        }
        // Example: root brand "Foo" and name "Bar" give a content line naming 【FooBar】.
        content = String.format("点击查看【%s】更多信息（分享自示例车讯Android客户端）", brandName);
        title = brandName;
        // The price range is appended only when both ends exist, e.g. 10.5 and 20 turn the title
        // "FooBar" into "FooBar  10.5-20万" before the share prefix is added.
        if (mModelSummary.getMinDprice() != null && mModelSummary.getMaxDprice() != null) {
            title += String.format("  %s-%s万", mModelSummary.getMinDprice(), mModelSummary.getMaxDprice());
        }
        title = "示例车讯分享：" + title;
        // The model ID is formatted into the share URL template from `DebugConfig`.
        url = String.format(DebugConfig.SHARE_MODELS_URL, mModelID);
        return new ShareContent(title, image, content, url);
    }

    @Override
    public void getTrimsByYear(Integer year) {
        // Stored before loading so that `resume` repeats the same selection.
        mCurrentYear = year;
        if (year == -1) {
            loadTrimsOnSale();
        } else {
            loadTrimsByYear(year);
        }
    }

    @Override
    public void compare(Trim trim) {
        // The ID is turned into text because the set holds strings.
        boolean compared = mComparingTrimIds.contains(trim.getId() + "");
        if (compared) {
            removeComparedTrim(trim);
        } else {
            addComparedTrim(trim);
        }
    }

    @Override
    public void favor() {
        if (favor) {
            removeFavorModel();
        } else {
            favorModel();
        }
    }

    private void favorModel() {
        // Does nothing until the summary has loaded, since the stored row is built from it.
        if (mModelSummary != null) {
            SearchByConditionCar collectModel = new SearchByConditionCar();
            // The favorite row uses the root brand, whereas the history row uses the brand ID.
            collectModel.brandId = mModelSummary.getRootBrandId() + "";
            collectModel.setBrandName(mModelSummary.getRootBrandNameZh());
            collectModel.modelId = mModelID + "";
            collectModel.setModelName(mModelSummary.getNameZh());
            collectModel.minPrice = mModelSummary.getMinDprice() + "";
            collectModel.maxPrice = mModelSummary.getMaxDprice() + "";
            collectModel.modelUrl = mModelSummary.getPicFocus();
            mRepository.collectModel(collectModel).subscribe(new DBSubscriber<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Local state and the view change only when the store reports true; false and
                    // failures leave them as they are.
                    if (aBoolean) {
                        favor = true;
                        mIView.setFavor(true, true);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Timber.d("============:%s", error.toString());
                }
            });
        }
    }

    private void removeFavorModel() {
        mRepository.deleteModelByID(mModelID + "").subscribe(new DBSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Only a true result clears the flag and updates the view; a failure is only
                // logged.
                if (aBoolean) {
                    favor = false;
                    mIView.setFavor(true, false);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Timber.d("============:%s", error.toString());
            }
        });
    }

    /**
     * Does nothing before the summary loads. On success it adds the ID locally and then reloads
     * the stored count, rather than incrementing it.
     */
    private void addComparedTrim(Trim trim) {
        if (mModelSummary != null) {
            CarCompareTrimItem carCompareTrimItem = new CarCompareTrimItem();
            carCompareTrimItem.modelId = mModelID + "";
            String modelName = String.format("%s%s", mModelSummary.getRootBrandNameZh(), mModelSummary.getNameZh());
            // `trim()` strips the surrounding whitespace left when either name part is empty.
            carCompareTrimItem.modelName = modelName.trim();
            carCompareTrimItem.trimId = trim.getId() + "";
            carCompareTrimItem.trimName = trim.getTrimYearName();
            carCompareTrimItem.trimYear = "";
            carCompareTrimItem.trimUrl = mModelSummary.getPicFocus();
            // Trim year is left empty, and the new row is marked selected with 1.
            carCompareTrimItem.isSelect = 1;
            mRepository.addTrimToCompare(carCompareTrimItem).subscribe(new DBSubscriber<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        mComparingTrimIds.add(trim.getId() + "");
                        loadComparingTrimsCount();
                    }
                    Timber.d("compare==========success:%s", aBoolean);
                }

                @Override
                public void onFailure(Throwable error) {
                    Timber.d("compare==========error:%s", error);
                }
            });
        }

    }

    private void removeComparedTrim(Trim trim) {
        // Needs no summary. A failure is ignored, so the ID stays in the set and `compare` would
        // try to remove it again.
        mRepository.deleteComparedTrimByID(trim.getId() + "").subscribe(new DBSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    mComparingTrimIds.remove(trim.getId() + "");
                    loadComparingTrimsCount();
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


}
