/*
 * Runs the launch ad screen. AdHelper is asked to load an ad during pre-content setup, and a
 * listener registered afterwards either goes straight to MainActivity or decodes the cached ad
 * image off the main thread and shows it. While the ad is visible, a timer advances the round
 * progress bar. Its completion, a tap on the bar, or a missing or failing ad all lead to
 * MainActivity, while a tap on the image opens the ad url above MainActivity.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.AdInfo;
import com.sohu.auto.sohuauto.modules.ad.AdHelper;
import com.sohu.auto.sohuauto.modules.searchcar.activity.LoanBuyCarWebActivity;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.views.RoundProgressBar;
import com.sohu.auto.sohuauto.utils.Debug;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 显示广告页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Serves as both countdown and skip button: its completion and its clicks both leave for
     * MainActivity.
     */
    RoundProgressBar roundProgressBar;
    private Timer timer = new Timer();
    public static final String PIC_PATH = "ad_pic_path";

    private class AdGetCompletedListener implements AdHelper.OnCompletedListener {
        public void Completed(AdInfo adInfo) {
            try {
                // A null ad, an empty local path, a file no longer on disk, or any exception
                // thrown here all fall back to MainActivity, so a bad ad skips straight to the
                // main screen.
                if (adInfo==null || StringUtils.isEmpty(adInfo.localPath)) {
                    toMainActivity();
                } else {
                    File pic = new File(adInfo.localPath);
                    if (!pic.exists())
                        toMainActivity();
                    else
                        showAd(adInfo);
                }
            } catch (Exception e) {
                toMainActivity();
            }
        }
    }

    private void startTimerTask() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the progress update is posted to
                // the bar's UI thread. Each 100 ms tick adds 100, which is 1000 per second.
                roundProgressBar.post(()->roundProgressBar.setProgress(roundProgressBar.getProgress() + 100, "跳过"));
            }
        };
        timer.schedule(timerTask, 0, 100);
    }

    private class ProgressChangedListener implements RoundProgressBar.ProgressChangedListener {
        public void ProgressChanged(int progress) {
        }

        /**
         * Cancelling the timer first stops further ticks from posting progress after the switch to
         * MainActivity.
         */
        public void Completed() {
            if (timer != null) {
                timer.cancel();
            }
            toMainActivity();
        }
    }

    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void toAdvertActivity(AdInfo adInfo) {
        Intent advertIntent = new Intent(this, LoanBuyCarWebActivity.class);
        advertIntent.putExtra("url", adInfo.url);
        Intent mainIntent = new Intent(this, MainActivity.class);
        // With startActivities the last intent ends on top, so the ad page shows with MainActivity
        // beneath it for the back key.
        Intent[] intents = {mainIntent, advertIntent};
        startActivities(intents);
        finish();
    }

    private class ProgressBarOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toMainActivity();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ad;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initConfigBeforeSetContentView() {
        // Loading is started here, ahead of the view setup, and its result is taken up by the
        // listener registered in initViewAfterSetContentView.
        AdHelper.getInstance(getApplicationContext()).loadAd();
        super.initConfigBeforeSetContentView();
        Debug.d("test", "SplashActivity onCreate!!!");
    }

    @Override
    protected void initViewAfterSetContentView() {
        roundProgressBar = (RoundProgressBar) findViewById(R.id.progress);
        roundProgressBar.setProgressChangedListener(new ProgressChangedListener());
        roundProgressBar.setOnClickListener(new ProgressBarOnClickListener());

        AdHelper.getInstance(getApplicationContext()).registerCompletedListener(new AdGetCompletedListener());
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that no tick posts to the bar after destruction.
        if (timer != null) {
            timer.cancel();
        }
        AdHelper.getInstance(getApplicationContext()).registerCompletedListener(null);
        super.onDestroy();
        Debug.d("test", "SplashActivity onDestroy!!!");
    }

    private void showAd(AdInfo adInfo) {
        Observable<Drawable> observable = Observable.create((Observable.OnSubscribe<Drawable>) subscriber -> {
            Drawable drawable = Drawable.createFromPath(adInfo.localPath);
            subscriber.onNext(drawable);
            subscriber.onCompleted();
        });

        // Decoding runs on an io thread and the drawable is applied on the main thread; the
        // subscription is composed with the activity's lifecycle binding.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(drawable -> {
                    findViewById(R.id.tv_ad).setVisibility(View.VISIBLE);
                    roundProgressBar.setVisibility(View.VISIBLE);
                    AdHelper.getInstance(getApplicationContext()).clearAd();
                    ImageView adPic = (ImageView) findViewById(R.id.iv_ad_pic);
                    adPic.setImageDrawable(drawable);
                    // Without a url the image is not clickable, and the user can only wait for the
                    // countdown or tap the skip bar.
                    if (!StringUtils.isEmpty(adInfo.url))
                        adPic.setOnClickListener(view -> toAdvertActivity(adInfo));

                    startTimerTask();
                });
    }
}
