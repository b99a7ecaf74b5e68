/*
 * Prepares splash ad pictures in the background: showAd runs prepareImage on the RxJava io
 * scheduler and, when it reports a picture at imagePath, tells AdManager, whose onImageReady call
 * therefore also runs on that io thread. Exceptions during the download are only printed.
 */
package com.sohu.auto.base.utils;

import android.text.TextUtils;

import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.base.splashadvert.AdInfo;
import com.sohu.auto.base.splashadvert.AdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Splash ad tools
 */
public class AdUtils {

    private AdUtils() {
    }

    /**
     * Makes the ad showable at the next splash: if the picture is not yet at imagePath, downloads it there in the background, then records the local path.
     */
    public static void showAd(final AdInfo ad, final String imagePath) {
        if (ad == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        Observable.fromCallable(() -> prepareImage(ad, imagePath))
                .subscribeOn(Schedulers.io())
                .subscribe(ready -> {
                    if (ready) {
                        AdManager.getInstance().onImageReady(ad, imagePath);
                    }
                }, Throwable::printStackTrace);
    }

    private static boolean prepareImage(AdInfo ad, String imagePath) throws Exception {
        File file = new File(imagePath);
        // An existing file is taken as ready without any download.
        if (file.exists()) {
            return true;
        }
        if (TextUtils.isEmpty(ad.image)) {
            return false;
        }
        file.getParentFile().mkdirs();
        // The body goes to a .tmp file first and is renamed onto imagePath only after the stream
        // is fully written, so a partly written picture never sits at imagePath.
        File temp = new File(imagePath + ".tmp");
        Response response = ServiceFactory.getOkHttpClient().newCall(new Request.Builder().url(ad.image).build()).execute();
        try {
            // An HTTP error status or missing body reports not ready, and the response is still
            // closed by the outer finally.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        // The rename result decides readiness; a failed rename reports false.
        return temp.renameTo(file);
    }
}
