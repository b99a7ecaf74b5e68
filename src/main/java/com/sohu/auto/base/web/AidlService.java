/*
 * Bound service whose binder keeps Person objects in memory and takes a session token as JSON for
 * the Session singleton. Each onBind replaces the list with an empty one, so people added through
 * an earlier binding are lost when onBind runs again. List access in the binder locks on the
 * service instance. getPersons returns a copy, so callers cannot change the stored list.
 */
package com.sohu.auto.base.web;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.sohu.auto.base.aidl.Person;
import com.sohu.auto.base.PersonAidl;
import com.google.gson.Gson;
import com.sohu.auto.base.net.session.HelperToken;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现服务端的业务处理机制
 *
 * 过期废弃
 */
@Deprecated
public class AidlService extends Service {

    private final String tag = getClass().getSimpleName();
    //创建一个Person类集合
    private ArrayList<Person> persons;

    @Override
    public IBinder onBind(Intent intent) {
        //初始化集合
        persons = new ArrayList<>();
        LogUtil.log(tag, "MyAidlService onBind");
        return binder;
    }

    /**
     * Created when the service object is built, before onBind runs. persons is still null until
     * onBind assigns it.
     */
    private IBinder binder = new PersonAidl.Stub() {

        @Override
        public void sendAllTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

        }

        @Override
        public void addPerson(Person person) throws RemoteException {
            synchronized (AidlService.this) {
                persons.add(person);
            }
        }

        @Override
        public List<Person> getPersons() throws RemoteException {
            synchronized (AidlService.this) {
                // Copying inside the lock gives a consistent snapshot even if another client adds
                // a person concurrently.
                return new ArrayList<>(persons);
            }
        }

        @Override
        public void setSession(String json) {
            // The JSON is parsed into a HelperToken and set on Session without checks, and a null
            // string gives a null token.
            Session.getInstance().setHelperToken(new Gson().fromJson(json, HelperToken.class));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
