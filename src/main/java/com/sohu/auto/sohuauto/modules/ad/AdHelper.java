/*
 * Keeps one process-wide instance that fetches ad info for the current city code, downloads its
 * picture into an "ad" folder under the app cache directory, and hands the result to one
 * registered listener. loadAd sets status to LOADDING and requests the info, then
 * loadAndSavePicToLocal downloads the picture, writes it as ad.png and stores its path in
 * localPath. Each completed path sets LOAD_FINISH, and a failed request or picture step hands the
 * listener a fresh empty AdInfo. A listener registered while no load is running is called at once,
 * so it gets a result whether it arrives before or after loading ends. clearAd deletes the saved
 * file and resets status.
 */
package com.sohu.auto.sohuauto.modules.ad;

import android.content.Context;
import android.graphics.Bitmap;

import com.sohu.auto.sohuauto.entities.AdInfo;
import com.sohu.auto.sohuauto.modules.searchcar.utils.LocateUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.net.service.AdService;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一类开机广告的统一管理
 */
public class AdHelper {

    private final static int NOT_LOAD = 1; //未加载
    private final static int LOADDING = 2; //加载中
    private final static int LOAD_FINISH = 3; //加载完成

    private static AdHelper instance;
    private String picFolder; //图片保存的位置文件夹路径
    /**
     * Any value other than LOADDING counts as ready, so registering a listener reports adInfo
     * immediately.
     */
    private int status = NOT_LOAD;
    private OnCompletedListener onCompletedListener;
    private Context context;
    /**
     * Replaced wholesale by the server response or by a fresh empty instance on failure; listeners
     * receive this object itself.
     */
    private AdInfo adInfo;
    private static final String picName = "ad.png"; //图片文件名

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }

    /*完成状态监听器*/
    public interface OnCompletedListener {
        void Completed(AdInfo adInfo);
    }

    /**
     * The first caller's context is kept for the singleton's whole life, and it fixes the picture
     * folder as the cache dir plus "ad".
     */
    private AdHelper(Context context) {
        this.context = context;
        adInfo = new AdInfo();
        //取得系统目录（能够做缓存）
        picFolder = context.getCacheDir().getPath();
        File folder = new File(picFolder, "ad");
        if (!folder.exists()) {
            folder.mkdir();
        }
        picFolder = folder.getPath();
    }

    /**
     * Creation happens under the class lock, so concurrent first calls build one instance;
     * contexts passed on later calls are ignored.
     */
    public static AdHelper getInstance(Context context) {
        synchronized (AdHelper.class) {
            if (instance == null) {
                instance = new AdHelper(context);
            }
        }
        return instance;
    }

    /**
     * 注册完成监听器
     */
    public void registerCompletedListener(OnCompletedListener onCompletedListener) {
        // Only one listener is held; registering another drops the previous one.
        this.onCompletedListener = onCompletedListener;
        // During a load the callback comes from the loading chain instead; before any load the
        // listener gets the empty AdInfo made in the constructor.
        if (null != onCompletedListener && status != LOADDING) {
            onCompletedListener.Completed(adInfo);
        }
    }

    /**
     * 清空广告
     */
    public void clearAd() {
        // With no saved picture there is nothing to delete, and status is left unchanged.
        if (adInfo == null || StringUtils.isEmpty(adInfo.localPath)) {
            return;
        }
        try {
            File pic = new File(adInfo.localPath);
            if (!pic.exists())
                return;
            pic.delete();
        } catch (Exception e) {
        } finally {
            // The early return for a missing file still passes through this finally, so status and
            // localPath are reset whenever localPath was set.
            status = NOT_LOAD;
            adInfo.localPath = null;
        }
    }

    /**
     * 开始加载广告，先从服务器拿广告信息
     */
    public void loadAd() {
        // Calls made while a request is running are ignored, so at most one load is in flight.
        if (status == LOADDING) {
            return;
        }
        status = LOADDING;
        // Offline: finish at once and report the AdInfo already held, which may come from an
        // earlier load.
        if (!DeviceInfo.isNetworkAvailable(context)) {
            status = LOAD_FINISH;
            if (null != onCompletedListener) {
                onCompletedListener.Completed(adInfo);
            }
        } else {
            String cityCode = LocateUtils.getCityCode(context);
            // The request runs on the io scheduler and the callbacks run on the main thread, where
            // status and adInfo are updated.
            AdService.getApi().getAd(cityCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(res -> {
                        // Status stays LOADDING here and only reaches LOAD_FINISH when the picture
                        // step ends.
                        adInfo = res.body();
                        loadAndSavePicToLocal();
                    }, e -> {
                        Debug.d("test", "get advert info err");
                        status = LOAD_FINISH;
                        adInfo = new AdInfo();  //设置一个空的对象，不然会引起空指针
                        if (null != onCompletedListener) {
                            onCompletedListener.Completed(adInfo);
                        }
                    });
        }
    }

    /**
     * 开始加载广告图片
     */
    private void loadAndSavePicToLocal() {
        // Emits the saved path once or an error; a missing picUrl is thrown and turned into
        // onError by the catch below.
        Observable<String> observable = Observable.create((Subscriber<? super String> subscriber) -> {
            try {
                if (adInfo == null || StringUtils.isEmpty(adInfo.picUrl)) {
                    throw new Exception("adInfo is null or adInfo.picUrl is empty!");
                }
                Bitmap bitmap = PicLoaderUtils.LoadPic(context, adInfo.picUrl);
                // The path is fixed, so each new ad picture overwrites the previous file.
                String picFullPath = picFolder + File.separator + picName;
                boolean isSavePicSuccess = saveBitmapToLocal(bitmap, picFullPath);
                if(isSavePicSuccess) {
                    subscriber.onNext(picFullPath);
                    subscriber.onCompleted();
                } else {
                    // A failed save reports an error with no exception object.
                    subscriber.onError(null);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                subscriber.onError(ex);
            }
        });
        // Download and file writing run on the io scheduler; the result callbacks below run on the
        // main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    status = LOAD_FINISH;
                    adInfo.localPath = path;
                    if(null != onCompletedListener) {
                        onCompletedListener.Completed(adInfo);
                    }
                }, e -> {
                    // Unlike the request's error path, adInfo is replaced with an empty one only
                    // when a listener is registered.
                    status = LOAD_FINISH;
                    if(null != onCompletedListener) {
                        adInfo = new AdInfo(); //设置一个空的对象，不然会引起空指针
                        onCompletedListener.Completed(adInfo);
                    }
                });
    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap
     * @param savePath
     */
    private boolean saveBitmapToLocal(Bitmap bitmap, String savePath) {
        // Returns true only if every step including close succeeds; a null bitmap throws inside
        // compress and yields false.
        boolean saveResult = false;
        try {
            File f = new File(savePath);
            if (f.exists()) {
                // Deleting first means createNewFile below always starts from an empty file.
                f.delete();
            }
            f.createNewFile();
            FileOutputStream out = new FileOutputStream(f);
            try {
                // PNG is lossless, so Android ignores the quality value 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                // Closes the stream even when compress or flush throws; the exception then reaches
                // the outer catch.
                out.close();
            }
            saveResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveResult;
    }
}
