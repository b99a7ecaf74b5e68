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
 * 开屏广告的缓存: 广告列表存在 AD_INFO 表里, 图片下载到缓存目录; 开屏时只用已缓存的广告.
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
     * 当前时间在投放期内的广告; downloaded 为 true 时只要图片已下载到本机的.
     * 没有时返回 null.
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
     * 图片在本机的保存路径 (按图片地址命名)
     */
    public String getImagePath(String image) {
        File folder = new File(BaseApplication.getBaseApplication().getCacheDir(), AD_FOLDER);
        String name = image == null ? "none" : Integer.toHexString(image.hashCode());
        return new File(folder, name).getPath();
    }

    /**
     * 从服务器取广告列表, 替换本地缓存 (已下载的图片路径保留), 并下载投放期内广告的图片.
     * 失败时保留原来的缓存.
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
     * 图片下载完成后记下本机路径
     */
    public void onImageReady(AdInfo ad, String path) {
        ad.localPath = path;
        if (dao().load(ad.id) != null) {
            dao().update(ad);
        }
    }
}
