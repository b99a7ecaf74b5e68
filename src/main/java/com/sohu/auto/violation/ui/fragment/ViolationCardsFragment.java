/*
 * Shows up to three of the user's cars as violation cards. Otherwise it shows an empty prompt that
 * leads to adding a car, or a tappable failure message that retries. mIPresenter is set only
 * through setPresenter, so the presenter built in onInitView has to set it before register() is
 * called there; unregister() follows in onDestroy. Results arrive through onCarsUpdate, onUnLogin
 * and onGetCarsFailed, and each one chooses which of the three views is visible. Each update
 * stores the car count that this class and OwnerServiceFragment check before opening the add-car
 * screen.
 */
package com.sohu.auto.violation.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.contract.ViolationCardsContract;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.presenter.ViolationCardFragmentPresenter;
import com.sohu.auto.violation.repository.CarRepository;
import com.sohu.auto.violation.ui.widget.ViolationView;
import com.sohu.auto.violation.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ViolationCardsFragment extends BaseFragment implements ViolationCardsContract.IView {

    private LinearLayout llCarViolationList;
    private FrameLayout vEmpty;
    private TextView vGetCarsFailed;
    /**
     * Cards currently shown, kept in step with the children of llCarViolationList; cleared and
     * rebuilt on every update that has cars.
     */
    private List<ViolationView> violationViews = new ArrayList<>();

    private ViolationCardsContract.IPresenter mIPresenter;

    public static ViolationCardsFragment newInstance() {
        return new ViolationCardsFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.violation_fragment_cards_list;
    }

    @Override
    protected void onInitView() {
        CarRepository repository = new CarRepository(mActivity);
        new ViolationCardFragmentPresenter(this, repository);
        this.llCarViolationList = (LinearLayout) findViewById(R.id.ll_car_violation_list);
        this.vEmpty = (FrameLayout) findViewById(R.id.tv_car_violation_empty);
        this.vGetCarsFailed = (TextView) findViewById(R.id.tv_get_car_failed);
        vEmpty.setOnClickListener(v -> toNAddCarActivity());
        // A tap retries once: the text stops being clickable until onGetCarsFailed enables it
        // again, so repeated taps start no further loads meanwhile.
        vGetCarsFailed.setOnClickListener(v -> {
            mIPresenter.start();
            vGetCarsFailed.setClickable(false);
        });
        mIPresenter.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIPresenter.unregister();
    }

    @Override
    public void onCarsUpdate(List<Car> cars) {
        // The full count is stored even though at most three cards are drawn; for example, five
        // cars store 5 and show three cards.
        int mCarsNum = cars.size();
        SpUtils.saveViolationCarsNum(getHoldingActivity(), mCarsNum);
        vGetCarsFailed.setVisibility(View.GONE);
        if (mCarsNum > 0) {
            vEmpty.setVisibility(View.GONE);
            llCarViolationList.setVisibility(View.VISIBLE);
            llCarViolationList.removeAllViews();
            violationViews.clear();
            for (int i = 0; i < Math.min(3, cars.size()); i++) {
                Car car = cars.get(i);
                ViolationView violationView = new ViolationView(getHoldingActivity(), car);
                violationViews.add(violationView);
                llCarViolationList.addView(violationView);
            }
            // mCarsNum > 0 guarantees at least one card here, so the last card can safely have its
            // divider line hidden.
            violationViews.get(violationViews.size() - 1).setLineVisible(false);
        } else if (mCarsNum == 0) {
            vEmpty.setVisibility(View.VISIBLE);
            llCarViolationList.setVisibility(View.GONE);
        }
    }

    /**
     * A logged-out user sees the same empty prompt as a user with no cars; tapping it then routes
     * to login.
     */
    @Override
    public void onUnLogin() {
        vEmpty.setVisibility(View.VISIBLE);
        llCarViolationList.setVisibility(View.GONE);
        vGetCarsFailed.setVisibility(View.GONE);
    }

    @Override
    public void onGetCarsFailed() {
        vEmpty.setVisibility(View.GONE);
        llCarViolationList.setVisibility(View.GONE);
        vGetCarsFailed.setVisibility(View.VISIBLE);
        vGetCarsFailed.setClickable(true);
    }


    @Override
    public void setPresenter(ViolationCardsContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    /**
     * Same rule as in OwnerServiceFragment: login comes first, then a cap of three on the stored
     * car count.
     */
    private void toNAddCarActivity() {
        if (Session.getInstance().isLogin()) {
            if (SpUtils.getViolationCatsNum(getHoldingActivity()) >= 3) {
                ToastUtils.ShowCenter(getHoldingActivity(), "最多添加3辆");
            } else {
                RouterManager.getInstance().startActivity("/violation/editCarActivity");
            }
        } else {
            RouterManager.getInstance().startActivity("/account/login");
        }
    }

}
