/*
 * Opens the guide through the router and checks its pager. Back moves one page left until the
 * first page, where it does nothing; the button on the last page finishes the guide and starts
 * MainActivity.
 */
package com.sohu.auto.base;

import android.support.v4.view.ViewPager;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.guide.GuideActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.TestRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sohu.auto.base.BaseTestSupport.follow;
import static com.sohu.auto.base.BaseTestSupport.nextStarted;
import static com.sohu.auto.base.BaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The first-run guide (/base/GuideActivity): three pages; back only pages left; the button on the
 * last page opens the main screen and closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void bindRouter() {
        // TestRouter is bound before every test because the router calls below go through it.
        TestRouter.bind();
    }

    @Test
    public void theLastPageOpensTheMainScreen() {
        RouterManager.getInstance().startActivity("/base/GuideActivity");
        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());

        // Passing false skips the scroll animation, so the page changes at once; from page 2, back
        // lands on page 1.
        pager.setCurrentItem(2, false);
        guide.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        guide.onBackPressed();
        // On page 0, back neither changes the page nor closes the guide.
        assertFalse(guide.isFinishing());

        pager.setCurrentItem(2, false);
        pager.findViewById(R.id.btn_invite_guide_enjoy).performClick();
        assertTrue(guide.isFinishing());
        // The main screen is started through the router, so it is awaited among the recorded
        // started intents.
        waitFor(() -> nextStarted(MainActivity.class) != null);
    }
}
