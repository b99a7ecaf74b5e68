/*
 * Checks that a bridge handler's answer given on a worker thread still reaches the page. The test
 * registers a handler that only keeps its callback, marks the page finished and feeds in a fetched
 * message queue naming that handler. It then calls the kept callback from another thread and runs
 * the main looper. It expects the last loaded URL to be a call into the page's JavaScript
 * dispatcher carrying the callback id and the answer.
 */
package com.sohu.auto.sohuauto.modules.forum.Jsbridge;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum page's bridge: a call from the page goes to the handler registered under its name,
 * and the handler's answer goes back into the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BridgeWebViewTest {

    @Test
    public void anAnswerGivenOffTheMainThreadReachesThePage() throws Exception {
        BridgeWebView web = new BridgeWebView(RuntimeEnvironment.getApplication());
        final CallBackFunction[] answer = new CallBackFunction[1];
        // The handler does not answer; it keeps the callback so the test can answer later from
        // another thread.
        web.registerHandler("currentCity", (data, callback) -> answer[0] = callback);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://forum.example/app/");
        // Feeds one queued message, as if the page had returned it, that asks handler currentCity
        // and expects its answer under callback id cb_1.
        web.handlerReturnData(BridgeWebView.RETURN_DATA + BridgeWebView.FETCH_QUEUE
                + "/[{\"handlerName\":\"currentCity\",\"callbackId\":\"cb_1\"}]");

        // The answer is given on a new thread; join waits for it, and idle then runs whatever that
        // thread posted to the main looper.
        Thread worker = new Thread(() -> answer[0].onCallBack("北京"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded != null && loaded.contains("_handleMessageFromNative") && loaded.contains("cb_1")
                && loaded.contains("北京"));
    }
}
