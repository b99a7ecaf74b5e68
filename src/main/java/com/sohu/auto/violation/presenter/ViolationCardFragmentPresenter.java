/*
 * Keeps a view's list of the user's cars in step with the login session. start fetches the cars
 * with the current auth token when logged in, and otherwise tells the view it is logged out. Once
 * register has been called, a login event or a ViolationUpdateEvent runs start again, and a logout
 * event clears the list. Events arrive on the main thread, and unregister must pair with register.
 */
package com.sohu.auto.violation.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.session.ClearSessionEvent;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.violation.contract.ViolationCardsContract;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.event.ViolationUpdateEvent;
import com.sohu.auto.violation.repository.CarRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViolationCardFragmentPresenter implements ViolationCardsContract.IPresenter {

    CarRepository mRepository;


    private ViolationCardsContract.IView mIView;

    public ViolationCardFragmentPresenter(ViolationCardsContract.IView iView, CarRepository repository) {
        mIView = iView;
        mRepository = repository;
        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        if (Session.getInstance().isLogin()){
            // The token is read at call time, so a reload after a login event uses the new
            // session.
            mRepository.getCars( Session.getInstance().getAuthToken())                    .subscribe(new NetSubscriber<List<Car>>() {
                @Override
                public void onSuccess(List<Car> cars) {
                    mIView.onCarsUpdate(cars);
                }

                @Override
                public void onFailure(NetError error) {
                    mIView.onGetCarsFailed();
                }
            });
        }else {
            mIView.onUnLogin();
        }
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UpdateSessionEvent event) {
        start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(ClearSessionEvent event) {

        // Passing an empty list instead of calling onUnLogin clears the cards already shown.
        mIView.onCarsUpdate(new ArrayList<>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ViolationUpdateEvent event) {
        start();
    }
}
