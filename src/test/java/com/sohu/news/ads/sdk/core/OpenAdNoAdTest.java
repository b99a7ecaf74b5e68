/*
 * Checks how the open-screen ad loader behaves when its ad request gets no ad. The request helper
 * initialises AdUtils, builds a loader with a fresh parent view, sends the request with a callback
 * that counts onNext and onLoadComplete, and then runs the tasks already posted to the main
 * looper. Each test then advances the looper's clock to see whether, and when, the loader tells
 * the app to move on.
 */
package com.sohu.news.ads.sdk.core;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.sohu.news.ads.sdk.iterface.OpenAdCallBack;
import com.sohu.news.ads.sdk.model.AdRequestComponent;
import com.sohu.news.ads.sdk.model.ShareDataBean;
import com.sohu.news.ads.sdk.util.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad service is not part of this app: an open-screen request gets no ad, the ad view stays
 * hidden and the app is told to move on once the fallback countdown ends (only when auto-next).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenAdNoAdTest {

    /**
     * JUnit builds a new test instance for each test, so both counters start at 0 in every test.
     */
    private int nextCalls;
    private int loadCalls;

    private final OpenAdCallBack callBack = new OpenAdCallBack() {
        @Override
        public void onLoadComplete(ShareDataBean shareData) {
            loadCalls++;
        }

        @Override
        public void onNext() {
            nextCalls++;
        }
    };

    private OpenAdLoader request(Activity activity, boolean autoNext) throws Exception {
        AdUtils.init(activity);
        OpenAdLoader loader = new OpenAdLoader(activity);
        FrameLayout parent = new FrameLayout(activity);
        loader.createView(parent);
        // The host is under .invalid, a top-level domain reserved so that it never resolves.
        AdRequestComponent component = new AdRequestComponent("http://ads.invalid/open", "news", "1", "110000",
                "1", "1", new HashMap<String, String>());
        loader.requestOpenAd(component, callBack, autoNext);
        // idle() runs only the tasks that are due now; delayed tasks such as the fallback
        // countdown stay queued until the clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    @Test
    public void noAdMovesOnAfterTheFallbackCountdown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAdLoader loader = request(activity, true);
        assertEquals(View.INVISIBLE, loader.adView.getVisibility());
        assertEquals(0, nextCalls);

        // onNext had not run after idle(), but it runs once 2.1 s of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, nextCalls);
        assertEquals(0, loadCalls);
    }

    @Test
    public void noAdWithoutAutoNextLeavesTheChoiceToTheApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        request(activity, false);
        // Five seconds is well past the 2.1 s that was enough in the auto-next test, and onNext
        // still has not been called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, nextCalls);
    }
}
