package com.sohu.auto.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sohu.auto.account.presenter.LoginPresenter;
import com.sohu.auto.account.ui.fragment.LoginFragment;
import com.sohu.auto.base.net.session.AuthParamBuilder;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.developer.CrashHandler;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the part tests share: wait on the main looper, follow the router, sign out, read codes, end the app. */
public final class TestSteps {

    private TestSteps() {
    }

    /** Runs the main looper until the condition holds (requests run on rx's io threads; a loaded machine is slow). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The next started screen of the given class (earlier ones of other classes are dropped), or null. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Waits for the router to start a screen of the given class and builds it. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted(type)) != null);
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Drops screens started so far, so that follow() sees only what comes next. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** Session is process-wide: each test starts signed out (the app's own sign-out, broadcast included). */
    public static void signOut() {
        if (Session.getInstance().isLogin()) {
            Session.getInstance().logout();
        }
    }

    /**
     * Robolectric starts each test's Application in the same JVM: after a test, what the app start
     * left in process-wide places is put back as the next start expects to find it. CityHelper
     * goes off the event bus; the uncaught-exception handler CrashHandler found at its init (Umeng's,
     * which is installed once per JVM) is the default again, so that the next CrashHandler passes
     * crashes on to it and not to itself.
     */
    public static void endApp() {
        if (EventBus.getDefault().isRegistered(CityHelper.getInstance())) {
            EventBus.getDefault().unregister(CityHelper.getInstance());
        }
        if (Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance()) {
            try {
                Field found = CrashHandler.class.getDeclaredField("mDefaultHandler");
                found.setAccessible(true);
                Thread.setDefaultUncaughtExceptionHandler(
                        (Thread.UncaughtExceptionHandler) found.get(CrashHandler.getInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last code the stand-in server sent to this mobile, or null. */
    public static String lastCode(StubServer server, String mobile) {
        String code = null;
        for (JsonObject sms : server.stored("sms")) {
            if (mobile.equals(sms.get("mobile").getAsString())) {
                code = sms.get("code").getAsString();
            }
        }
        return code;
    }

    /**
     * Types the mobile on an SMS code page, asks for a code and types the one the server issued, once the
     * app has handled the answer: the page's presenter then resets the request map it shares with every
     * request it builds, so a login sent before that would go out without its fields.
     */
    public static void typeIssuedCode(Activity page, StubServer server, String mobile) {
        ((EditText) page.findViewById(com.sohu.auto.account.R.id.et_login_fragment_account)).setText(mobile);
        int sent = server.stored("sms").size(); // a new code, not one an earlier test was sent
        page.findViewById(com.sohu.auto.account.R.id.tv_login_fragment_send_msg).performClick();
        Map<?, ?> params = requestMap(page);
        waitFor(() -> server.stored("sms").size() > sent && !params.containsKey("mobile"));
        ((EditText) page.findViewById(com.sohu.auto.account.R.id.et_login_fragment_msg_code))
                .setText(lastCode(server, mobile));
    }

    private static Map<?, ?> requestMap(Activity page) {
        try {
            for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LoginFragment) {
                    Object presenter = field(LoginFragment.class, "mIAuthPresenter").get(fragment);
                    Object builder = field(LoginPresenter.class, "mParamBuilder").get(presenter);
                    return (Map<?, ?>) field(AuthParamBuilder.class, "mParams").get(builder);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no SMS code form on " + page);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
