package com.sohu.auto.base.InterstitialAd;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sohu.auto.base.R;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.greendao.BaseDBManager;
import com.sohu.auto.base.greendao.dao.InterstitialDao;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.utils.DeviceInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Interstitial ads: when a page (eventId) opens, pops up a picture ad within its campaign period. Each process fetches the ad list from the server once,
 * stored in the INTERSTITIAL table (times shown and last shown time are kept).
 * Showing rules: repeat is the maximum number of showings (0 no limit), frequency the minimum hours between two showings (0 no limit).
 */
public class InterstitialAdManager {

    private static final long HOUR = 60 * 60 * 1000L;

    private static class Holder {
        private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    }

    private boolean mFetched;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return Holder.INSTANCE;
    }

    private InterstitialDao dao() {
        return BaseDBManager.getDaoSession().getInterstitialDao();
    }

    /**
     * Pops up the interstitial ad the page may show (if any). The first call first updates the ad list from the server.
     */
    public void show(final Activity activity, final String eventId) {
        if (mFetched) {
            showCached(activity, eventId);
            return;
        }
        mFetched = true;
        InterstitialApi.getInstance().getInterstitials("android")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(response -> {
                    if (response.isSuccessful() && response.body() != null) {
                        save(response.body());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<List<Interstitial>>() {
                    @Override
                    public void onSuccess(List<Interstitial> data) {
                        showCached(activity, eventId);
                    }

                    @Override
                    public void onFailure(NetError error) {
                        showCached(activity, eventId);
                    }
                });
    }

    public void showAd(Activity activity, String eventId) {
        show(activity, eventId);
    }

    /**
     * Replaces the stored list; an ad already stored keeps its show count and last show time.
     */
    void save(List<Interstitial> ads) {
        InterstitialDao dao = dao();
        for (Interstitial ad : ads) {
            Interstitial old = dao.load(ad.getId());
            if (old != null) {
                ad.setRepeatTime(old.getRepeatTime());
                ad.setLastShowTime(old.getLastShowTime());
            }
        }
        dao.deleteAll();
        dao.insertOrReplaceInTx(ads);
    }

    /**
     * The first stored ad of this page that may be shown now, or null.
     */
    Interstitial findAd(String eventId, long now) {
        List<Interstitial> ads = dao().queryBuilder()
                .where(InterstitialDao.Properties.eventId.eq(eventId),
                        InterstitialDao.Properties.startAt.le(now),
                        InterstitialDao.Properties.endAt.ge(now))
                .list();
        for (Interstitial ad : ads) {
            if (ad.getRepeat() > 0 && ad.getRepeatTime() >= ad.getRepeat()) {
                continue;
            }
            if (ad.getFrequency() > 0 && ad.getLastShowTime() > 0
                    && now - ad.getLastShowTime() < ad.getFrequency() * HOUR) {
                continue;
            }
            return ad;
        }
        return null;
    }

    private void showCached(final Activity activity, String eventId) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(eventId)) {
            return;
        }
        long now = System.currentTimeMillis();
        final Interstitial ad = findAd(eventId, now);
        if (ad == null) {
            return;
        }
        ad.setLastShowTime(now);
        ad.setRepeatTime(ad.getRepeatTime() + 1);
        dao().update(ad);

        final Dialog dialog = new Dialog(activity, R.style.InterstitialDialog);
        View content = View.inflate(activity, R.layout.dialog_interstitial_ad, null);
        ImageView image = (ImageView) content.findViewById(R.id.iv_interstitial_image);
        if (ad.getFormatWidth() > 0 && ad.getFormatHeight() > 0) {
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.width = DeviceInfo.dip2px(activity, ad.getFormatWidth());
            lp.height = DeviceInfo.dip2px(activity, ad.getFormatHeight());
            image.setLayoutParams(lp);
        }
        Glide.with(activity).load(ad.getImage()).into(image);
        image.setContentDescription(ad.getDescription());
        image.setOnClickListener(v -> {
            dialog.dismiss();
            if (!TextUtils.isEmpty(ad.getUriString())) {
                AutoRouter.getInstance().navigate(android.net.Uri.parse(ad.getUriString()));
            }
        });
        content.findViewById(R.id.iv_interstitial_close).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        dialog.show();
    }
}
