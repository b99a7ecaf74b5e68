/*
 * Displays the dealers for one trim in a list, with the current city in the toolbar and an
 * empty-state view. It is the view side of ModelDealerContract. The presenter, injected through
 * setPresenter, is started once the views exist and then pushes dealers, the loading state or the
 * empty state back through setDealers, startLoad, stopLoad and setEmptyView. Choosing a city in a
 * separate screen returns here through onActivityResult, which updates the toolbar and asks the
 * presenter to reload for that city.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.BaseTipsView;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.ModelDealerContract;
import com.sohu.auto.searchcar.entity.ModelDealer;
import com.sohu.auto.searchcar.ui.adapter.ModelDealerAdapter;

import java.util.List;

public class ModelDealerFragment extends BaseFragment implements ModelDealerContract.IView {
    BaseTipsView ndvNoData;
    public static final String ARGS_TRIM_ID = "trim_id";
    /**
     * Trim id read from the ARGS_TRIM_ID argument in onCreate and handed to the adapter.
     */
    private String mTrimID;
    private static final int REQUEST_CITY = 10;
    SHAutoActionbar mToolbar;
    private ModelDealerContract.IPresenter mIPresenter;
    RecyclerView rvContent;
    ModelDealerAdapter mModelDealerAdapter;

    public static ModelDealerFragment newInstance() {
        return new ModelDealerFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_agency;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so the caller must attach a bundle holding ARGS_TRIM_ID
        // before this runs.
        mTrimID = getArguments().getString(ARGS_TRIM_ID);
    }
    @Override
    protected void onInitView() {
        mToolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("经销商");
        ndvNoData = (BaseTipsView) findViewById(R.id.ndv_no_data);
        mToolbar.setRightTx(CityHelper.getInstance().getCurrentCityName());
        // The listener opens city selection whatever event the toolbar reports.
        mToolbar.setListener(event -> toSelectCityActivity());
        mToolbar.setRightTvColor(ContextCompat.getColor(mActivity, R.color.cB1));
        rvContent = (RecyclerView) rootView.findViewById(R.id.rv_agency_fragment_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mModelDealerAdapter = new ModelDealerAdapter(mTrimID);
        rvContent.setAdapter(mModelDealerAdapter);
        // setPresenter must already have been called by this point, and the adapter must already
        // exist, because setDealers writes into it.
        mIPresenter.start();

    }

    private void toSelectCityActivity() {
        // Started for a result with REQUEST_CITY, which onActivityResult matches to read the
        // chosen city.
        RouterManager.getInstance().createUri("/app/selectCity").buildByUriForResult(getHoldingActivity(),REQUEST_CITY);
    }

    @Override
    public void setPresenter(ModelDealerContract.IPresenter presenter) {
        this.mIPresenter =  presenter;
    }

    @Override
    public void setDealers(List<ModelDealer> modelDealers) {
        // Any call, even with an empty list, hides the no-data view; only setEmptyView shows it
        // again.
        ndvNoData.setVisibility(View.GONE);
        mModelDealerAdapter.setDealer(modelDealers);
    }

    @Override
    public void startLoad() {
        startLoading();
    }

    @Override
    public void stopLoad() {
        stopLoading();
    }

    @Override
    public void setEmptyView() {
        ndvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent is required, and the result code is not checked. The
        // cityName and cityCode extras are read from that intent.
        if (data != null) {
            String cityName;
            switch (requestCode) {
                case REQUEST_CITY:
                    cityName = data.getStringExtra("cityName");
                    String cityCode = data.getStringExtra("cityCode");
                    mToolbar.setRightTx(cityName);
                    mIPresenter.changeCity(cityName,cityCode);
                    break;
                default:
                    break;
            }
        }
    }

}
