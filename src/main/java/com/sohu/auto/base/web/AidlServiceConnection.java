/*
 * Keeps one process-wide ServiceConnection that, once bound, wraps the service binder as the AIDL
 * interface and at once pushes the current session auth token to it.
 */
package com.sohu.auto.base.web;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sohu.auto.base.IMyAidlInterface;
import com.sohu.auto.base.net.session.Session;

/**
 * 暂时为废弃类
 */
@Deprecated
public class AidlServiceConnection implements ServiceConnection {
    public IMyAidlInterface mAidl;


    /**
     * Holder is loaded on the first call, so the single instance is created lazily.
     */
    public static AidlServiceConnection getinstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mAidl = IMyAidlInterface.Stub.asInterface(service);
        try {
            // A RemoteException is only logged, and mAidl stays set.
            mAidl.addToken(Session.getInstance().getAuthToken());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mAidl = null;
    }

    static class Holder {
        static AidlServiceConnection INSTANCE = new AidlServiceConnection();
    }
}
