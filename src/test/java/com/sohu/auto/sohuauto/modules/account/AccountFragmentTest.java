/*
 * Tests the account tab's daily sign-in and coin shop against a fake credits service. The setup
 * swaps the static CoinNetwork instance for a dynamic proxy that answers nothing and only keeps
 * the callbacks of the sign and shop requests. Each test clicks a control, which makes the request
 * and fills a callback field. It may then change the fragment's lifecycle, and only after that
 * delivers the reply by calling that callback.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.entities.net.UserLoginResult;
import com.sohu.auto.sohuauto.modules.account.entitys.CreditsBaseJson;
import com.sohu.auto.sohuauto.modules.account.entitys.PassportUserInfo;
import com.sohu.auto.sohuauto.network.CoinNetwork;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import retrofit.Callback;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account tab (older version): the daily sign-in and the coin shop. The credits server is stood in
 * for by a service that keeps the callbacks of the sign and shop requests, so the test decides when
 * and how they are answered.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /**
     * Filled from the third argument of updateCredits when the sign button is clicked, and null
     * until then.
     */
    private Callback<CreditsBaseJson<Integer>> signReply;
    /**
     * Filled from the second argument of the two-argument getUserCreditsInfo when the shop row is
     * clicked.
     */
    private Callback<CreditsBaseJson<UserLoginResult>> shopReply;

    @Before
    @SuppressWarnings("unchecked")
    public void standInCredits() throws Exception {
        // Every call on the proxy returns null and does nothing else, so any other request the
        // fragment makes is never answered.
        Object service = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CoinNetwork.AccountService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateCredits")) {
                        signReply = (Callback<CreditsBaseJson<Integer>>) args[2];
                    } else if (method.getName().equals("getUserCreditsInfo") && args.length == 2) {
                        shopReply = (Callback<CreditsBaseJson<UserLoginResult>>) args[1];
                    }
                    return null;
                });
        // The field is static, so set takes a null target, and any code that reads CoinNetwork's
        // instance afterwards gets the proxy.
        Field instance = CoinNetwork.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, service);
        // Gives the application a user info object and the shop id "uid-1"; the shop test's reply
        // carries the same uid.
        SohuAutoNewsApplication app = SohuAutoNewsApplication.from(RuntimeEnvironment.getApplication());
        app.passportUserInfo = new PassportUserInfo();
        app.UserCreditsShopId = "uid-1";
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    /**
     * A successful credits reply: code 0 with a result of 5.
     */
    private static CreditsBaseJson<Integer> coinsAdded() {
        CreditsBaseJson<Integer> reply = new CreditsBaseJson<>();
        reply.Code = 0;
        reply.Result = 5;
        return reply;
    }

    private static AccountFragment show(FragmentActivity activity) {
        AccountFragment fragment = new AccountFragment();
        // Not the visible tab, so the page counting, which needs the tab pager, stays idle.
        fragment.setUserVisibleHint(false);
        // commitNow runs the transaction at once, so getView() already returns the inflated layout
        // when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Signed today, the tab is resumed on the next day: the sign button can be tapped again. */
    @Test
    public void signButtonWorksAgainOnANewDay() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AccountFragment fragment = show(controller.get());
        View sign = fragment.getView().findViewById(R.id.tv_account_sign);
        // The click sends updateCredits, which stores signReply; the next line answers it while
        // the fragment is still shown.
        sign.performClick();
        signReply.success(coinsAdded(), null);

        // Backdates the stored sign date by one day (86,400,000 ms), as if the sign had happened
        // yesterday.
        controller.get().getSharedPreferences("auto_app_info", Context.MODE_PRIVATE).edit()
                .putLong("LOGINSINGDATE", System.currentTimeMillis() - 24L * 3600 * 1000).commit();
        // Pausing and resuming runs the fragment's resume path again, where the stored date is
        // read back.
        controller.pause().resume();

        assertTrue(sign.isEnabled());
    }

    /** The sign reply comes after the user has left the tab. */
    @Test
    public void signReplyAfterLeavingIsTaken() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountFragment fragment = show(activity);
        fragment.getView().findViewById(R.id.tv_account_sign).performClick();
        // The fragment is removed while the request is still open, so the reply below arrives to a
        // detached fragment.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        signReply.success(coinsAdded(), null);

        // getLong falls back to 0 when the key is absent, so a value above 0 means the detached
        // fragment still stored the sign date.
        assertTrue(activity.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE).getLong("LOGINSINGDATE", 0) > 0);
    }

    /** The coin shop's login reply comes after the user has left the tab. */
    @Test
    public void shopReplyAfterLeavingIsDropped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountFragment fragment = show(activity);
        fragment.getView().findViewById(R.id.rl_account_shop).performClick();
        // Removed before the reply, so a launch of the shop page here would come from a detached
        // fragment.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        CreditsBaseJson<UserLoginResult> reply = new CreditsBaseJson<>();
        reply.Result = new UserLoginResult();
        reply.Result.Uid = "uid-1";
        reply.Result.ShopUrl = "https://shop.example/";
        shopReply.success(reply, null);

        // No next started activity means the shop page was not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
