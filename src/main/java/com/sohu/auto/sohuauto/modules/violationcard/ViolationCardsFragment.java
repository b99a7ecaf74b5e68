/*
 * Shows one swipeable card per car in a ViewPager with a dot indicator, followed by a final page
 * that opens the add-car screen. onInitViews builds a presenter that hands itself back through
 * setPresenter, then registers and starts it. onCarsUpdate receives the car list and rebuilds the
 * page list shared with the adapter. Results from the add, edit and detail screens either restart
 * the presenter for a full reload or refresh only the card with the matching plate.
 */
package com.sohu.auto.sohuauto.modules.violationcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.ViolationCardsContract;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.presenters.ViolationCardFragmentPresenter;
import com.sohu.auto.sohuauto.repository.CarRepository;
import com.sohu.auto.sohuauto.ui.activities.AddEditCarActivity;
import com.sohu.auto.sohuauto.ui.adapters.ViolatePagerAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class ViolationCardsFragment extends BaseFragment implements ViolationCardsContract.IView {

    public static final int REQUEST_CODE_ADD_CAR = 1026;
    @BindView(R.id.account_viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.ll_account_fragment_car_info)
    LinearLayout violationInfo;

    private ViolationCardsContract.IPresenter mIPresenter;
    /**
     * Passed to the adapter at creation and only ever changed in place, with notifyDataSetChanged
     * called after each rebuild.
     */
    private List<View> allViews = new ArrayList<>();
    private ViolatePagerAdapter mAdapter;
    /**
     * Holds only the car cards, without the trailing add-car page, so updateSingle can search them
     * by plate.
     */
    private List<ViolationView> violationViews = new ArrayList<>();
    private View empty_view;

    public static ViolationCardsFragment newInstance() {
        return new ViolationCardsFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.violation_view_pager;
    }

    @Override
    protected void onInitViews() {
        CarRepository mCarRepository = new CarRepository(mActivity);
        // the presenter registers itself through setPresenter
        new ViolationCardFragmentPresenter(this,mCarRepository);

        empty_view = LayoutInflater.from(getContext()).inflate(R.layout.item_violation_infor_empty,null);
        mAdapter = new ViolatePagerAdapter(getContext(),allViews);
        viewPager.setAdapter(mAdapter);
        indicator.setViewPager(viewPager);
        // Registering the indicator's observer keeps its dot count in step with the adapter
        // whenever the page list changes.
        mAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        // mIPresenter is set only by the presenter constructor above calling setPresenter, so
        // these calls must come after that line.
        mIPresenter.register();
        mIPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCarsUpdate(List<Car> cars) {
        initViolationViews(cars);
    }

    @Override
    public void setPresenter(ViolationCardsContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    private void initViolationViews(List<Car> cars) {
        // Rebuilds the pages from scratch. With two cars, allViews becomes card0, card1,
        // empty_view; with no cars, only the add-car page remains.
        viewPager.removeAllViews();
        allViews.clear();
        violationViews.clear();
        for (int i = 0; i < cars.size(); i++) {
            Car car = cars.get(i);
            ViolationView item = new ViolationView(mActivity, this, car);
            item.updateFromServer(car);
            violationViews.add(item);
            allViews.add(item);
        }
        allViews.add(empty_view);
        mAdapter.notifyDataSetChanged();

        empty_view.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext().getApplicationContext(),"Auto_Me_AddCars");
            toNAddCarActivity();
        });
    }

    private void toNAddCarActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EDIT_CAR", true);
        Intent toNAddCarActivity = new Intent(mActivity, AddEditCarActivity.class);

        toNAddCarActivity.putExtra("EDIT_CAR_BUNDLE", bundle);
        startActivityForResult(toNAddCarActivity, REQUEST_CODE_ADD_CAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Modify and add results both mean the car list may have changed, so the whole list is
        // reloaded. The result code is not checked, so a cancelled screen also reloads.
        switch (requestCode) {
            case ViolationView.REQUEST_CODE_MODIFY_CAR_INFO:
            case REQUEST_CODE_ADD_CAR:
                mIPresenter.start();
                break;
            case ViolationView.REQUEST_CODE_VIOLATION_DETAIL:
                updateSingle(data);
                break;
        }
    }
    /**
     * Refreshes the single card whose plate equals that of the car returned under the "car" extra.
     * With no data, or no matching plate, it falls back to a full reload through the presenter.
     */
    private void updateSingle(Intent data) {
        if (data == null) {
            mIPresenter.start();
            return;
        }
        Car match = Parcels.unwrap(data.getParcelableExtra("car"));
        for (ViolationView item : violationViews) {
            if (match.lpn.equals(item.getCar().lpn)) {
                item.updateFromServer(match);
                return;
            }
        }
        mIPresenter.start();
    }
}
