/*
 * Adds an ImageLoopFragment made with two picture URLs and a 3000 ms period to a bare
 * FragmentActivity, recreates that activity through its controller, and then reads the rebuilt
 * screen's counter text and pager duration to show that the pictures and period survive the
 * recreation.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sohu.auto.base.widget.InfiniteViewPager.InfiniteViewPager;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Picture loop: the pictures and the turn period it was made with.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoopFragmentTest {

    /**
     * Runs after every test in this class, whatever its result.
     */
    @After
    public void endApp() {
        TestSteps.endApp();
    }

    /** The screen is recreated (a rotation): the loop shown again has the same pictures and period. */
    @Test
    public void recreatedLoopKeepsItsPicturesAndPeriod() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its views exist before recreate() runs; a
        // plain commit could leave the transaction pending.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ImageLoopFragment.newInstance(Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg"), 3000L)).commitNow();

        controller.recreate();

        TextView count = (TextView) controller.get().findViewById(R.id.textview_viewpager_image_loop_fragment);
        assertEquals("1/2", count.getText().toString());
        InfiniteViewPager pager = (InfiniteViewPager) controller.get().findViewById(R.id.viewpager_image_loop_fragment);
        assertEquals(3000L, pager.getDuration());
    }
}
