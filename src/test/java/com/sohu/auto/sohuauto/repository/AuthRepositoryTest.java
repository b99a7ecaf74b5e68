package com.sohu.auto.sohuauto.repository;

import android.os.Looper;

import com.sohu.auto.sohuauto.modules.web.WebActivity;
import com.sohu.auto.testsupport.TestSteps;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in chain of the older version (token, user, switch token): each step's failure reaches the
 * screen waiting for the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthRepositoryTest {

    /** Stands for the sign-in screen: holds the error message posted to it. */
    public static class ErrorListener {
        String error;

        @Subscribe
        public void onErrorEvent(String error) {
            this.error = error;
        }
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    /** The last step, the switch token, fails (its host cannot be reached here). */
    @Test
    public void failedSwitchTokenIsReported() throws Exception {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        ErrorListener listener = new ErrorListener();
        EventBus.getDefault().register(listener);
        try {
            Method switchToken = AuthRepository.class.getDeclaredMethod("switchToken");
            switchToken.setAccessible(true);
            switchToken.invoke(new AuthRepository(activity));
            for (int i = 0; i < 200 && listener.error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNotNull(listener.error);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
