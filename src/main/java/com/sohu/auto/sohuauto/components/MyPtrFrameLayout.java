/*
 * A pull-to-refresh container that registers itself as its own UI handler, so the base class's
 * state callbacks drive a custom header with an icon and a status line. While the user pulls, the
 * icon scales with how far the header is pulled. When a refresh begins, a looping frame animation
 * runs. When it completes, a one-shot animation plays and, if a key is set, the completion time is
 * saved to SharedPreferences under that key. Between prepare and refresh begin,
 * LastUpdateTimeUpdater rewrites the "last updated" text once a second; it is stopped on refresh
 * begin and on reset.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.LogUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyPtrFrameLayout extends PtrFrameLayout implements PtrUIHandler {
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Built once per instance, so each layout drives its own drawables.
     */
    private AnimationDrawable mRefreshAnimation;
    private AnimationDrawable mCompleteAnimation;
    /**
     * Time of the last completed refresh in epoch milliseconds; -1 means it is not loaded yet or
     * no time was ever saved.
     */
    private long mLastUpdateTime = -1;
    /**
     * Preferences key for this layout's time. If it is null or empty, no time is saved and the
     * time text is hidden. It is set from the XML attribute or from setLastUpdateTimeKey.
     */
    private String mLastUpdateTimeKey;
    /**
     * Built by the field initializer, so it exists before any constructor calls initView, which
     * uses it.
     */
    private LastUpdateTimeUpdater mLastUpdateTimeUpdater = new LastUpdateTimeUpdater(this);
    private static final String KEY_SharedPreferences = "cube_ptr_classic_last_update";
    /**
     * Static, so all instances share it; used only for times more than 24 hours old.
     */
    private static SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public MyPtrFrameLayout(Context context) {
        super(context);
        initView();
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyPtrFrameLayout);
        // Index 0 is the first attribute of the MyPtrFrameLayout styleable; an empty or missing
        // value leaves the key null.
        String key = typedArray.getString(0);
        if (!TextUtils.isEmpty(key)) {
            mLastUpdateTimeKey = key;
        }
        typedArray.recycle();
        initView();
    }

    public MyPtrFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Only the two-argument constructor reads a key, so layouts made by the other constructors
     * show no time until setLastUpdateTimeKey is called.
     */
    private void initView() {
        initAnimationDrawable();
        // Registered before the header views are found below; onUIPositionChange guards against a
        // null image for this reason.
        addPtrUIHandler(this);
        setBackgroundColor(getResources().getColor(R.color.G5));
        // Durations are in milliseconds. A ratio of 1.0 means a refresh needs a pull of the full
        // header height. With pull-to-refresh off, the refresh starts on release, not as soon as
        // that height is reached. A higher resistance makes the header move less than the finger.
        setDurationToClose(200);
        setDurationToCloseHeader(500);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.0f);
        setResistance(1.7f);
        // Passing this as root attaches the header layout to this container and returns the
        // container itself, so the lookups below search the whole layout.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_ptr_refresh, this);
        mImageView = (ImageView) v.findViewById(R.id.imageview_ptr);
        mTextView = (TextView) v.findViewById(R.id.textview_ptr);
    }

    private void initAnimationDrawable() {
        // The null checks make a repeat call harmless. The refresh loop is 5 frames × 50 ms = 250
        // ms and repeats; the completion animation is 8 × 50 ms = 400 ms and plays once.
        if (null == mRefreshAnimation) {
            mRefreshAnimation = new AnimationDrawable();
            mRefreshAnimation.addFrame(getResources().getDrawable(R.mipmap.refreshing01), 50);
            mRefreshAnimation.addFrame(getResources().getDrawable(R.mipmap.refreshing02), 50);
            mRefreshAnimation.addFrame(getResources().getDrawable(R.mipmap.refreshing03), 50);
            mRefreshAnimation.addFrame(getResources().getDrawable(R.mipmap.refreshing04), 50);
            mRefreshAnimation.addFrame(getResources().getDrawable(R.mipmap.refreshing05), 50);
            mRefreshAnimation.setOneShot(false);
        }
        if (null == mCompleteAnimation) {
            mCompleteAnimation = new AnimationDrawable();
            mCompleteAnimation.addFrame(getResources().getDrawable(R.mipmap.reset01), 50);
            mCompleteAnimation.addFrame(getResources().getDrawable(R.mipmap.reset02), 50);
            mCompleteAnimation.addFrame(getResources().getDrawable(R.mipmap.reset03), 50);
            mCompleteAnimation.addFrame(getResources().getDrawable(R.mipmap.reset04), 50);
            mCompleteAnimation.addFrame(getResources().getDrawable(R.mipmap.reset05), 50);
            mCompleteAnimation.addFrame(getResources().getDrawable(R.mipmap.reset06), 50);
            mCompleteAnimation.addFrame(getResources().getDrawable(R.mipmap.reset07), 50);
            mCompleteAnimation.addFrame(getResources().getDrawable(R.mipmap.reset08), 50);
            mCompleteAnimation.setOneShot(true);
        }

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Puts back the static pull icon, stops the timer and writes the time text one last time
        // for the next pull.
        mImageView.setImageResource(R.mipmap.pull_down);
        mLastUpdateTimeUpdater.stop();
        tryUpdateLastUpdateTime();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tryUpdateLastUpdateTime();
        // start does nothing without a key; otherwise it writes the text at once and then every
        // second.
        mLastUpdateTimeUpdater.start();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        showRefreshing();
        mImageView.setImageDrawable(mRefreshAnimation);
        mRefreshAnimation.start();
        // The timer is stopped here so its next tick cannot overwrite the loading text that
        // showRefreshing just set.
        mLastUpdateTimeUpdater.stop();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mImageView.setImageDrawable(mCompleteAnimation);
        mCompleteAnimation.start();
        showComplete();
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(KEY_SharedPreferences, Context.MODE_PRIVATE);
        // The time is saved only when a key exists; commit writes synchronously, so a later
        // getLastUpdateTime read sees it.
        if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
            mLastUpdateTime = new Date().getTime();
            sharedPreferences.edit().putLong(mLastUpdateTimeKey, mLastUpdateTime).commit();
        }
        LogUtil.d("MyPtrFrameLayout", "onUIRefreshComplete");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Position changes can arrive before initView has found the image view.
        if (null == mImageView) {
            return;
        }
        // The icon scales only in the prepare state, that is, while it is being pulled before a
        // refresh starts.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            float percent = ptrIndicator.getCurrentPercent();
            // Capped so the icon never grows past full size when pulled beyond the header height.
            if (percent >= 1) {
                percent = 1;
            }
            mImageView.setScaleType(ImageView.ScaleType.MATRIX);
            Matrix mMatrix = new Matrix();
            // Scales by percent about the view centre: offset = w/2 − percent·w/2. For a width of
            // 100 and percent 0.5 this gives scale 0.5 and offset 50 − 25 = 25, so the image spans
            // 25 to 75.
            float[] values = {percent, 0, mImageView.getMeasuredWidth() / 2 - percent * mImageView.getMeasuredWidth() / 2,
                    0, percent, mImageView.getMeasuredHeight() / 2 - percent * mImageView.getMeasuredHeight() / 2, 0, 0, 1};
            mMatrix.setValues(values);
            mImageView.setImageMatrix(mMatrix);
        }
    }

    /**
     * A null or empty key is ignored, and any previous key stays in place.
     */
    public void setLastUpdateTimeKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            mLastUpdateTimeKey = key;
        }
    }

    private void tryUpdateLastUpdateTime() {
        if (TextUtils.isEmpty(mLastUpdateTimeKey)) {
            // INVISIBLE rather than GONE, so the header keeps its height whether or not a time is
            // shown.
            mTextView.setVisibility(View.INVISIBLE);
        } else {
            String time = getLastUpdateTime();
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(time);
        }
    }

    private void showComplete() {
        if (null != mTextView) {
            mTextView.setText("更新完成");
        }
    }

    private void showRefreshing() {
        if (null != mTextView) {
            mTextView.setText("加载中...");
        }
    }

    private String getLastUpdateTime() {
        String lastUpdateTime = null;
        // Loaded from preferences lazily, once. If nothing is stored under the key, -1 stays and
        // the method returns null.
        if (mLastUpdateTime == -1 && !TextUtils.isEmpty(mLastUpdateTimeKey)) {
            mLastUpdateTime = getContext().getSharedPreferences(KEY_SharedPreferences, Context.MODE_PRIVATE).getLong(mLastUpdateTimeKey, -1);
        }
        if (mLastUpdateTime != -1) {
            long diffTime = new Date().getTime() - mLastUpdateTime;
            int seconds = (int) (diffTime / 1000);
            // A clock set behind the saved time, or a gap under one second, gives null and so an
            // empty text.
            if (diffTime < 0) {
                return null;
            }
            if (seconds <= 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(R.string.cube_ptr_last_update));
            // Ranges: under 60 s shows seconds; up to 60 minutes shows minutes, so 3650 s shows 60
            // minutes; up to 24 hours shows hours, so 7500 s → 125 min → 2 hours; anything older
            // shows the formatted date.
            if (seconds < 60) {
                sb.append(seconds).append(getContext().getString(R.string.cube_ptr_seconds_ago));
            } else {
                int minutes = (seconds / 60);
                if (minutes > 60) {
                    int hours = minutes / 60;
                    if (hours > 24) {
                        Date date = new Date(mLastUpdateTime);
                        sb.append(sDataFormat.format(date));
                    } else {
                        sb.append(hours).append(getContext().getString(R.string.cube_ptr_hours_ago));
                    }
                } else {
                    sb.append(minutes).append(getContext().getString(R.string.cube_ptr_minutes_ago));
                }
            }
            lastUpdateTime = sb.toString();
        }
        return lastUpdateTime;
    }

    private static class LastUpdateTimeUpdater implements Runnable {
        private WeakReference<MyPtrFrameLayout> myPtrFrameLayoutWeakReference;
        /**
         * Cleared by stop, so a tick that is already running does not post another one.
         */
        private boolean mRunning = false;

        public LastUpdateTimeUpdater(MyPtrFrameLayout myPtrFrameLayout) {
            myPtrFrameLayoutWeakReference = new WeakReference<MyPtrFrameLayout>(myPtrFrameLayout);
        }

        private void start() {
            MyPtrFrameLayout myPtrFrameLayout = myPtrFrameLayoutWeakReference.get();
            if (null == myPtrFrameLayout || TextUtils.isEmpty(myPtrFrameLayout.mLastUpdateTimeKey)) {
                return;
            }
            mRunning = true;
            // Runs the first tick at once; after that, run reposts every 1000 ms while mRunning
            // holds.
            run();
        }

        private void stop() {
            mRunning = false;
            MyPtrFrameLayout myPtrFrameLayout = myPtrFrameLayoutWeakReference.get();
            if (null != myPtrFrameLayout) {
                // Removes any tick that is still queued, so the loop ends even when no tick is
                // running.
                myPtrFrameLayout.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            MyPtrFrameLayout myPtrFrameLayout = myPtrFrameLayoutWeakReference.get();
            if (null != myPtrFrameLayout) {
                myPtrFrameLayout.tryUpdateLastUpdateTime();
                if (mRunning) {
                    myPtrFrameLayout.postDelayed(this, 1000);
                }
            }
        }
    }
}
