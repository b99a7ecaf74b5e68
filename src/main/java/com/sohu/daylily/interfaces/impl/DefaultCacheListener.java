/*
 * Caches network responses on disk as Java-serialized objects, one file per request URL (with its
 * query string) under the data cache directory. On save, the response is stamped with the current
 * time and the validity period in seconds, and its parsed data is cleared before it is serialized.
 * On load, the file is deserialized and returned as a success in two cases: when the device is
 * offline, whether or not it has expired, or when online and the response is not expired. A
 * missing directory or file, or any read failure, gives an unsuccessful result. The static read
 * and write helpers are synchronized on the class, so calls to them from any instance never
 * interleave.
 */
package com.sohu.daylily.interfaces.impl;

import com.android.sohu.sdk.common.toolbox.FileUtils;
import com.sohu.daylily.http.DaylilyRequest;
import com.sohu.daylily.http.NetworkResponseEx;
import com.sohu.daylily.interfaces.IDataCacheListener;
import com.sohu.http.center.CacheReturnData;
import com.sohu.http.center.tools.CacheUtils;
import com.sohu.http.center.tools.HttpLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

public class DefaultCacheListener implements IDataCacheListener {

    /**
     * A five-minute value, in seconds, that callers can pass to the constructor or setter.
     */
    public static final int EXPIRED_TIME_FIVE_MINUTE = 300;

    /** 过期时间, */
    private int expiredTimeSeconds = 1200;

    public DefaultCacheListener() {

    }

    public DefaultCacheListener(final int expiredTimeSeconds) {
        setExpiredTimeInSeconds(expiredTimeSeconds);
    }

    /**
     * Zero or negative values are ignored and the previous value is kept, so new
     * DefaultCacheListener(0) still expires after the default 1200 seconds (20 minutes).
     */
    public void setExpiredTimeInSeconds(int seconds) {
        if (seconds > 0) {
            this.expiredTimeSeconds = seconds;
        }
    }

    @Override
    public CacheReturnData loadLocalDataAsync(DaylilyRequest request) {
        CacheReturnData data = new CacheReturnData();
        HttpLog.debug(request, "use DefaultCacheListener to read data");
        File cacheFile = getCacheFile(request);
        if (cacheFile == null) {
            HttpLog.debug(request, "do not get sd cache file, sd card may be not exists");
            data.setSuccess(false);
        } else {
            // readSerObjectFromFile returns null for a file that does not exist or cannot be
            // deserialized, so a first request lands in the no-cache branch; the cast expects the
            // file to hold a NetworkResponseEx.
            NetworkResponseEx res = (NetworkResponseEx)readSerObjectFromFile(cacheFile);
            if (res == null) {
                HttpLog.debug(request, "no cache, getting from net");
                data.setSuccess(false);
            } else {
                // When offline, even an expired response is returned as a success, so stale data
                // is preferred over nothing.
                if (!CacheUtils.isOnline()) {
                    HttpLog.debug(request, "net is not available");
                    data.setData(res);
                    data.setSuccess(true);
                } else {
                    if (res.isExpired()) {
                        HttpLog.debug(request, "data expired, get getting from net");
                        data.setSuccess(false);
                    } else {
                        HttpLog.debug(request, "data get from cache success");
                        data.setData(res);
                        data.setSuccess(true);
                    }
                }
            }
        }
        return data;
    }

    @Override
    public void saveDataAsync(DaylilyRequest request, NetworkResponseEx networkResponse) {
        HttpLog.debug(request, "save data to cache, expiredTime is " + expiredTimeSeconds + "s");

        File cacheFile = getCacheFile(request);
        // The save time in milliseconds and the validity in seconds are stored on the response
        // itself, so the copy read back later carries them for its isExpired check.
        networkResponse.setSaveTime(Calendar.getInstance().getTimeInMillis());
        networkResponse.setValidInterval(expiredTimeSeconds);

        // 存储之前需要将parsedData置为null
        networkResponse.setParsedData(null);
        // If no cache directory exists, cacheFile is null and nothing is written, though "data
        // saved" is still logged.
        saveSerObjectToFile(networkResponse, cacheFile);
        HttpLog.debug(request, "data saved");
    }

    private File getCacheFile(DaylilyRequest request) {
        File file = null;
        File dataCacheDir = CacheUtils.getDataCacheDir();
        if (dataCacheDir == null) {
            return null;
        }
        // The name is derived from the full URL with query string plus ".dch", so URLs that differ
        // only in their query map to different files.
        file = new File(dataCacheDir, FileUtils.getFilenameForKey(
                request.getUrlWithQueryString(), cacheFileSuffix));
        HttpLog.debug(request, "get cache file : " + file.getAbsolutePath());
        return file;
    }

    private static String cacheFileSuffix = ".dch";

    /**
     * 根据 file存储序列化对象
     * 
     * @param obj
     *            序列化 对象
     * @param file
     *            文件
     */
    public static synchronized void saveSerObjectToFile(Object obj, File file) {
        if (obj == null)
            return;
        if (file == null)
            return;
        ObjectOutputStream os = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            os = new ObjectOutputStream(fos);
            os.writeObject(obj);
        } catch (FileNotFoundException e) {
            HttpLog.error(e);
        } catch (IOException e) {
            HttpLog.debug(e.getMessage());
        } finally {
            // If the ObjectOutputStream constructor failed, only the file stream is open and must
            // be closed; otherwise closing the object stream also closes the file stream beneath
            // it.
            if (os == null && fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    HttpLog.debug(e.getMessage());
                }
            if (os != null)
                try {
                    os.close();
                } catch (IOException e) {
                    HttpLog.debug(e.getMessage());
                }
        }
    }

    /**
     * 从filePath中读取序列化的对象
     */
    public static synchronized Object readSerObjectFromFile(String filePath) {
        Object temp = null;
        ObjectInputStream oi = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            oi = new ObjectInputStream(fis);
            temp = oi.readObject();
        } catch (Exception e) {
            HttpLog.debug(e.getMessage());
        } finally {
            if (oi == null && fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    HttpLog.debug(e.getMessage());
                }
            if (oi != null)
                try {
                    oi.close();
                } catch (IOException e) {
                    HttpLog.debug(e.getMessage());
                }
        }
        return temp;
    }

    /**
     * A null file throws NullPointerException here, so callers check for null first, as
     * loadLocalDataAsync does.
     */
    public static synchronized Object readSerObjectFromFile(File file) {
        return readSerObjectFromFile(file.getPath());
    }

}
