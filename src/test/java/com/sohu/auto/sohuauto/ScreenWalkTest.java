package com.sohu.auto.sohuauto;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;

import com.sohu.auto.account.ui.activity.AccountLoginActivity;
import com.sohu.auto.account.ui.activity.LoginActivity2;
import com.sohu.auto.account.ui.activity.SmsCodeActivity;
import com.sohu.auto.base.guide.GuideActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.me.ui.activity.SettingActivity;
import com.sohu.auto.news.ui.activity.NewsActivity;
import com.sohu.auto.searchcar.ui.activity.OldSearchActivity;
import com.sohu.auto.testsupport.ScreenCheck;
import com.sohu.auto.testsupport.ServerTest;
import com.sohu.auto.testsupport.TestSteps;
import com.sohu.auto.violation.ui.activity.AddEditCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens a user reaches by touch from the first start on a phone of 360 x 740 dp: the guide, each
 * tab of the main screen, and screens and dialogs the tabs' controls open. Every step is a touch at a
 * control's middle, and no screen reached shows a control or text that is 0 px, off the screen or covered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends ServerTest {
    /**
     * Typed into the login form and used again to look up the code the server recorded for this
     * number.
     */
    private static final String MOBILE = "13800000001";

    @Test
    public void screensWithinThreeTouchesOfTheStartCanBeUsed() {
        // The launcher is only built; follow then picks up the guide it started.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        GuideActivity guide = TestSteps.follow(GuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(com.sohu.auto.base.R.id.vp_guide);
        // getCount() - 1 is the last index (with 3 pages, item 2); false jumps there without
        // scrolling, so the enter button looked up below is on the page in view.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        assertUsable(guide.getWindow().getDecorView());
        ScreenCheck.tap(pages.findViewById(com.sohu.auto.base.R.id.btn_invite_guide_enjoy));
        MainActivity main = TestSteps.follow(MainActivity.class);
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Visits tabs 1, 2 and 3 and ends on 0, so every tab is checked and the home tab is shown
        // again afterwards.
        for (int tab : new int[]{1, 2, 3, 0}) {
            ScreenCheck.tap(tabs.getChildTabViewAt(tab));
            assertUsable(main.getWindow().getDecorView());
        }

        // car search: the keyword search from the search tab's bar
        ScreenCheck.tap(tabs.getChildTabViewAt(1));
        // The search bar is found in the main activity because the search tab's fragment lives
        // there.
        ScreenCheck.tap(main.findViewById(com.sohu.auto.searchcar.R.id.actionbar_search));
        assertUsable(TestSteps.follow(OldSearchActivity.class).getWindow().getDecorView());

        // home: the banner's article, then its share dialog
        ScreenCheck.tap(tabs.getChildTabViewAt(0));
        ViewGroup banner = (ViewGroup) main.findViewById(com.sohu.auto.news.R.id.vp_banner_view_pager);
        // The banner pager holds more than one page at a time; shownChild picks the page in view.
        ScreenCheck.tap(shownChild(banner));
        NewsActivity article = TestSteps.follow(NewsActivity.class);
        assertUsable(article.getWindow().getDecorView());
        ScreenCheck.tap(article.findViewById(com.sohu.auto.news.R.id.iv_news_fragment_share));
        // The share dialog is not an activity, so it is taken as the latest dialog rather than
        // followed.
        Dialog share = ShadowDialog.getLatestDialog();
        assertUsable(share.getWindow().getDecorView());
        // Dismissed so the next taps reach the main screen.
        share.dismiss();

        // me: sign-in by password offered, then by SMS code; settings
        ScreenCheck.tap(tabs.getChildTabViewAt(3));
        ScreenCheck.tap(main.findViewById(com.sohu.auto.me.R.id.login_button));
        LoginActivity2 login = TestSteps.follow(LoginActivity2.class);
        assertUsable(login.getWindow().getDecorView());
        // The action bar's right text opens the password sign-in; after that screen is checked,
        // the SMS flow goes on in the same login screen.
        ScreenCheck.tap(login.findViewById(com.sohu.auto.account.R.id.tv_actionbar_right));
        assertUsable(TestSteps.follow(AccountLoginActivity.class).getWindow().getDecorView());
        ((EditText) login.findViewById(com.sohu.auto.account.R.id.et_login_phone)).setText(MOBILE);
        // The agreement box is ticked before the next button is tapped.
        ScreenCheck.tap(login.findViewById(com.sohu.auto.account.R.id.cb_agreed_protocol));
        ScreenCheck.tap(login.findViewById(com.sohu.auto.account.R.id.btn_login_next));
        SmsCodeActivity code = TestSteps.follow(SmsCodeActivity.class);
        ((EditText) code.findViewById(com.sohu.auto.account.R.id.et_sms_code_temp)).setText(TestSteps.lastCode(server, MOBILE));
        // No confirm tap follows the code entry; the wait ends only once the session is logged in
        // and the code screen is finishing.
        TestSteps.waitFor(() -> Session.getInstance().isLogin() && code.isFinishing());
        ScreenCheck.tap(main.findViewById(com.sohu.auto.me.R.id.rl_operation_setting));
        assertUsable(TestSteps.follow(SettingActivity.class).getWindow().getDecorView());

        // owner services, signed in: add a car
        ScreenCheck.tap(tabs.getChildTabViewAt(2));
        // Tapped while still signed in from the steps above.
        ScreenCheck.tap(main.findViewById(com.sohu.auto.violation.R.id.iv_actionbar_right));
        assertUsable(TestSteps.follow(AddEditCarActivity.class).getWindow().getDecorView());
        // Undoes the sign-in made above before the test ends.
        TestSteps.signOut();
    }

    private static void assertUsable(View screen) {
        // Two seconds of main-looper time let delayed main-thread work run before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Comparing with an empty list makes a failure print every fault found.
        assertEquals(Collections.emptyList(), ScreenCheck.faults(screen));
    }

    /** The page of a pager that is on the screen now. */
    private static View shownChild(ViewGroup pager) {
        // Reused for each page's position in the window.
        int[] at = new int[2];
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).getLocationInWindow(at);
            // The page whose left edge is at x = 0 is the one in view; the pages beside it sit
            // left or right of it.
            if (at[0] == 0) {
                return pager.getChildAt(i);
            }
        }
        // Null when no page's left edge is at 0, for example while the pager is between pages.
        return null;
    }
}
