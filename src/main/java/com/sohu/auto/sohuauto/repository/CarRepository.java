/*
 * Serves the user's cars from a remote source when Session reports a login and from a local source
 * otherwise, deciding again on every call. At construction it also reads the car_num_area.json
 * asset into three parallel lists of plate-area short names, full names and codes. One repository
 * listens on the EventBus for CarsEvent and copies its cars into AutoApp.sUserCars.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.AutoApp;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.events.CarsEvent;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.repository.idataresource.ICarDataResource;
import com.sohu.auto.sohuauto.repository.local.CarLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.CarRemoteDataResource;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarRepository extends BaseRepository implements ICarDataResource {

    private CarLocalDataResource mILocal;
    private CarRemoteDataResource mIRemote;

    /**
     * Three lists once built: index 0 short names, 1 full names, 2 codes; the same position in
     * each list describes one entry.
     */
    private List<List<String>> mProvinceName;


    public CarRepository(BaseActivity activity) {
        super(activity);
        mILocal = CarLocalDataResource.getInstance(activity);
        mIRemote = CarRemoteDataResource.getInstance(activity);
        InputStream inputStream = null;
        try {
            // The stream is read to the end and closed inside initProvinceName; an open failure is
            // only logged here.
            inputStream = activity.getAssets().open("car_num_area.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        initProvinceName(inputStream);
        // Only the first repository registers, and the bus keeps it for the life of the app (its
        // finalize() never runs). It keeps AutoApp.sUserCars in step with CarsEvent posts for all.
        if (!EventBus.getDefault().hasSubscriberForEvent(CarsEvent.class)) {
            EventBus.getDefault().register(this);
        }
    }

    public List<List<String>> getProvinceName() {
        return mProvinceName;
    }


    /**
     * Reads the local store whatever the login state, unlike getCars.
     */
    public void getLocalCars(final GetCarsCallback carsCallback) {
        mILocal.getCars(carsCallback);
    }

    /**
     * Clears only the local store; remote cars are untouched.
     */
    public void clearLocalCars(final DeleteCarCallback carCallback) {
        mILocal.clearLocalCars(carCallback);
    }



    /**
     * Login is checked at call time, so the same repository moves from local to remote data as
     * soon as the user signs in. Add, update and delete follow the same rule.
     */
    @Override
    public void getCars(final GetCarsCallback callback) {
        if (Session.getInstance().isLogin()) {
            mIRemote.getCars(callback);
        } else {
            mILocal.getCars(callback);
        }
    }

    @Override
    public void addCars(List<Car> cars, final AddCarsCallback callback) {
        if (Session.getInstance().isLogin()) {
            mIRemote.addCars(cars, callback);
        } else {
            mILocal.addCars(cars, callback);
        }
    }

    @Override
    public void updateCars(String oldCarLpn, Car car, final UpdateCarsCallback callback) {
        if (Session.getInstance().isLogin()) {
            mIRemote.updateCars(oldCarLpn, car, callback);
        } else {
            mILocal.updateCars(oldCarLpn, car, callback);
        }
    }

    @Override
    public void deleteCars(Car car, final DeleteCarCallback callback) {
        if (Session.getInstance().isLogin()) {
            mIRemote.deleteCars(car, callback);
        } else {
            mILocal.deleteCars(car, callback);
        }
    }

    /**
     * Runs on the main thread and stores the event's list reference itself rather than a copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarsEvent(CarsEvent event){
        AutoApp.sUserCars = event.cars;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 初始化所有省份名称
     *
     */
    private void initProvinceName(InputStream inputStream) {
        // If reading or parsing fails partway, the lists keep the entries parsed so far and are
        // still added below.
        mProvinceName = new ArrayList<>();

        List<String> shortName = new ArrayList<>();
        List<String> fullName = new ArrayList<>();
        List<String> code = new ArrayList<>();

        try {
            // 将JSON文件的数据转换为String返回
            int len;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            // Copies the stream in chunks of up to 1024 bytes until read returns -1.
            while (-1 != (len = inputStream.read(b))) {
                byteArrayOutputStream.write(b, 0, len);
            }
            byteArrayOutputStream.flush();
            inputStream.close();
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String carNumAreaString = byteArrayOutputStream.toString();
            byteArrayOutputStream.close();

            // 将JSON数据解析
            JSONObject jsonObject = new JSONObject(carNumAreaString);
            // Expects an object whose "car_num_area" array holds objects with string fields
            // shortName, fullName and code; a missing key throws JSONException.
            JSONArray jsonArray = jsonObject.getJSONArray("car_num_area");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childJsonObject = jsonArray.getJSONObject(i);
                String shortName_string = childJsonObject.getString("shortName");
                String fullName_string = childJsonObject.getString("fullName");
                String code_string = childJsonObject.getString("code");

                // All three strings are read before any add, so a missing key at entry 3 leaves
                // every list at length 3 and the lists stay aligned.
                shortName.add(shortName_string);
                fullName.add(fullName_string);
                code.add(code_string);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProvinceName.add(0, shortName);
        mProvinceName.add(1, fullName);
        mProvinceName.add(2, code);
    }
}
