/*
 * Singleton that runs every store and send of the process in submission order on one background
 * thread. init must be called first to create the TrackingDao; until then, report and flush return
 * at once. report queues the insert and then a flush, so the new report is stored before that
 * flush reads the pending ones.
 */
package com.sohu.adsdk.tracking;

import android.content.Context;

import com.sohu.adsdk.tracking.expose.Plugin_ExposeAction;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAdBoby;
import com.sohu.adsdk.tracking.expose.Plugin_VastTag;
import com.sohu.adsdk.tracking.model.TrackingEntity;
import com.sohu.adsdk.tracking.net.TrackingSender;
import com.sohu.adsdk.tracking.storage.TrackingDao;
import com.sohu.adsdk.tracking.util.Constants2;
import com.sohu.adsdk.tracking.util.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Ad tracking reports: each report is stored (TrackingDao) and sent (TrackingSender) on a
 * background thread; one that fails stays stored and is tried again at the next flush, up to
 * MAX_UPTIMES attempts.
 */
public class TrackingManager {
    /**
     * Total send attempts per report. A report whose count would reach this after a failure is
     * deleted instead of kept.
     */
    private static final int MAX_UPTIMES = 3;
    private static final TrackingManager INSTANCE = new TrackingManager();

    /**
     * A single thread keeps each insert ahead of the flush queued after it, and stops two flushes
     * from sending the same stored report at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private TrackingDao dao;

    private TrackingManager() {
    }

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two concurrent calls cannot create two DAOs; once one exists, later calls
     * change nothing. The application context is used when available.
     */
    public synchronized void init(Context context) {
        if (dao == null && context != null) {
            dao = new TrackingDao(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public void setUserAgent(String userAgent) {
        Constants2.USER_AGENT = userAgent == null ? "" : userAgent;
    }

    public void setDebug(boolean debug) {
        Logger.DEBUG = debug;
    }

    /** Stores a report of the ad and sends what is pending. Does nothing before init. */
    public void report(Plugin_ExposeAdBoby adBody, String url, Plugin_VastTag vastTag, Plugin_ExposeAction action) {
        // dao is read once into a local, so the queued task uses the same DAO the null check saw.
        final TrackingDao target = dao;
        if (target == null || url == null || url.length() == 0) {
            return;
        }
        // A new report starts with 0 attempts.
        final TrackingEntity entity = new TrackingEntity(adBody, url, vastTag, action, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                target.insert(entity);
            }
        });
        flush();
    }

    /** Sends the stored reports on the background thread. */
    public void flush() {
        final TrackingDao target = dao;
        if (target == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each pending report ends one of three ways. It is deleted after a successful
                // send, or deleted once this failure brings it to MAX_UPTIMES, or otherwise
                // written back with its count raised by one. With 3, failures at counts 0 and 1
                // keep it, and a failure at count 2 drops it.
                List<TrackingEntity> pending = target.loadPending();
                for (TrackingEntity entity : pending) {
                    // sendTracking returns its result before the loop goes on, so a slow send
                    // holds up every insert and flush queued behind it.
                    if (TrackingSender.getInstance().sendTracking(entity)) {
                        target.deleteById(entity.getId());
                    } else if (entity.getUptimes() + 1 >= MAX_UPTIMES) {
                        Logger.info("tracking dropped after " + MAX_UPTIMES + " attempts: " + entity.getUrl());
                        target.deleteById(entity.getId());
                    } else {
                        target.updateUrlAndIncrement(entity.getId(), entity);
                    }
                }
            }
        });
    }
}
