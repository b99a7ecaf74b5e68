/*
 * Feeds a card view with violations for a car by querying its known cities one at a time. The
 * presenter registers itself as the query listener in its constructor; updateFromServer builds a
 * queue of distinct city codes and queries the head, and each success, failure or
 * unsupported-proxy callback removes that city and queries the new head. Successful results are
 * merged without duplicates and rebound to the view each time, while error, captcha and
 * unsupported views are shown only while the merged list is empty. When the queue empties, the
 * search view is hidden and the current time is shown as the update time.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.ViolationCardsContract;
import com.sohu.auto.sohuauto.database.entities.ViolationViewData;
import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.NetworkError;
import com.sohu.auto.sohuauto.modules.violationquery.OnViolationQueryListener;
import com.sohu.auto.sohuauto.modules.violationquery.ViolationQueryManager;
import com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult;
import com.sohu.auto.sohuauto.repository.ViolationViewDataRepository;
import com.sohu.auto.sohuauto.utils.CityHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViolationViewPresenter implements ViolationCardsContract.ICardPresenter, OnViolationQueryListener {

    private ViolationCardsContract.ICardView mICardView;

    private ViolationViewDataRepository mRepository;

    private Car mCar;

    private ViolationQueryManager.Query mQuery;

    /**
     * Queue of city codes still to query; its head is the city in flight.
     */
    private List<Integer> mCityWaitQuery = new ArrayList<>();

    private List<Violation> mViolations = new ArrayList<>();

    /**
     * Formats the time stamp shown when a run ends.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    public ViolationViewPresenter(ViolationCardsContract.ICardView cardView, ViolationViewDataRepository repository) {
        this.mICardView = cardView;
        mICardView.setPresenter(this);
        this.mRepository = repository;
        mCar = repository.getCar();
        // addQueryListener returns the query, so registration and the field come from one call.
        mQuery = repository.getQuery().addQueryListener(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void updateFromServer(Car car) {
        mCar = car;
        // Earlier violations are kept, so results of a new run merge into those already shown.
        if (mViolations == null) {
            mViolations = new ArrayList<>();
        }
        mCityWaitQuery.clear();

        // Only codes CityHelper resolves are queued, each once; example: [1, 1, 9] with 9 unknown
        // queues [1].
        for (Integer cityTemp : mCar.queryCities) {
            BasePlace city = CityHelper.getCityOrProvinceByCityCode(cityTemp);
            if (city != null) {
                if (!mCityWaitQuery.contains(cityTemp)) {
                    mCityWaitQuery.add(cityTemp);
                }
            }
        }
        // With no queued city nothing is queried and the update time is left as it was.
        if (mCityWaitQuery.size() > 0) {
            Integer city = mCityWaitQuery.get(0);
            mQuery.query(city);
        }
    }

    @Override
    public void updateFromDB() {
    }

    @Override
    public void onSuccess(ViolationQueryResult result, int cityCode) {
        // The next city is queried before this result is merged and bound.
        onceQueryComplete(cityCode);
        removeDuplicatedViolation(result);
        mICardView.bindViolationsToView(mViolations);
    }

    @Override
    public void onFailure(NetworkError error, int cityCode) {
        onceQueryComplete(cityCode);
        // An error is shown only while no violations are on screen, so a failure after a success
        // shows nothing.
        if (mViolations.size() <= 0 && error != null) {
            mICardView.updateErrorLayout(error,cityCode);
        }
    }

    @Override
    public void onCaptchaCallback(String rid, DelegationCaptcha captcha, int cityCode) {
        // The city stays in the queue, so the run does not move on until a completing callback for
        // that code arrives.
        mICardView.setSearchViewVisible(false);
        if (mViolations.size() <= 0) {
            mICardView.updateCaptchaInputLayout();
        }
    }

    @Override
    public void unsupportedProxyType(int cityCode) {
        onceQueryComplete(cityCode);
        if(mViolations.size() <= 0) {
            mICardView.updateUnsupportedProxyTypeView();
        }
    }


    private void onceQueryComplete(Integer cityCode) {
        // Takes an Integer, so remove drops the element equal to the code rather than the entry at
        // that index.
        mCityWaitQuery.remove(cityCode);
        if (mCityWaitQuery != null  && mCityWaitQuery.size() > 0) {
            Integer city = mCityWaitQuery.get(0);
            mQuery.query(city);
        }
        // Once the last city is removed the run ends: the search view is hidden and the update
        // time stamped.
        if (mCityWaitQuery.size() == 0) {
            mICardView.setSearchViewVisible(false);
            mICardView.setUpdateTime(mSimpleDateFormat.format(new Date()));
        }
    }

    private boolean isViolationExist(Violation violation) {
        boolean exist = false;
        // time is unboxed to long, so it must not be null here; null address or behavior compare
        // as empty strings, so two nulls match.
        long vTime = violation.time;
        String vAddress = violation.address ==null?"":violation.address;
        String vBehavior = violation.behavior ==null?"":violation.behavior;
        for (Violation vio : mViolations) {
            long time = vio.time;
            String address = vio.address ==null?"":vio.address;
            String behavior = vio.behavior ==null?"":vio.behavior;
            if(time == vTime && address.equals(vAddress) && behavior.equals(vBehavior)) {
                exist = true;
                break;
            }
        }

        return exist;

    }

    private void removeDuplicatedViolation(ViolationQueryResult result) {
        // The first batch is added whole; later records are checked one by one against the growing
        // list. Either way result.violations must not be null.
        if (mViolations.size() == 0) {
            mViolations.addAll(result.violations);
        } else {
            for (Violation violation : result.violations) {
                if (!isViolationExist(violation)) {
                    mViolations.add(violation);
                }
            }
        }
    }

    private void initViolationData(ViolationViewData violationViewData) {
        if (mViolations != null && mViolations.size() > 0) {
            mICardView.bindViolationsToView(violationViewData.violations);
            mICardView.setUpdateTime(mSimpleDateFormat.format(new Date()));
        } else {
            mICardView.setUpdateTime(mSimpleDateFormat.format(new Date()));
            List<ViolationQueryErrorResult> errorResults = violationViewData.networkErrors;
            if (errorResults != null && errorResults.size()>0) {
                for (Integer cityCode: mCar.queryCities) {
                    NetworkError networkError = getNetworkErrorByCityCode(errorResults, cityCode);
                    if (networkError != null) {
                        mICardView.updateErrorLayout(networkError,cityCode);
                        break;
                    }
                }
            }
        }
    }

    private NetworkError getNetworkErrorByCityCode(List<ViolationQueryErrorResult> errorList,Integer cityCode) {
        NetworkError error = null;
        for (ViolationQueryErrorResult result : errorList) {
            if (result.cityCode.equals(cityCode)) {
                error = result.networkError;
                break;
            }
        }
        return error;
    }


}
