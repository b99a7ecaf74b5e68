/*
 * Provides the list of license areas read from the license_areas.json asset, plus the violation
 * query for one car.
 */
package com.sohu.auto.violation.repository;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.violation.entity.LicenseArea;
import com.sohu.auto.violation.entity.Violation;
import com.sohu.auto.violation.net.ViolationApi;
import com.sohu.auto.violation.utils.AssetUtils;

import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class ViolationRepository extends BaseRepository {
    public ViolationRepository(RxLifecycleBinder binder) {
        super(binder);
    }

    public Observable<List<LicenseArea>> getConditions() {
        // The asset read is wrapped by TransformUtils.dbToObservable and then given the
        // repository's defaultRxConfig.
        return TransformUtils.dbToObservable(() -> AssetUtils.getList(LicenseArea[].class, "license_areas.json")).compose(defaultRxConfig());
    }

    public Observable<Response<Violation>> query(int carId, int verbose) {

        // Unlike the other calls, this one uses TransformUtils.defaultNetConfig and takes the auth
        // token from the session at call time rather than from the caller; ViolationPresenter
        // passes verbose 1 and ViolationViewPresenter passes 0.
        return ViolationApi.getInstance().query(Session.getInstance().getAuthToken(), carId, verbose).compose(TransformUtils.defaultNetConfig());
    }
}
