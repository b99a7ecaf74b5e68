/*
 * Shows the user's cars as the view side of MyCarContract, or an add-car prompt when there are
 * none. onInitView builds the list with a hidden add-car footer and starts the loading indicator;
 * each onStart asks the presenter to load, and setCar or onFailed stops loading. setCar switches
 * between the prompt and the list and shows the footer while fewer than three cars are listed.
 * Both the prompt and the footer route to the add-car screen.
 */
package com.sohu.auto.violation.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.contract.MyCarContract;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.ui.adapter.MyCarsAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCarsFragment extends BaseFragment implements MyCarContract.IView{

    private IRecyclerView rvCars;
    private TextView tvAddCar;

    private MyCarContract.IPresenter mIPresenter;
    private MyCarsAdapter myCarsAdapter;
    /**
     * Empty list handed to the adapter at creation; this fragment never modifies it, and new data
     * goes through the adapter's setData.
     */
    private List<Car> mCars= new ArrayList<>();
    boolean isInit;

    public static MyCarsFragment newInstance() {
        return new MyCarsFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_cars;
    }

    @Override
    protected void onInitView() {
        rvCars = (IRecyclerView) findViewById(R.id.rv_my_cars_fragment_cars);
        tvAddCar = (TextView) findViewById(R.id.tv_my_cars_fragment_add_car);

        rvCars.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
        myCarsAdapter = new MyCarsAdapter(getHoldingActivity(), mCars);
        rvCars.setAdapter(myCarsAdapter);
        // Pull-to-refresh is off; the list reloads through onStart instead.
        rvCars.setRefreshEnabled(false);

        tvAddCar.setOnClickListener(v -> toAddCar(tvAddCar));
        View vFooter = LayoutInflater.from(mActivity).inflate(R.layout.footer_my_cars_list, null);
        vFooter.setOnClickListener(v -> toAddCar(vFooter));
        rvCars.addFooterView(vFooter);
        // The footer starts hidden so it does not show before the first result; setCar then sets
        // its visibility.
        rvCars.getFooterContainer().setVisibility(View.GONE);
        startLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading on every onStart refreshes the list after returning from the add or edit
        // screens.
        mIPresenter.start();
    }

    private void toAddCar(View view) {
        RouterManager.getInstance().startActivity("/violation/editCarActivity");
    }

    @Override
    public void setPresenter(MyCarContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void setCar(List<Car> cars) {
        // An empty list shows the prompt and hides the list; any other size does the reverse.
        tvAddCar.setVisibility(cars.size() == 0 ? View.VISIBLE : View.GONE);
        rvCars.setVisibility(cars.size() == 0 ? View.GONE : View.VISIBLE);
        myCarsAdapter.setData(cars);
        stopLoading();
        // The add-car footer is only offered while fewer than three cars are listed
        if (cars.size() < 3) {
            rvCars.getFooterContainer().setVisibility(View.VISIBLE);
        }
        else {
            rvCars.getFooterContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(String message) {
        // On failure only the loading indicator stops, and the list keeps whatever it showed
        // before.
        stopLoading();
    }
}
