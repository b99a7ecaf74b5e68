/*
 * Tests two ways the local club drawer's first-page request can end. In the first, the real
 * request fails after the fragment has been removed, and the test polls a private loading flag
 * until it clears. In the second, the static SAANetwork instance is swapped for a proxy that keeps
 * the club list callback. The test then answers it with an empty response and checks that the
 * progress indicator is gone, and it restores the instance afterwards.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.sohu.auto.sohuauto.modules.saa.entitys.LocalClubResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import retrofit.Callback;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local clubs drawer (older version): a club list request that ends after the user has left, and
 * a club list reply without a result.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalClubDrawerFragmentTest {

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    /** The first page fails (its host cannot be reached here) after the drawer page was closed. */
    @Test
    public void firstPageFailingAfterLeavingIsIgnored() throws Exception {
        // Added and removed straight away, so the first-page request started on creation is still
        // running when the fragment is detached.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalClubDrawerFragment fragment = new LocalClubDrawerFragment();
        Bundle args = new Bundle();
        args.putString(LocalClubDrawerFragment.PARAM_CITY_ID, "110000");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        // The private flag is read by reflection; it is expected to be true while the first page
        // is loading.
        Field loading = LocalClubDrawerFragment.class.getDeclaredField("isLoadingMore");
        loading.setAccessible(true);
        // Polls up to 200 times with 50 ms pauses, about 10 s at most, and idles the main looper
        // each time so a failure posted back gets handled; it stops early once the flag is false.
        for (int i = 0; i < 200 && (Boolean) loading.get(fragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse((Boolean) loading.get(fragment));
    }

    /** The server answers the first page without a result: the page stops loading. */
    @Test
    @SuppressWarnings("unchecked")
    public void firstPageWithoutResultEndsLoading() throws Exception {
        // An array so the lambda below can store the callback it receives.
        Callback<SAAResponse<LocalClubResult>>[] reply = new Callback[1];
        Field instance = SAANetwork.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Only getLocalClubList keeps its callback, its fourth argument; every call returns null
        // and sends nothing.
        instance.set(null, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SAANetwork.SAAService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLocalClubList")) {
                        reply[0] = (Callback<SAAResponse<LocalClubResult>>) args[3];
                    }
                    return null;
                }));
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            LocalClubDrawerFragment fragment = new LocalClubDrawerFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            // A response with no fields set, so its result is null.
            reply[0].success(new SAAResponse<LocalClubResult>(), null);

            assertFalse(fragment.isProgressShowing());
        } finally {
            // Clears the static instance even when an assertion fails, so later tests do not get
            // this proxy.
            instance.set(null, null);
        }
    }
}
