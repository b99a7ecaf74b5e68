/*
 * Drives the add and edit car screen for an AddEditCarContract view. start picks add mode when
 * mCarId is null or 0, loading only license areas, or edit mode, fetching the car and the areas
 * together and preselecting the area that matches the plate's first character. save validates
 * plate, VIN and ESN, prefixes the chosen area's short name and then adds or updates; delete
 * removes the car. mLicenseAreas, mCurrentConditionPos, mModelID and mCar are shared by these
 * paths and by back, which compares the inputs with the loaded car to choose between the discard
 * dialog and closing.
 */
package com.sohu.auto.violation.presenter;

import android.text.TextUtils;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.violation.contract.AddEditCarContract;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.CarRequestParam;
import com.sohu.auto.violation.entity.LicenseArea;
import com.sohu.auto.violation.repository.CarRepository;
import com.sohu.auto.violation.repository.ViolationRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

public class EditCarPresenter implements AddEditCarContract.IPresenter {
    /**
     * Upper bounds used by checkParamsIllegal; an ESN or VIN longer than 20 characters is
     * rejected.
     */
    private static final int MAX_ESN_COUNT = 20;
    private static final int MAX_VIN_COUNT = 20;
    public Integer mCarId;
    List<LicenseArea> mLicenseAreas;
    /**
     * Index into mLicenseAreas, set by getLicenseArea during the edit load and by the view through
     * setCurrentLicenseAreaPos; save and isCarInfoModified read it with get, so it must be a valid
     * index once the list is filled.
     */
    int mCurrentConditionPos;
    /**
     * Set only by selectModelResult; mModelID stays null until a model is picked, and that null is
     * what save sends and what isCarInfoModified treats as an unchanged model.
     */
    String mBrandID, mModelID;
    CarRepository mCarRepository;
    Car mCar;
    AddEditCarContract.IView mIView;
    ViolationRepository mViolationRepository;
    /**
     * Only the edit-mode load is kept here so destroy can cancel it; the add-mode load and the
     * add, update and delete requests are not stored.
     */
    Subscription mSubscription;

    /**
     * Registers itself with the view right away, but loads nothing until start is called.
     */
    public EditCarPresenter(AddEditCarContract.IView view, Integer carId, CarRepository repository,
                            ViolationRepository violationRepository) {
        mIView = view;
        mCarRepository = repository;
        mViolationRepository = violationRepository;
        mIView.setPresenter(this);
        mLicenseAreas = new ArrayList<>();
        mCarId = carId;
    }

    @Override
    public void start() {
        // Null and 0 both mean add mode; save uses the same test to choose between add and update.
        if (mCarId == null || mCarId == 0) {
            loadDataForAdd();
        } else {
            loadDataForUpdate();
        }
    }

    private void loadDataForAdd() {
        mViolationRepository.getConditions().subscribe(new Subscriber<List<LicenseArea>>() {
            @Override
            public void onCompleted() {
                mIView.initDataComplete();
            }

            // Errors are dropped, and since Rx never calls onCompleted after onError,
            // initDataComplete is not reached on failure.
            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onNext(List<LicenseArea> licenseAreaList) {
                // The list is refilled in place rather than replaced, because getLicenseAreas
                // hands this same list to the view. The first area becomes the default; an empty
                // result would throw at get(0).
                mLicenseAreas.clear();
                mLicenseAreas.addAll(licenseAreaList);
                mIView.setDefaultLicenseArea(mLicenseAreas.get(0));
                mIView.initAddCarView();
            }
        });
    }

