/*
 * Plays a news video in AutoNewsVideoView with a listener that records play and stop events in
 * order. It checks the view's state at two points: right after the play call, and after the main
 * looper has run its posted work. At the second point it also reads the message shown by the
 * player's screen view. tearDown releases the player manager after each test.
 */
package com.valsaro.api;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.news.ui.widget.AutoNewsVideoView;
import com.sohu.auto.news.ui.widget.ValsaRoPlayerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news video played in the news module's video view goes through the player manager; the
 * native player is not available here, so the view gets its stop callback, leaves the loading
 * state and the player's screen says that it cannot play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsVideoPlayerTest {

    @After
    public void tearDown() {
        // The player manager is a single shared instance (getInstance), so releasing it keeps
        // player state from carrying over into a later test.
        ValsaRoPlayerManager.getInstance().release();
    }

    @Test
    public void newsVideoShowsThePlayersNotAvailableState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoNewsVideoView videoView = new AutoNewsVideoView(activity);
        activity.setContentView(videoView);
        final List<String> events = new ArrayList<>();
        videoView.setOnVideoControllerListener(new AutoNewsVideoView.OnVideoControllerListener() {
            @Override
            public void onSetDefaultScreen() {
            }

            @Override
            public void onSetFullScreen() {
            }

            @Override
            public void onVideoPlay() {
                events.add("play");
            }

            @Override
            public void onVideoStop() {
                events.add("stop");
            }
        });

        videoView.setVideoSource(1234, 2);
        videoView.playVideoAuto(false);
        View loading = videoView.findViewById(com.sohu.auto.base.R.id.pb_video_loading_progress);
        // The loading indicator is visible before the looper has run, so the failure reaches the
        // view only through posted work.
        assertEquals(View.VISIBLE, loading.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event is expected, and it is stop; onVideoPlay is never called.
        assertEquals(1, events.size());
        assertEquals("stop", events.get(0));
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(videoView.isPlaying());
        SohuScreenView screen = (SohuScreenView) videoView.findViewById(com.sohu.auto.base.R.id.sv_auto_sohu_screen);
        TextView message = findText(screen);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("当前设备不支持视频播放", message.getText().toString());
    }

    /**
     * Only the group's direct children are checked, and the first TextView among them is returned.
     * A missing view fails the test with a clear message instead of a NullPointerException later.
     */
    private static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return (TextView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no message view");
    }
}
