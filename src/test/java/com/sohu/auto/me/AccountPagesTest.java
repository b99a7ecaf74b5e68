/*
 * Runs the signed-in user's own screens against the test server from ServerTest, each test signing
 * in its own mobile number so the data the server stores for one test does not show up in another.
 * Screens are opened either from the fourth tab of MainActivity or built directly, and follow
 * picks up each screen the router starts next. Network answers arrive off the main thread, so
 * every check that depends on the server is polled with waitFor rather than asserted at once.
 */
package com.sohu.auto.me;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.sohu.auto.account.ui.activity.SmsCodeActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.me.ui.activity.AccountCollectionActivity;
import com.sohu.auto.me.ui.activity.AccountWatchActivity;
import com.sohu.auto.me.ui.activity.LogoutAccountActivity;
import com.sohu.auto.me.ui.activity.SettingActivity;
import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.repository.CollectionNVDataSource;
import com.sohu.auto.news.repository.CollectionRemoteNVDataSource;
import com.sohu.auto.news.ui.fragment.CollectionContentFragment;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.Screen;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.lastCode;
import static com.sohu.auto.me.MeTestSupport.openMeTab;
import static com.sohu.auto.me.MeTestSupport.signIn;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in user's own pages: collections from the fourth tab, watched accounts, and closing the
 * account from settings with the code the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest extends ServerTest {

    @Before
    public void setUp() {
        // Session is a single shared instance, so each test starts signed out whatever the last
        // test left behind.
        signOut();
    }

    @Test
    public void collectionsShowTheServersFavorites() {
        signIn(server, "13766660001");
        MainActivity main = openMeTab();
        AtomicBoolean saved = new AtomicBoolean();
        // Only the third argument, 1003L, is set; the rest are null or 0.
        NewsCollection favorite = new NewsCollection(null, null, 1003L, 0, null);
        // The favourite is saved through the remote data source, not the UI, so the list page has
        // exactly one entry to show; a failure is not reported here and would only surface as the
        // wait below never holding.
        CollectionRemoteNVDataSource.getInstance(main).collectNews(favorite, new CollectionNVDataSource.CollectCallback() {
            @Override
            public void collectSuccess(Long id) {
                saved.set(true);
            }

            @Override
            public void collectFail(Throwable error) {
            }
        });
        // Opening the page before the save is acknowledged could load the list while the server
        // still has nothing stored.
        waitFor(saved::get);

        main.findViewById(R.id.rl_account_collection).performClick();
        AccountCollectionActivity page = follow(AccountCollectionActivity.class);
        // A one-slot array, because the lambda passed to waitFor can only capture effectively
        // final locals.
        RecyclerView[] list = new RecyclerView[1];
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectionContentFragment) {
                list[0] = (RecyclerView) f.getView().findViewById(R.id.rv_collection_models);
            }
        }
        // The adapter is attached only after the list loads, so it is checked for null before
        // counting; a count of 1 is the single favourite saved above.
        waitFor(() -> list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1);
    }

    @Test
    public void watchedAccountsComeFromTheServer() {
        signIn(server, "13800000001");
        // Built directly rather than reached from the tab; the list fills from the server after
        // setup.
        AccountWatchActivity page = Robolectric.buildActivity(AccountWatchActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_account_watch);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(Screen.texts(page).contains("车评人老张"));
    }

    @Test
    public void closesTheAccountWithTheSentCode() {
        signIn(server, "13766660002");
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_operation_setting).performClick();
        follow(SettingActivity.class).findViewById(R.id.rl_setting_logout_account).performClick();
        LogoutAccountActivity page = follow(LogoutAccountActivity.class);
        // With the notice box unchecked, the button only shows the refusal toast.
        page.findViewById(R.id.btn_logout).performClick();
        assertEquals("您尚未同意《注销须知》", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.cb_logout_notice).performClick();
        page.findViewById(R.id.btn_logout).performClick();
        SmsCodeActivity sms = follow(SmsCodeActivity.class);
        ((EditText) sms.findViewById(com.sohu.auto.account.R.id.et_sms_code_temp)).setText(lastCode(server, "13766660002"));
        sms.findViewById(com.sohu.auto.account.R.id.btn_sms_submit).performClick();
        // After the code is accepted the session ends first, then the main screen's header shows
        // the login button again.
        waitFor(() -> !Session.getInstance().isLogin());
        waitFor(() -> main.findViewById(R.id.login_button).getVisibility() == android.view.View.VISIBLE);
    }
}
