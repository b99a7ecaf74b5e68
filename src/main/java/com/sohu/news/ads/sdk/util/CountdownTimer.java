/*
 * Counts a fixed span down on the main looper. start sets a deadline from elapsedRealtime, and the
 * tick runnable posts itself again, reporting the time left through onTick until it reaches zero
 * and onFinish fires. pause saves the time left and drops any pending tick; resume builds a new
 * deadline from it, so paused time is not counted. The tick checks the running and paused flags
 * first, so it ends without callbacks once cancelled or paused.
 */
package com.sohu.news.ads.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed: onTick every interval with the
 * time left, onFinish when it is over. Cancelled, it calls neither any more.
 */
public abstract class CountdownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    /**
     * Deadline on the elapsedRealtime clock, which counts from boot, so changing the wall clock
     * does not move it.
     */
    private long stopTime;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            // Recomputed from the clock on every tick rather than lowered by the interval, so late
            // ticks cannot add up to drift.
            remaining = stopTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                running = false;
                onFinish();
                return;
            }
            onTick(remaining);
            // The delay is capped at the time left: with an interval of 1000 and 300 ms left, the
            // next tick comes after 300 ms and finishes.
            handler.postDelayed(this, Math.min(countDownInterval, remaining));
        }
    };

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        // Drops a pending tick first, so calling start again does not leave two chains of ticks
        // running.
        handler.removeCallbacks(tick);
        remaining = millisInFuture;
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        running = true;
        paused = false;
        handler.post(tick);
    }

    public synchronized void cancel() {
        running = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    public synchronized void pause() {
        if (running && !paused) {
            paused = true;
            remaining = stopTime - SystemClock.elapsedRealtime();
            handler.removeCallbacks(tick);
        }
    }

    public synchronized void resume() {
        if (running && paused) {
            paused = false;
            // Example: paused with 4000 ms left and resumed at clock 10000, the new deadline is
            // 14000.
            stopTime = SystemClock.elapsedRealtime() + remaining;
            handler.post(tick);
        }
    }

    public boolean isRunning() {
        return running;
    }
}
