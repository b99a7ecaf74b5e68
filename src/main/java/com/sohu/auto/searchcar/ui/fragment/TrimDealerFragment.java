/*
 * Lists the dealers for one trim, under a toolbar that shows the current city and opens a city
 * picker when tapped. onInitView needs the presenter from setPresenter, because it reads the trim
 * id for the adapter and then starts the presenter. The presenter drives the screen through
 * startLoad, stopLoad, setDealers and setNoDataView. A picked city comes back through
 * onActivityResult under REQUEST_CITY, which updates the toolbar label and passes the city name
 * and code to the presenter.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.content.Intent;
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
import com.sohu.auto.searchcar.contract.TrimDealerContract;
import com.sohu.auto.searchcar.entity.TrimDealer;
import com.sohu.auto.searchcar.ui.adapter.TrimDealerAdapter;

import java.util.List;

public class TrimDealerFragment extends BaseFragment implements TrimDealerContract.IView {


    private RecyclerView rvContent;
    private TrimDealerContract.IPresenter mIPresenter;

    private TrimDealerAdapter mTrimDealerAdapter;
    private SHAutoActionbar mToolbar;
    private BaseTipsView ndvNoData;

    /**
     * Request code for the city picker, which onActivityResult matches results against.
     */
    private final static int REQUEST_CITY = 10;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_agency;
    }

    @Override
    protected void onInitView() {
        ndvNoData = (BaseTipsView) findViewById(R.id.ndv_no_data);

        mToolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("经销商");
        mToolbar.setRightTx(CityHelper.getInstance().getCurrentCityName());
        // A toolbar tap starts the city picker for a result through the holding activity, tagged
        // with REQUEST_CITY.
        mToolbar.setListener(event -> RouterManager.getInstance()
                .createUri("/app/selectCity")
                .buildByUriForResult(getHoldingActivity(), REQUEST_CITY));
        mToolbar.setRightTvColor(ContextCompat.getColor(mActivity, R.color.cB1));
        rvContent = (RecyclerView) rootView.findViewById(R.id.rv_agency_fragment_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        // The trim id is passed as a string, so mIPresenter must already be set at this point.
        mTrimDealerAdapter = new TrimDealerAdapter(String.valueOf(mIPresenter.getTrimId()));
        rvContent.setAdapter(mTrimDealerAdapter);

        mIPresenter.start();
    }

    @Override
    public void setPresenter(TrimDealerContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void setDealers(List<TrimDealer> dealers) {
        // Hides the no-data view before filling the list, so an earlier empty state does not stay
        // on screen over new dealers.
        ndvNoData.setVisibility(View.GONE);
        mTrimDealerAdapter.setDealer(dealers);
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
    public void setNoDataView() {
        ndvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored, which leaves the toolbar and the presenter on the previous
        // city.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CITY:
                String cityName = data.getStringExtra("cityName");
                String cityCode = data.getStringExtra("cityCode");
                // The toolbar label is updated first, then the presenter receives both the name
                // and code extras for the new city.
                mToolbar.setRightTx(cityName);
                mIPresenter.changeCity(cityName, cityCode);
                break;
            default:
                break;
        }
    }
}
