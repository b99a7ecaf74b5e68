/*
 * Holds the signed-in user's car list in a single instance. Fetching goes to the server when the
 * session has a user, and otherwise reads the local car database on a background task. Both paths
 * replace the static mUserCars and notify the static SyncCarListener if one is set. getCarsToSync
 * compares a server list with a database list by licence plate.
 */
package com.sohu.auto.driverhelperlib.data;

import android.content.Context;
import android.os.AsyncTask;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.authories.Session;
import com.sohu.auto.driverhelperlib.database.CarInfoDB;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.network.CarNetwork;
import com.sohu.auto.driverhelperlib.utils.ResponseMsgUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserCarHelper {
    private static UserCarHelper instance;
    /**
     * Static so the static LoadCarsFromDBTask can reach the database without an outer instance.
     */
    private static Context mContext;
    private static List<Car> mUserCars;
    /**
     * Static, so one listener serves the whole app, and setting a new one replaces the old.
     */
    private static SyncCarListener mSyncCarListener;
    private Session mSession;

    /**
     * Calls getCarList at once. A listener chained onto the first getInstance call is usually in
     * place before the asynchronous result arrives.
     */
    private UserCarHelper(Context context) {
        mContext = context.getApplicationContext();
        mSession = ((AutoApplication) (context.getApplicationContext())).mSession;
        mUserCars = new ArrayList<>();
        getCarList();
    }

    public synchronized static UserCarHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserCarHelper(context);
        }
        return instance;
    }

    public List<Car> getUserCars() {
        return mUserCars;
    }

    /**
     * Returns this so it can be chained after getInstance.
     */
    public UserCarHelper setOnGetUserCarListener(SyncCarListener syncCarListener) {
        this.mSyncCarListener = syncCarListener;
        return this;
    }

    public void updateUserCars() {
        getCarList();
    }

    /**
     * The choice depends on the session at call time. In the server path the listener is called
     * before mUserCars is replaced, so a listener calling getUserCars still sees the previous
     * list. On failure mUserCars is left unchanged.
     */
    private void getCarList() {
        if (mSession.getUser() != null) {
            CarNetwork.getInstance()
                    .getCars(mSession.getHelperToken().authToken, new Callback<CarNetwork.GetCarsResponse>() {
                        @Override
                        public void success(CarNetwork.GetCarsResponse getCarsResponse, Response response) {
                            if (mSyncCarListener != null) {
                                mSyncCarListener.onSuccess(getCarsResponse.cars, response);
                            }
                            successToGetCarsFromServer(getCarsResponse, response);
                            ResponseMsgUtils.d(mContext, response);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ResponseMsgUtils.d(mContext, error);
                            if (mSyncCarListener != null) {
                                mSyncCarListener.onFailure(error);
                            }
                        }
                    });
        } else {
            new LoadCarsFromDBTask().execute();
        }
    }

    private void successToGetCarsFromServer(CarNetwork.GetCarsResponse getCarsResponse, Response response) {
        mUserCars = getCarsResponse.cars;
    }

    /**
     * Runs in onPostExecute, on the main thread. The listener receives a null Response, which
     * marks data that came from the database rather than the server.
     */
    private static void successToGetCarsFromDB(List<Car> localCars) {
        mUserCars = localCars;
        if (mSyncCarListener != null) {
            mSyncCarListener.onSuccess(localCars, null);
        }
    }

    /**
     * Returns database cars whose lpn appears nowhere in the server list, keeping database order.
     * For example, server [A, B] and database [B, C] give [C]. Each database car is compared
     * against the whole server list.
     */
    public static List<Car> getCarsToSync(List<Car> carsOnServer, List<Car> carsOnDB) {
        List<Car> carsToSync = new ArrayList<>();
        for (Car carOnDB : carsOnDB) {
            boolean isExistOnServer = false;
            for (Car carOnServer : carsOnServer) {
                if (carOnServer.lpn.equals(carOnDB.lpn)) {
                    isExistOnServer = true;
                    break;
                }
            }
            if (!isExistOnServer) {
                carsToSync.add(carOnDB);
            }
        }
        return carsToSync;
    }

    public interface SyncCarListener {
        void onSuccess(List<Car> cars, Response response);

        void onFailure(RetrofitError error);
    }

    static class LoadCarsFromDBTask extends AsyncTask<Void, Void, List<Car>> {

        @Override
        protected List<Car> doInBackground(Void... params) {
            return CarInfoDB.getInstance(mContext)
                    .getCars();
        }

        @Override
        protected void onPostExecute(List<Car> cars) {
            super.onPostExecute(cars);
            successToGetCarsFromDB(cars);
        }
    }

}
