/*
 * Loads the dealers for one trim in a given city and shows them, or a no-data view, on the view.
 * The trim id string is parsed once in the constructor. start uses CityHelper's current city code
 * and changeCity uses the chosen code. Both go through loadDealers, which calls startLoad before
 * each request and stopLoad when it ends.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.searchcar.contract.TrimDealerContract;
import com.sohu.auto.searchcar.entity.TrimDealer;
import com.sohu.auto.searchcar.repository.ModelSummaryRepository;

import java.util.List;

public class TrimDealerPresenter implements TrimDealerContract.IPresenter {
    private TrimDealerContract.IView mIView;
    private ModelSummaryRepository mRepository;
    private Integer mTrimId;

    public TrimDealerPresenter(TrimDealerContract.IView view, ModelSummaryRepository repository, String trimId) {
        mIView = view;
        mRepository = repository;
        // Integer.valueOf throws NumberFormatException for a non-numeric trimId, so the presenter
        // cannot be built with one.
        mTrimId = Integer.valueOf(trimId);
        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        loadDealers(CityHelper.getInstance().getCurrentCityCode());
    }

    private void loadDealers(String cityCode) {
        mIView.startLoad();
        mRepository.getTrimDealers(mTrimId, cityCode, 100).subscribe(new ResponseSubscriber<List<TrimDealer>>() {
            @Override
            public void onSuccess(List<TrimDealer> trimDealers) {
                // Both a null list and an empty list show the no-data view. stopLoad runs after
                // either branch and also on failure, but a failure does not show the no-data view.
                if (trimDealers != null && trimDealers.size() != 0) {
                    mIView.setDealers(trimDealers);
                } else {
                    mIView.setNoDataView();
                }
                mIView.stopLoad();
            }

            @Override
            public void onFailure(Throwable error) {
                mIView.stopLoad();
            }
        });
    }

    @Override
    public void changeCity(String cityName, String cityCode) {
        // cityName is ignored; only the code goes into the request.
        loadDealers(cityCode);
    }

    @Override
    public Integer getTrimId() {
        return mTrimId;
    }

}
