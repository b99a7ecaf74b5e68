/*
 * Tests the splash advert screen and its fragment against AdInfo rows written straight into the
 * database. Each test starts with an empty AdInfo table and no recorded starts. storeAd makes an
 * ad count as downloaded by writing a real PNG at the path AdManager derives from the image URL,
 * and by recording that path. The screen tests open /advert/splash through the router; the cache
 * test calls getCachedAd directly. The remote test hosts SplashAdvertCallbacks in a plain
 * activity, with a listener that records when the ad finishes.
 */
package com.sohu.auto.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.greendao.BaseDBManager;
import com.sohu.auto.base.splashadvert.AdInfo;
import com.sohu.auto.base.splashadvert.AdManager;
import com.sohu.auto.base.splashadvert.SplashAdvertActivity;
import com.sohu.auto.base.splashadvert.SplashAdvertCallbacks;
import com.sohu.auto.base.web.WebActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static com.sohu.auto.base.BaseTestSupport.clearStarted;
import static com.sohu.auto.base.BaseTestSupport.follow;
import static com.sohu.auto.base.BaseTestSupport.nextStarted;
import static com.sohu.auto.base.BaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The splash advert (/advert/splash): with no ad it closes by itself; a downloaded ad in its
 * window is shown with a countdown, can be skipped, and a tap opens the ad's route. Asked to fetch
 * the list first ("remote"), it shows the server's ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdvertTest extends ServerTest {

    @Before
    public void emptyCache() {
        // Removes ads left by earlier tests, so only this test's rows decide what is shown.
        BaseDBManager.getDaoSession().getAdInfoDao().deleteAll();
        clearStarted();
    }

    /**
     * Stores an ad whose window runs from startAt to endAt; the other constructor arguments are
     * the same for every ad here.
     */
    private AdInfo storeAd(long id, long startAt, long endAt, boolean downloaded) throws Exception {
        AdInfo ad = new AdInfo(id, "http://127.0.0.1/img/ad" + id + ".png", "sohuauto://sohuauto.auto.sohu.com/web/simple?url=x",
                1, 1, 2, startAt, endAt, 3, null);
        if (downloaded) {
            // The file goes where AdManager expects the image for this URL.
            String path = AdManager.getInstance().getImagePath(ad.image);
            new File(path).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(path)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Without a localPath, the row has no image on the device.
            ad.localPath = path;
        }
        BaseDBManager.getDaoSession().getAdInfoDao().insert(ad);
        return ad;
    }

    @Test
    public void withoutAnAdTheSplashClosesByItself() {
        RouterManager.getInstance().startActivity("/advert/splash");
        SplashAdvertActivity splash = follow(SplashAdvertActivity.class);
        // With no stored ad, the splash finishes on its own, and the wait ends once it does.
        waitFor(splash::isFinishing);
    }

    @Test
    public void aDownloadedAdIsShownAndCanBeSkipped() throws Exception {
        long now = System.currentTimeMillis();
        // The window runs from a minute ago to a minute ahead, so the ad is current.
        storeAd(7, now - 60000, now + 60000, true);
        RouterManager.getInstance().startActivity("/advert/splash");
        SplashAdvertActivity splash = follow(SplashAdvertActivity.class);

        ImageView image = (ImageView) splash.findViewById(R.id.iv_splash_ad);
        TextView skip = (TextView) splash.findViewById(R.id.tv_splash_skip);
        assertNotNull(image.getDrawable());
        // When the ad first appears, the skip label ends in 3, and the splash stays open.
        assertEquals("跳过 3", skip.getText().toString());
        assertFalse(splash.isFinishing());

        skip.performClick();
        // Skipping finishes the splash at once, without waiting for the countdown.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsRoute() throws Exception {
        long now = System.currentTimeMillis();
        storeAd(8, now - 60000, now + 60000, true);
        RouterManager.getInstance().startActivity("/advert/splash");
        SplashAdvertActivity splash = follow(SplashAdvertActivity.class);

        // Tapping the image finishes the splash and starts the ad's route, which leads to
        // WebActivity.
        splash.findViewById(R.id.iv_splash_ad).performClick();
        assertTrue(splash.isFinishing());
        waitFor(() -> nextStarted(WebActivity.class) != null);
    }

    @Test
    public void onlyAdsInTheirWindowWithTheImageOnDeviceAreShown() throws Exception {
        long now = System.currentTimeMillis();
        storeAd(1, now - 120000, now - 60000, true);   // ended
        storeAd(2, now + 60000, now + 120000, true);   // not started
        storeAd(3, now - 60000, now + 60000, false);   // image not downloaded
        // With the image required, no ad qualifies: ad 1 has ended, ad 2 has not started, and ad 3
        // has no file.
        assertNull(AdManager.getInstance().getCachedAd(true));
        // Without that requirement, the in-window ad 3 is returned even though its image is
        // missing.
        assertEquals(3, AdManager.getInstance().getCachedAd(false).id);
    }

    @Test
    public void aRemoteSplashShowsTheServersAdWithAnEmptyCache() throws Exception {
        // the picture of the server's ad is on the device from an earlier start; the list cache is empty
        String path = AdManager.getInstance().getImagePath(server.url() + "/img/splash1.png");
        // mkdirs creates the image directory in case it does not exist yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The one-element array lets the anonymous listener set the flag.
        boolean[] finished = {false};
        SplashAdvertCallbacks splash = new SplashAdvertCallbacks().attachListener(new SplashAdvertCallbacks.Listener() {
            @Override
            public void onAdSkipped() {
            }

            @Override
            public void onAdFinished() {
                finished[0] = true;
            }

            @Override
            public void onAdClick(AdInfo ad) {
            }
        });
        Bundle args = new Bundle();
        // remote asks the fragment to fetch the ad list from the server, since the cache is empty.
        args.putBoolean("remote", true);
        splash.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment to the content view at once, so its views exist for the
        // lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, splash).commitNow();

        TextView skip = (TextView) host.findViewById(R.id.tv_splash_skip);
        // Stops at whichever comes first: the ad finishing, or the skip label getting text.
        waitFor(() -> finished[0] || skip.getText().length() > 0);
        // The ad must not have finished; the label showing the countdown means the server's ad was
        // displayed.
        assertFalse(finished[0]);
        assertEquals("跳过 3", skip.getText().toString());
    }
}
