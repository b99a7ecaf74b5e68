/*
 * Refreshes the violation data of one car card on request. updateFromServer marks the card as
 * updating and queries the repository for that car's id with verbose set to 0. It clears the
 * updating flag before passing on either the result or the error, so the flag goes off on both
 * paths. start does nothing.
 */
package com.sohu.auto.violation.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.violation.contract.ViolationCardsContract;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.Violation;
import com.sohu.auto.violation.repository.ViolationRepository;

public class ViolationViewPresenter implements ViolationCardsContract.ICardPresenter {

    private ViolationCardsContract.ICardView mICardView;
    private final ViolationRepository mRepository;

    public ViolationViewPresenter(ViolationCardsContract.ICardView iCardView, ViolationRepository repository) {
        mICardView = iCardView;
        mICardView.setPresenter(this);
        mRepository = repository;
    }

    @Override
    public void start() {

    }

    @Override
    public void updateFromServer(Car car) {
        // Set before the request so the card shows progress while it runs.
        mICardView.setUpdating(true);


        mRepository.query(car.getId(), 0)
                .subscribe(new NetSubscriber<Violation>() {
                    @Override
                    public void onSuccess(Violation violation) {
                        mICardView.setUpdating(false);
                        mICardView.querySuccess(violation);
                    }

                    @Override
                    public void onFailure(NetError error) {
                        mICardView.setUpdating(false);
                        mICardView.queryFail(error);
                    }
                });
    }

}