    private void loadDataForUpdate() {
        // With an expired refresh token nothing is requested, so the view never receives
        // initDataComplete or the car.
        if (!Session.getInstance().isRefreshTokenExpired()) {
            Observable<Response<Car>> carObservable = mCarRepository.getCarById(Session.getInstance().getAuthToken(),
                    mCarId);
            Observable<List<LicenseArea>> licenseAreaObservable = mViolationRepository.getConditions();
            // zip waits until both the car and the area list have emitted, then pairs them in one
            // holder, so onNext always sees both at once.
            mSubscription = Observable.zip(carObservable, licenseAreaObservable,
                    (carResponse, licenseAreaList) -> new LicenseAreaAndCarResponseZip(carResponse, licenseAreaList))
                    .compose(TransformUtils.defaultNetConfig())
                    .subscribe(new Subscriber<LicenseAreaAndCarResponseZip>() {
                        @Override
                        public void onCompleted() {
                            mIView.initDataComplete();
                        }

                        @Override
                        public void onError(Throwable error) {
                            Timber.d(error);
                        }

                        @Override
                        public void onNext(LicenseAreaAndCarResponseZip zip) {
                            Response<Car> carResponse = zip.mResponse;
                            List<LicenseArea> licenseAreaList = zip.mLicenseAreas;
                            // A non-successful HTTP response leaves mCar null and the area list
                            // untouched, yet initDataComplete still runs when the stream
                            // completes.
                            if (carResponse.isSuccessful()) {
                                mCar = carResponse.body();
                                mLicenseAreas.clear();
                                mLicenseAreas.addAll(licenseAreaList);
                                // save stores the plate with the area short name in front, so its
                                // first character picks the area; for example a stored "京A12345"
                                // looks up "京". getLicenseArea also moves mCurrentConditionPos to
                                // that area.
                                mIView.setDefaultLicenseArea(getLicenseArea(mCar.getLpn().substring(0, 1)));
                                mIView.initEditCarView(mCar);
                            }
                        }

                    });
        }
    }

    /**
     * Linear search by exact short name; on a match it records the index in mCurrentConditionPos,
     * and with no match it returns null and leaves the position as it was.
     */
    private LicenseArea getLicenseArea(String str) {
        for (int i = 0; i < mLicenseAreas.size(); i++) {
            LicenseArea licenseArea = mLicenseAreas.get(i);
            if (licenseArea.getShortName().equals(str)) {
                mCurrentConditionPos = i;
                return mLicenseAreas.get(i);
            }
        }
        return null;
    }

    @Override
    public List<LicenseArea> getLicenseAreas() {
        return mLicenseAreas;
    }

    @Override
    public void setCurrentLicenseAreaPos(int currentPos) {
        mCurrentConditionPos = currentPos;
    }

    @Override
    public void selectModelResult(String brandName, String brandID, String modelName, String modelID) {
        mModelID = modelID;
        mBrandID = brandID;
    }

    /**
     * Pairs the two zipped results so a single Subscriber callback receives the car response and
     * the area list together.
     */
    class LicenseAreaAndCarResponseZip {
        public Response<Car> mResponse;
        public List<LicenseArea> mLicenseAreas;

        public LicenseAreaAndCarResponseZip(Response<Car> response, List<LicenseArea> licenseAreaList) {
            mResponse = response;
            mLicenseAreas = licenseAreaList;
        }
    }

    @Override
    public int getCurrentLicenseAreaPos() {
        return mCurrentConditionPos;
    }

    @Override
    public void save() {
        // inputs are normalized to upper case
        String lpn = mIView.getLpn().toUpperCase();
        String vin = mIView.getVin().toUpperCase();
        String esn = mIView.getEsn().toUpperCase();
        // checkParamsIllegal returns true for bad input and has already shown the tips, so saving
        // goes on only when it returns false.
        if (!checkParamsIllegal(lpn, vin, esn)) {
            // The plate is checked without its area prefix and sent with it: short name "京" and
            // typed "A12345" become "京A12345".
            lpn = mLicenseAreas.get(mCurrentConditionPos).getShortName() + lpn;
            CarRequestParam carRequestParam = new CarRequestParam(lpn, esn, vin, mModelID);
            if (mCarId == null || mCarId == 0) {
                addCar(carRequestParam);
            } else {
                updateCar(carRequestParam);
            }
        }

    }

    private boolean checkParamsIllegal(String lpn, String vin, String esn) {
        // A plate must be exactly 6 or 7 characters before the prefix is added, so "AB123" fails;
        // ESN and VIN must each be 1 to 20 characters.
        boolean isLpnIllegal = (!(lpn.length() == 6) && !(lpn.length() == 7));
        boolean isEsnIllegal = (esn.length() == 0 || esn.length() > MAX_ESN_COUNT);
        boolean isVinIllegal = (vin.length() == 0 || vin.length() > MAX_VIN_COUNT);
        boolean isIllegal = isLpnIllegal || isEsnIllegal || isVinIllegal;
        // All three flags go to the view together so it can mark every bad field in one pass.
        if (isIllegal) {
            mIView.showIllegalParamTips(isLpnIllegal, isEsnIllegal, isVinIllegal);
        }
        return isIllegal;
    }

