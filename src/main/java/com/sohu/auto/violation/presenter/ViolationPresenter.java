/*
 * Shows the violations of one car. start puts the title on screen and queries the repository with
 * verbose set to 1. A success stores the result and fills the header totals and the list; a
 * failure picks an error message from the error code. Once registered, a ViolationUpdateEvent
 * tells the view whether the car was deleted or edited, chosen by its violationOpType.
 */
package com.sohu.auto.violation.presenter;

import android.content.Intent;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.violation.contract.ViolationContract;
import com.sohu.auto.violation.entity.Violation;
import com.sohu.auto.violation.event.ViolationUpdateEvent;
import com.sohu.auto.violation.repository.ViolationRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViolationPresenter implements ViolationContract.Presenter {
    private ViolationContract.View mViolationView;
    private final ViolationRepository mRepository;
    /**
     * Car whose violations are queried; setCarId affects only later queries, since a query in
     * flight already used the old value.
     */
    private int mCarId;
    private String title;
    /**
     * Car Violations
     */
    private Violation mViolation;

    public ViolationPresenter(ViolationRepository repository, ViolationContract.View violationView,
                              int carId, String title) {
        mCarId = carId;
        this.title = title;
        mRepository = repository;
        mViolationView = violationView;
        mViolationView.setPresenter(this);
        // Starts as an empty Violation so the field is not null before the first query returns; a
        // success replaces it.
        mViolation = new Violation();
    }


    @Override
    public void start() {
        mViolationView.showTitle(title);
        loadViolations();
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getCarId() {
        return mCarId;
    }

    @Override
    public void setCarId(int carId) {
        mCarId = carId;
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private void loadViolations() {

        mRepository.query(mCarId,1)
                .subscribe(new NetSubscriber<Violation>() {
                    @Override
                    public void onSuccess(Violation violation) {
                        mViolation = violation;
                        queryCompleted();
                    }

                    @Override
                    public void onFailure(NetError error) {
                        updateErrorTip(error);
                    }
                });
    }

    /**
     * Update the data after query complete
     */
    private void queryCompleted() {
        // The header gets three totals straight from the result: fineCount, itemCount passed as
        // the not-dealt count, and pointCount.
        int totalFine = mViolation.fineCount;
        int totalNotDeal = mViolation.itemCount;
        int totalPoint = mViolation.pointCount;
        mViolationView.updateHeadView(totalFine, totalNotDeal, totalPoint);
        mViolationView.showViolations(mViolation);
    }

    private void updateErrorTip(NetError errorInfo) {
        // The old tip is hidden before the new one is set.
        mViolationView.hideErrorTip();
        // Default message, kept for any error code not listed below.
        String tvErrorMessage = "网络状况不佳，请稍后再试";
        // For any of the six listed codes the server's own message replaces the default; both
        // branches give the same result.
        if ("plateno_not_support".equals(errorInfo.code)
                || "external_service_error".equals(errorInfo.code)
                || "car_type_not_support".equals(errorInfo.code)) {
            tvErrorMessage = errorInfo.message;
        } else if ("invalid_esn".equals(errorInfo.code)
                || "incorrect_car_info".equals(errorInfo.code)
                || "invalid_vin".equals(errorInfo.code)) {
            tvErrorMessage = errorInfo.message;
        }
        // Only the message is filled; the other three text arguments are empty and the last is
        // null.
        mViolationView.updateErrorTip(tvErrorMessage, "", "", "", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ViolationUpdateEvent event) {
        // "delete" and "update" are compared exactly, and any other op type is ignored.
        if(event.violationOpType.equals("delete")){
            mViolationView.deleteCarSuccess();
        }else if(event.violationOpType.equals("update")){
            mViolationView.editCarComplete(event.carId);
        }
    }
}
