/*
 * Feeds the violation cards view its car list from CarRepository, reloads it whenever a
 * HelperToken event is posted, and clears it on logout. The event handlers fire only between
 * register() and unregister(), so the view must pair those calls.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.ViolationCardsContract;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.events.LogoutEvent;
import com.sohu.auto.sohuauto.repository.CarRepository;
import com.sohu.auto.sohuauto.repository.idataresource.ICarDataResource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViolationCardFragmentPresenter implements ViolationCardsContract.IPresenter {
    private ViolationCardsContract.IView mIView;
    CarRepository mRepository;

    public ViolationCardFragmentPresenter(ViolationCardsContract.IView IView, CarRepository repository) {
        mIView = IView;
        mRepository = repository;

        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        // Both outcomes call onCarsUpdate, so the view always gets a list, possibly empty, and
        // never an error state.
        mRepository.getCars(new ICarDataResource.GetCarsCallback() {
            @Override
            public void onLoadCarsSuccess(List<Car> cars) {
                mIView.onCarsUpdate(cars);
            }

            @Override
            public void onLoadCarsFail(Throwable e) {
                mIView.onCarsUpdate(new ArrayList<>());
            }
        });
    }



    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted HelperToken triggers a full reload; the token's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelperTokenEvent(HelperToken token) {
        start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Clears the cards directly without querying the repository.
        mIView.onCarsUpdate(new ArrayList<>());
    }
}
