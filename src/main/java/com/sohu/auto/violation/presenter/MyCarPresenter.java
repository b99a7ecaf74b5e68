/*
 * Loads the signed-in user's car list when start is called and hands it to the view through
 * setCar. The request is sent only while the refresh token has not expired; otherwise the view
 * gets neither cars nor an error. The constructor registers the presenter with its view first.
 */
package com.sohu.auto.violation.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.violation.contract.MyCarContract;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.repository.CarRepository;

import java.util.List;

public class MyCarPresenter implements MyCarContract.IPresenter {

    private MyCarContract.IView mIView;
    private CarRepository mCarRepository;

    public MyCarPresenter(MyCarContract.IView view, CarRepository repository) {
        mIView = view;
        mCarRepository = repository;
        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        if (!Session.getInstance().isRefreshTokenExpired()) {
            mCarRepository.getCars(Session.getInstance().getAuthToken()).subscribe(new NetSubscriber<List<Car>>() {
                @Override
                public void onSuccess(List<Car> body) {
                    mIView.setCar(body);
                }

                @Override
                public void onFailure(NetError error) {
                    // A failure with code "unknown_error" is not reported; any other failure
                    // passes the server message to onFailed.
                    if (!"unknown_error".equals(error.code)) {
                        mIView.onFailed(error.message);
                    }
                }
            });
        }
    }
}