    private void updateCar(CarRequestParam carRequestParam) {
        // Like every request here, nothing is sent when the refresh token has expired, and the
        // user gets no message.
        if (!Session.getInstance().isRefreshTokenExpired()) {
            mCarRepository.update(Session.getInstance().getAuthToken(), mCarId, carRequestParam).subscribe(new
                    NetSubscriber<Void>() {
                @Override
                public void onSuccess(Void body) {
                    mIView.toViolationDetailActivity(mCarId, "update");
                }

                @Override
                public void onFailure(NetError error) {
                    // A failure whose code is "unknown_error" is not shown; any other failure
                    // shows the server's message. addCar and delete follow the same rule.
                    if (!"unknown_error".equals(error.code)) {
                        mIView.showTips(error.message);
                    }
                }
            });
        }
    }

    private void addCar(CarRequestParam carRequestParam) {
        if (!Session.getInstance().isRefreshTokenExpired()) {
            mCarRepository.add(Session.getInstance().getAuthToken(), carRequestParam).subscribe(new NetSubscriber<Car>() {
                @Override
                public void onSuccess(Car car) {
                    mCar = car;
                    // The plate on the returned car is overwritten with the one that was sent,
                    // prefix included.
                    mCar.setLpn(carRequestParam.getLpn());
                    // The new id comes from the server's reply, because mCarId is null or 0 in add
                    // mode.
                    mIView.toViolationDetailActivity(car.getId(), "add");
                }

                @Override
                public void onFailure(NetError error) {
                    if (!"unknown_error".equals(error.code)) {
                        mIView.showTips(error.message);
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        // The subscription is null when the edit load never started, either in add mode or when
        // the token had expired.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void delete() {
        if (!Session.getInstance().isRefreshTokenExpired()) {
            mCarRepository.delete(Session.getInstance().getAuthToken(), mCarId).subscribe(new NetSubscriber<Void>() {
                @Override
                public void onSuccess(Void body) {
                    mIView.closePage(mCarId, "delete");
                }

                @Override
                public void onFailure(NetError error) {
                    if (!"unknown_error".equals(error.code)) {
                        mIView.showTips(error.message);
                    }
                }
            });
        }
    }

    @Override
    public void back() {
        // Shows the discard dialog when the inputs differ from the starting state; otherwise the
        // page closes with no id and no type.
        if (isCarInfoModified()) {
            mIView.showModifyDialog();
        } else {
            mIView.closePage(null, null);
        }
    }

    @Override
    public Car getCar() {
        return mCar;
    }

    private boolean isCarInfoModified() {
        // Before the areas load, nothing counts as changed; this also avoids calling get on an
        // empty list.
        if (mLicenseAreas.size() == 0) {
            return false;
        }
        boolean isModified = true;
        // Rebuilds the full plate the same way save does, so it can be compared with the stored
        // plate, which carries the prefix.
        String lpn = mLicenseAreas.get(mCurrentConditionPos).getShortName() + mIView.getLpn().toUpperCase();
        String vin = mIView.getVin().toUpperCase();
        String esn = mIView.getEsn().toUpperCase();
        // In add mode the page counts as changed unless the plate is exactly "京" with nothing
        // typed after it and VIN, ESN and model are all empty. If that holds, the next branch
        // finds mCar null and reports no change.
        if (mCarId == 0 && !(("京".equals(lpn)) && TextUtils.isEmpty(vin) && TextUtils.isEmpty(esn) && TextUtils.isEmpty(mModelID))) {
            isModified = true;
        } else if (mCar == null) {
            isModified = false;
        } else {
            // The loaded car's model id as a string, or null when the car has no model or the
            // model has no id.
            String id = mCar.getModel() == null || mCar.getModel().getId() == null ? null : mCar.getModel().getId()
                    .toString();
            // The model counts as changed only when one was picked and its id differs: mModelID
            // "12" against a stored id of 12 gives "12" equals "12", so it is unchanged.
            boolean isModelModified = !(mModelID == null || mModelID != null && mModelID.equals(id));
            // Plate, VIN and ESN are compared ignoring case, and a change to any of them or to the
            // model marks the page as modified.
            isModified = !(lpn.equalsIgnoreCase(mCar.getLpn())
                    && vin.equalsIgnoreCase(mCar.getVin())
                    && esn.equalsIgnoreCase(mCar.getEsn())
                    && !isModelModified);
        }
        return isModified;
    }
}
