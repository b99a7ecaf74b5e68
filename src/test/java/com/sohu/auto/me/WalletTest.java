/*
 * Robolectric tests of the wallet screens, driven directly or through follow after a click, for
 * one signed-in user whose coin and change balances live on the stub server. Each test first waits
 * for a loaded value on screen and takes it as a baseline, then sends one refused amount and one
 * accepted one. For the accepted amount it checks the new balance and the stored or listed record.
 * The balances are parsed by money, so text is only parsed after it has loaded.
 */
package com.sohu.auto.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.me.ui.activity.AssetsRecordActivity;
import com.sohu.auto.me.ui.activity.CoinExchangeActivity;
import com.sohu.auto.me.ui.activity.WalletActivity;
import com.sohu.auto.me.ui.activity.WithdrawActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.signIn;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The wallet (/me/walletActivity) of the server's user with 120 coins: coin exchange
 * (/me/CoinExchangeActivity) and withdrawal (/me/WithdrawActivity) refuse more than is held before any
 * request, and what the server accepts shows in the balances and the records. Both tests change the same
 * user's change, so they check differences.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends ServerTest {

    /**
     * Each test starts from a sign-out, so the fixed user is the one signed in whatever the
     * previous test did.
     */
    @Before
    public void signedIn() {
        signOut();
        signIn(server, "13800000001");
    }

    /**
     * The text must be a plain number: an empty or formatted text throws NumberFormatException and
     * fails the test, which is why callers wait for loaded text first.
     */
    private static double money(TextView view) {
        return Double.parseDouble(view.getText().toString());
    }

    @Test
    public void exchangesCoinsWithinTheBalance() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView walletCoins = (TextView) wallet.findViewById(R.id.tv_wallet_coin);
        // The wallet is waited on until it shows 120 coins, so the change read next is the loaded
        // value and not an initial one.
        waitFor(() -> "120".equals(walletCoins.getText().toString()));
        double before = money((TextView) wallet.findViewById(R.id.tv_wallet_change));
        wallet.findViewById(R.id.btn_wallet_exchange).performClick();

        CoinExchangeActivity page = follow(CoinExchangeActivity.class);
        TextView coins = (TextView) page.findViewById(R.id.tv_exchange_coin);
        waitFor(() -> "120".equals(coins.getText().toString()));
        EditText input = (EditText) page.findViewById(R.id.et_exchange_coin);

        // 200 is more than the 120 held, so it is refused with the toast, and the shown coins stay
        // at 120.
        input.setText("200");
        page.findViewById(R.id.btn_exchange_submit).performClick();
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("120", coins.getText().toString());

        // 100 of the 120 coins leaves 20 on screen, and the change rises by exactly 1, so in this
        // case 100 coins make 1 unit of change; the 0.001 delta absorbs double rounding.
        input.setText("100");
        page.findViewById(R.id.btn_exchange_submit).performClick();
        waitFor(() -> "20".equals(coins.getText().toString()));
        assertEquals(before + 1, money((TextView) page.findViewById(R.id.tv_exchange_change)), 0.001);

        // The type extra picks the record kind: 0 here lists exchanges, and the withdraw-records
        // link further down opens type 1.
        Intent records = new Intent().putExtra("type", 0);
        AssetsRecordActivity list = Robolectric.buildActivity(AssetsRecordActivity.class, records).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.lv_assets_record);
        // The adapter also counts a footer row, so the wait needs more than 1, and exactly 2 then
        // means a single record.
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 1);
        // one record plus the "load more" footer row
        assertEquals(2, listView.getAdapter().getCount());
    }

    @Test
    public void withdrawsNoMoreThanTheChangeHeld() {
        // The page is built directly, without the wallet, and it stays the page under test after
        // the records screen is opened from it.
        WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // the bar shows the title and the link to the withdraw records
        TextView records = (TextView) page.findViewById(R.id.tv_actionbar_right);
        assertEquals("提现", ((TextView) page.findViewById(R.id.tv_actionbar_title)).getText().toString());
        assertEquals("提现记录", records.getText().toString());
        assertEquals(View.VISIBLE, records.getVisibility());
        records.performClick();
        // The records link must open the record list with type 1; -1 would mean the extra was
        // missing.
        assertEquals(1, follow(AssetsRecordActivity.class).getIntent().getIntExtra("type", -1));
        TextView remain = (TextView) page.findViewById(R.id.tv_withdraw_remain);
        // The remaining change is empty until loaded, and parsing an empty text would throw, so
        // the test waits for any text first.
        waitFor(() -> remain.getText().length() > 0);
        double before = money(remain);
        EditText input = (EditText) page.findViewById(R.id.et_withdraw_money);

        // An amount of 5 is asserted to be refused, so the user's change must be under 5 at this
        // point.
        input.setText("5");
        page.findViewById(R.id.btn_withdraw_submit).performClick();
        assertEquals("可提现零钱不足", ShadowToast.getTextOfLatestToast());

        // An amount of 1 is accepted: the test polls until the shown remainder equals the baseline
        // minus 1, and the server then holds exactly one type-1 record, so the refused 5 stored
        // nothing.
        input.setText("1");
        page.findViewById(R.id.btn_withdraw_submit).performClick();
        waitFor(() -> Math.abs(money(remain) - (before - 1)) < 0.001);
        assertEquals(1, server.stored("coin_records").stream().filter(r -> r.get("type").getAsInt() == 1).count());

        // the wallet's withdrawal records list it (and no exchange)
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // This is reached from the wallet's link this time, so the link must lead to the same
        // withdrawal list that holds the new record.
        wallet.findViewById(R.id.tv_wallet_withdraw_record).performClick();
        AssetsRecordActivity recordPage = follow(AssetsRecordActivity.class);
        ListView list = (ListView) recordPage.findViewById(R.id.lv_assets_record);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(2, list.getAdapter().getCount());
        // The first row is built straight from the adapter with getView, with no layout needed.
        View row = list.getAdapter().getView(0, null, list);
        // Each row is titled by its kind, and the amount line of a withdrawal shows zero coins and
        // the withdrawn change with two decimals.
        assertEquals("提现", ((TextView) row.findViewById(R.id.tv_record_title)).getText().toString());
        // a withdrawal takes change out
        assertEquals("+0金币  -1.00元", ((TextView) row.findViewById(R.id.tv_record_amount)).getText().toString());
    }
}
