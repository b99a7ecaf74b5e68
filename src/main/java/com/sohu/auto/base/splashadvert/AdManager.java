package com.sohu.auto.base.splashadvert;

import android.text.TextUtils;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.greendao.BaseDBManager;
import com.sohu.auto.base.greendao.dao.AdInfoDao;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.utils.AdUtils;

import java.io.File;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Splash ad cache: the ad list is kept in the AD_INFO table, pictures are downloaded to the cache directory; the splash uses only cached ads.
 */
public class AdManager {

    private static final String AD_FOLDER = "splash_ad";

    private static class Holder {
        private static final AdManager INSTANCE = new AdManager();
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return Holder.INSTANCE;
    }

    private AdInfoDao dao() {
        return BaseDBManager.getDaoSession().getAdInfoDao();
    }

    /**
     * An ad whose campaign period covers the current time; with downloaded true only one whose picture is already on the device.
     * Returns null when there is none.
     */
    public AdInfo getCachedAd(boolean downloaded) {
        long now = System.currentTimeMillis();
        List<AdInfo> ads = dao().queryBuilder()
                .where(AdInfoDao.Properties.Start_at.le(now), AdInfoDao.Properties.End_at.ge(now))
                .orderAsc(AdInfoDao.Properties.Start_at)
                .list();
        for (AdInfo ad : ads) {
            if (!downloaded || isImageReady(ad)) {
                return ad;
            }
        }
        return null;
    }

    private boolean isImageReady(AdInfo ad) {
        return !TextUtils.isEmpty(ad.localPath) && new File(ad.localPath).exists();
    }

    /**
     * Local path of the picture (named after the picture's address)
     */
    public String getImagePath(String image) {
        File folder = new File(BaseApplication.getBaseApplication().getCacheDir(), AD_FOLDER);
        String name = image == null ? "none" : Integer.toHexString(image.hashCode());
        return new File(folder, name).getPath();
    }

    /**
     * Fetches the ad list from the server and replaces the local cache (downloaded picture paths are kept), and downloads the pictures of ads in their campaign period.
     * On failure the old cache stays.
     */
    public void fetchRemote() {
        AdApi.getInstance().getSplashAds("android")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new NetSubscriber<List<AdInfo>>() {
                    @Override
                    public void onSuccess(List<AdInfo> ads) {
                        saveAds(ads);
                    }

                    @Override
                    public void onFailure(NetError error) {
                    }
                });
    }

    void saveAds(List<AdInfo> ads) {
        if (ads == null) {
            return;
        }
        AdInfoDao dao = dao();
        long now = System.currentTimeMillis();
        for (AdInfo ad : ads) {
            String path = getImagePath(ad.image);
            ad.localPath = new File(path).exists() ? path : null;
        }
        dao.deleteAll();
        dao.insertOrReplaceInTx(ads);
        for (AdInfo ad : ads) {
            if (ad.localPath == null && ad.end_at >= now) {
                AdUtils.showAd(ad, getImagePath(ad.image));
            }
        }
    }

    /**
     * Records the local path once the picture is downloaded
     */
    public void onImageReady(AdInfo ad, String path) {
        ad.localPath = path;
        if (dao().load(ad.id) != null) {
            dao().update(ad);
        }
    }
}
