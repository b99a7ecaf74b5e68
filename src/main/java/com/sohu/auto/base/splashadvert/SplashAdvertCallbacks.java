package com.sohu.auto.base.splashadvert;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.R;
import com.sohu.auto.base.ui.BaseFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Splash ad page: shows a cached ad with a countdown (the ad's duration seconds); can be skipped and clicked.
 * Finishes at once when there is no ad to show. With parameter "remote" true it first fetches the ad list from the server,
 * with false it uses only the cache and refreshes the cache in the background for the next splash.
 */
public class SplashAdvertCallbacks extends BaseFragment {

    private static final int DEFAULT_DURATION = 3;

    /**
     * Result of the ad page
     */
    public interface Listener {
        void onAdSkipped();

        void onAdFinished();

        void onAdClick(AdInfo ad);
    }

    private Listener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mRemaining;
    private boolean mDone;
    private Subscription mFetch;

    private ImageView ivAd;
    private TextView tvSkip;

    public SplashAdvertCallbacks attachListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_splash_advert;
    }

    @Override
    protected void onInitView() {
        ivAd = (ImageView) rootView.findViewById(R.id.iv_splash_ad);
        tvSkip = (TextView) rootView.findViewById(R.id.tv_splash_skip);
        boolean remote = getArguments() != null && getArguments().getBoolean("remote", false);
        if (remote) {
            // The cache is read once the server's list has replaced it; if the fetch fails the old cache is used
            mFetch = AdApi.getInstance().getSplashAds("android")
                    .subscribeOn(Schedulers.io())
                    .doOnNext(response -> {
                        if (response.isSuccessful()) {
                            AdManager.getInstance().saveAds(response.body());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> showFromCache(), error -> showFromCache());
            return;
        }
        showFromCache();
        AdManager.getInstance().fetchRemote();
    }

    private void showFromCache() {
        AdInfo ad = AdManager.getInstance().getCachedAd(true);
        if (ad == null) {
            // No ad: finish the splash once this screen transition is done
            mHandler.post(this::finishAd);
            return;
        }
        showAd(ad);
    }

    private void showAd(final AdInfo ad) {
        ivAd.setImageBitmap(BitmapFactory.decodeFile(ad.localPath));
        ivAd.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClick(ad);
            }
        });
        tvSkip.setOnClickListener(v -> {
            if (!mDone) {
                mDone = true;
                mHandler.removeCallbacksAndMessages(null);
                if (mListener != null) {
                    mListener.onAdSkipped();
                }
            }
        });
        mRemaining = ad.duration > 0 ? ad.duration : DEFAULT_DURATION;
        tick();
    }

    private void tick() {
        if (mRemaining <= 0) {
            finishAd();
            return;
        }
        tvSkip.setText(getString(R.string.splash_skip, mRemaining));
        mRemaining--;
        mHandler.postDelayed(this::tick, 1000);
    }

    private void finishAd() {
        if (!mDone) {
            mDone = true;
            if (mListener != null) {
                mListener.onAdFinished();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        if (mFetch != null) {
            mFetch.unsubscribe();
        }
    }
}
