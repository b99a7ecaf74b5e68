package com.sohu.auto.searchcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.searchcar.ui.activity.CalculatorActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.firstTrimRow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchase cost calculator from a trim of the model summary: the trim's price and fees are
 * filled in on the full and the loan page, whose down-payment share moves with + and −; another car
 * chosen in the picker replaces them.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest extends ServerTest {

    @Test
    public void trimCostsAndAnotherCarChosen() {
        View row = firstTrimRow();
        row.findViewById(R.id.tv_item_model_summary_calculator).performClick();

        CalculatorActivity calculator = follow(CalculatorActivity.class);
        // 305800 at 2.0L and 5 seats: purchase tax 26137 + plates 500 + vessel tax 480 + compulsory 950
        waitFor(() -> hasText(content(calculator), "奥迪A4L 2019款 40 TFSI 进取型")
                && hasText(content(calculator), "28,067"));
        // loan page: 30% down, the other 214060 over 3 years at 4.75%
        TextView monthly = (TextView) calculator.findViewById(R.id.textview_calculator_loan_monthly_cost);
        waitFor(() -> "6,392".equals(monthly.getText().toString()));
        // the share shown is the one computed: 30% of the price and the fees (36555) down, then 50%, then 40%
        TextView share = (TextView) calculator.findViewById(R.id.textview_calculator_loan_down_payment_percentage);
        TextView down = (TextView) calculator.findViewById(R.id.textview_calculator_loan_down_payment_cost);
        assertEquals("30%", share.getText().toString());
        assertEquals("128,295", down.getText().toString());
        View more = calculator.findViewById(R.id.button_calculator_loan_down_payment_increase);
        more.performClick();
        more.performClick();
        assertEquals("50%", share.getText().toString());
        assertEquals("189,455", down.getText().toString());
        calculator.findViewById(R.id.button_calculator_loan_down_payment_decrease).performClick();
        assertEquals("40%", share.getText().toString());
        assertEquals("158,875", down.getText().toString());

        TextView carName = (TextView) calculator.findViewById(R.id.textview_calculator_car_info);
        ((View) carName.getParent()).findViewById(R.id.relativelayout_calculator_choose_car).performClick();
        Intent pick = shadowOf(calculator).getNextStartedActivityForResult().intent;
        shadowOf(calculator).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("trim_id", "3001"));
        waitFor(() -> carName.getText().toString().endsWith("2019款 1.5L 自动风尚版"));
    }

    @Test
    public void theSameCarChosenAgainKeepsItsCosts() {
        Intent intent = new Intent().putExtra("trimId", "1001").putExtra("price", 305800L);
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        TextView carName = (TextView) calculator.findViewById(R.id.textview_calculator_car_info);
        waitFor(() -> carName.isShown() && "奥迪A4L 2019款 40 TFSI 进取型".equals(carName.getText().toString()));
        ((View) carName.getParent()).findViewById(R.id.relativelayout_calculator_choose_car).performClick();
        Intent pick = shadowOf(calculator).getNextStartedActivityForResult().intent;
        shadowOf(calculator).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("trim_id", "1001"));
        // nothing to fetch: the page stays on its costs, not on the loading view
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(carName.isShown());
    }

    @Test
    public void theLoanPageStaysALoanPageWhenTheScreenIsRebuilt() {
        Intent intent = new Intent().putExtra("trimId", "1001").putExtra("price", 305800L);
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class, intent).setup();
        waitFor(() -> controller.get().findViewById(R.id.textview_calculator_loan_monthly_cost) != null);
        // a rotation rebuilds both pages from their saved state: the loan page keeps its loan fields
        controller.recreate();
        CalculatorActivity calculator = controller.get();
        waitFor(() -> {
            TextView monthly = (TextView) calculator.findViewById(R.id.textview_calculator_loan_monthly_cost);
            return monthly != null && "6,392".equals(monthly.getText().toString());
        });
    }
}
