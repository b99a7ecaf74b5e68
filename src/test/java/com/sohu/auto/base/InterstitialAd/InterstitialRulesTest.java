package com.sohu.auto.base.InterstitialAd;

import com.sohu.auto.base.greendao.BaseDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Which stored interstitial a page may show: only its own page's ads in their window, at most
 * repeat times, and not again within frequency hours; a newer list keeps the shown counts.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialRulesTest {

    private static Interstitial ad(long id, String page, long start, long end, int frequency, int repeat) {
        Interstitial ad = new Interstitial();
        ad.setId(id);
        ad.setEventId(page);
        ad.setImage("http://127.0.0.1/img/" + id + ".png");
        ad.setStartAt(start);
        ad.setEndAt(end);
        ad.setFrequency(frequency);
        ad.setRepeat(repeat);
        return ad;
    }

    @Test
    public void showsOnlyWhatTheRulesAllow() {
        long now = System.currentTimeMillis();
        long hour = 3600 * 1000L;
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.save(Arrays.asList(ad(1, "invite", now - hour, now + hour, 2, 2),
                ad(2, "mission", now + hour, now + 2 * hour, 0, 0)));

        assertNull(manager.findAd("mission", now));           // not started
        assertNull(manager.findAd("coinmarket", now));        // no ad for the page
        Interstitial first = manager.findAd("invite", now);
        assertEquals(1, first.getId());

        first.setRepeatTime(1);
        first.setLastShowTime(now);
        BaseDBManager.getDaoSession().getInterstitialDao().update(first);
        assertNull(manager.findAd("invite", now + hour - 1000)); // within 2 hours of the last show

        manager.save(Collections.singletonList(ad(1, "invite", now - hour, now + 5 * hour, 2, 2)));
        Interstitial kept = BaseDBManager.getDaoSession().getInterstitialDao().load(1L);
        assertEquals(1, kept.getRepeatTime());                   // shown count survives a new list
        assertEquals(1, manager.findAd("invite", now + 3 * hour).getId());
        kept.setRepeatTime(2);
        BaseDBManager.getDaoSession().getInterstitialDao().update(kept);
        assertNull(manager.findAd("invite", now + 4 * hour)); // shown repeat times already
    }
}
