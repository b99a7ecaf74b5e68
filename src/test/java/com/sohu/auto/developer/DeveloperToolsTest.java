/*
 * Opens DeveloperActivity through RouterManager and checks its base info section against
 * DebugConfig.DEBUG. It then feeds errors into the error log in two ways: an uncaught exception on
 * a thread, and TryExceptionManager.sendTryException. No separate process runs here, so
 * runCrashService takes the CrashService starts the shadow application recorded and runs each one
 * by hand; only after that are rows in DevDBManager's ErrorLog table. The list screen, the detail
 * screen and ErrorLogRepository are then checked against that table.
 */
package com.sohu.auto.developer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.manager.TryExceptionManager;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.developer.db.DevDBManager;
import com.sohu.auto.developer.entity.ErrorLog;
import com.sohu.auto.developer.repository.ErrorLogRepository;
import com.sohu.auto.developer.ui.DeveloperActivity;
import com.sohu.auto.developer.ui.ErrorLogActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The developer screen (/developer/developerActivity): base info in debug, and the error log the
 * crash capture (CrashHandler -> CrashService, TryExceptionManager -> CrashReceiver) fills.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest extends ServerTest {

    /**
     * The Application of the current Robolectric run; its shadow records the activities and
     * services that get started.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is process-wide: start each test from an empty log.
        DevDBManager.getInstance().getErrorLogDao().deleteAll();
    }

    @Test
    public void crashCaughtByTheHandlerIsStoredListedAndOpensInItsDetail() throws Exception {
        // DEBUG is a static flag and this test does not reset it afterwards.
        DebugConfig.DEBUG = true;
        DeveloperActivity screen = openDeveloperScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_developer_fragment_base_info).getVisibility());
        // The user agent text shown on screen must be the session's own.
        assertEquals(Session.getInstance().getUserAgent(),
                ((TextView) screen.findViewById(R.id.tv_developer_activity_user_agent)).getText().toString());

        // The crash handler hands a crash on to the handler it found at its init (Bugly's, which
        // ends the process): put a recorder in that place, so that this JVM lives on.
        List<Throwable> passedOn = new ArrayList<>();
        // Set before onCreate below, so this recorder is the handler that init finds and later
        // forwards crashes to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        // Running onCreate again installs the app's crash handler in front of the recorder.
        DevApplication.getInstance().onCreate();

        // A thread dies of an exception: the crash handler hands it to CrashService, which the
        // system then starts in the :crash process.
        Thread dying = new Thread(() -> {
            throw new IllegalStateException("boom on purpose");
        });
        dying.start();
        // join waits for the thread to die, so the handler has already run and asked for
        // CrashService before runCrashService looks.
        dying.join();
        runCrashService();
        // The same throwable is passed on, so its message reaches the recorder unchanged.
        assertEquals("boom on purpose", passedOn.get(0).getMessage());

        // Opens the error log list, and the idle lets it load and lay out its rows.
        screen.findViewById(R.id.tv_developer_activity_error_log).performClick();
        idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_error_log_list_fragment);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("java.lang.IllegalStateException: boom on purpose",
                ((TextView) row.findViewById(R.id.tv_error_log_list_fragment_detail_message)).getText().toString());
        // One crash means one row with a count of 1.
        assertEquals("Times:1", ((TextView) row.findViewById(R.id.tv_error_log_list_fragment_times)).getText().toString());

        row.performClick();
        // A row click starts ErrorLogActivity, which is then built from that same intent so it
        // gets the extras the row put in.
        Intent toDetail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorLogActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ErrorLogActivity.class, toDetail).setup().get();
        String trace = ((TextView) detail.findViewById(R.id.tv_error_info)).getText().toString();
        assertTrue(trace, trace.startsWith("异常原因：java.lang.IllegalStateException: boom on purpose"));
        // The stack trace holds the frame of this test class's lambda, where the exception was
        // thrown.
        assertTrue(trace, trace.contains(DeveloperToolsTest.class.getName() + ".lambda$"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_base_info)).getText().toString().contains("触发次数：1"));
    }

    @Test
    public void aListedRowNoLongerStoredOpensAnEmptyDetail() {
        DeveloperActivity screen = openDeveloperScreen();
        // A caught error; runCrashService then stores it, so the list has a row to show.
        TryExceptionManager.sendTryException(new IllegalArgumentException("pruned"));
        runCrashService();
        screen.findViewById(R.id.tv_developer_activity_error_log).performClick();
        idle();
        // the row is pruned from the store while the list still shows it
        DevDBManager.getInstance().getErrorLogDao().deleteAll();
        ((RecyclerView) screen.findViewById(R.id.rv_error_log_list_fragment)).getChildAt(0).performClick();
        // The detail is built from the row's intent after the store was emptied, and its error
        // text must come out empty.
        Activity detail = Robolectric.buildActivity(ErrorLogActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_error_info)).getText().toString());
    }

    @Test
    public void baseInfoIsHiddenOutsideDebug() {
        // DEBUG is static, so this test sets it itself instead of relying on the order in which
        // tests run.
        DebugConfig.DEBUG = false;
        DeveloperActivity screen = openDeveloperScreen();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_developer_fragment_base_info).getVisibility());
    }

    @Test
    public void sameErrorAgainCountsUpOneRowAndCaughtErrorsArriveByBroadcast() {
        // TryExceptionManager is the path of errors the app catches: a broadcast to CrashReceiver.
        IllegalArgumentException caught = new IllegalArgumentException("caught twice");
        // The same exception is sent twice; both sends count as one error, so a single row's times
        // goes up to 2.
        TryExceptionManager.sendTryException(caught);
        runCrashService();
        TryExceptionManager.sendTryException(caught);
        runCrashService();

        List<ErrorLog> logs = new ErrorLogRepository().getErrorLogs();
        assertEquals(1, logs.size());
        assertEquals(Integer.valueOf(2), logs.get(0).getTimes());
        // Errors sent through this path are stored with isCrash false.
        assertEquals(Boolean.FALSE, logs.get(0).getIsCrash());
    }

    @Test
    public void logKeepsAtMostTwentyFiveRowsDroppingTheOldest() {
        ErrorLogRepository repository = new ErrorLogRepository();
        // 25 crash rows with rising update times from 1000 to 1024 ms.
        for (int i = 0; i < 25; i++) {
            ErrorLog log = new ErrorLog(new RuntimeException("error " + i));
            log.setUTime(1000L + i);
            log.setCrash(true);
            repository.addErrorLog(log);
        }
        ErrorLog newest = new ErrorLog(new RuntimeException("error 25"));
        newest.setCrash(true);
        repository.addErrorLog(newest);

        List<ErrorLog> logs = repository.getErrorLogs();
        // 26 rows went in and 21 remain, so trimming removed five rows at once rather than one.
        assertEquals(21, logs.size());
        // The list comes back newest first: the last added row is at index 0 and error 5 is at the
        // end.
        assertEquals("java.lang.RuntimeException: error 25", logs.get(0).getDetailMessage());
        // error 0..4 had the oldest update times
        assertEquals("java.lang.RuntimeException: error 5", logs.get(20).getDetailMessage());
    }

    private DeveloperActivity openDeveloperScreen() {
        // Starting by path only records the intent on the shadow application; the activity is then
        // built from that intent.
        RouterManager.getInstance().startActivity("/developer/developerActivity");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DeveloperActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DeveloperActivity.class, intent).setup().get();
    }

    /** Delivers pending broadcasts, then runs the CrashService starts that were asked for. */
    private void runCrashService() {
        idle();
        Intent intent;
        boolean ran = false;
        // Drains every recorded service start and ignores any start that is not CrashService.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && CrashService.class.getName().equals(intent.getComponent().getClassName())) {
                // Creates a fresh service for each recorded start and runs it with no flags and
                // start id 1.
                Robolectric.buildService(CrashService.class, intent).create().startCommand(0, 1);
                ran = true;
            }
        }
        // Fails when no CrashService start was recorded, so a test cannot pass with nothing
        // stored.
        assertTrue("CrashService was not started", ran);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as broadcast deliveries and view layout.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
