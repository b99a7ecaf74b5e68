/*
 * Robolectric tests of two dealer pages run against the test server. The first fills the ask-price
 * form, checks that a short phone number is refused with a toast, then waits for the trim's
 * dealers to load pre-checked and sends the order, which the server records. The second opens a
 * model's dealer list through the router, finds it empty for the current city, and picks another
 * city in the city picker. The picker's result is handed back to the list by hand, and the list
 * reloads for that city.
 */
package com.sohu.auto.searchcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.selectcity.SelectCityActivity;
import com.sohu.auto.base.widget.EditTextClearView;
import com.sohu.auto.searchcar.ui.activity.InquiryPriceActivity;
import com.sohu.auto.searchcar.ui.activity.ModelDealerActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.findText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ask a price (/searchCar/inquiryPrice): the form lists the dealers of the trim, refuses a phone
 * number that is not 11 digits, and sends the order for the chosen dealer; a model's dealers
 * (/searchCar/modelDealer) are listed again for a city chosen there.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryPriceTest extends ServerTest {

    @Test
    public void checksThePhoneAndSendsTheOrder() {
        // Trim and model ids are passed as String extras; the form loads the trim's dealers from
        // them.
        Intent intent = new Intent().putExtra("trim_id", "1001").putExtra("model_id", "101");
        InquiryPriceActivity page = Robolectric.buildActivity(InquiryPriceActivity.class, intent).setup().get();
        EditTextClearView name = (EditTextClearView) page.findViewById(R.id.nameEditText);
        EditTextClearView phone = (EditTextClearView) page.findViewById(R.id.phoneEditText);
        name.getEditText().setText("张三");
        // Seven digits, short of the 11 the form requires.
        phone.getEditText().setText("1380000");

        page.findViewById(R.id.btn_askprice).performClick();
        // The phone check runs before anything is sent, so the refused attempt stores no order and
        // the later order is the first one the server holds.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.getEditText().setText("13800000001");
        // the trim's dealers in the city come in selected (the first five); the order goes to them
        waitFor(() -> hasText(content(page), "北京奥迪中心") && ((CheckBox) ((View) findText(content(page),
                "北京奥迪中心").getParent()).findViewById(R.id.checkbox)).isChecked());
        page.findViewById(R.id.btn_askprice).performClick();
        waitFor(() -> "询价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps each received order as a JSON record; the first record names the
        // checked dealer and the corrected number.
        assertEquals("5001", server.stored("orders").get(0).get("dealerId").getAsString());
        assertEquals("13800000001", server.stored("orders").get(0).get("mobile").getAsString());
    }

    @Test
    public void modelDealersReloadForTheChosenCity() {
        // The city picker needs the province data, which loads asynchronously, so the test waits
        // for it before routing.
        waitFor(() -> CityHelper.getInstance().isProvinceInit());
        RouterManager.getInstance().createUri("/searchCar/modelDealer").addParams("modelId", "201").buildByUri();
        // The router starts the activity; follow picks up the one that was started.
        ModelDealerActivity dealers = follow(ModelDealerActivity.class);
        // 宝马3系 has no dealer in 北京, the current city
        waitFor(() -> dealers.findViewById(R.id.ndv_no_data).isShown());
        // The action bar's right button shows the current city and opens the city picker.
        dealers.findViewById(com.sohu.auto.base.R.id.tv_actionbar_right).performClick();

        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // only capture effectively final locals.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (pick[0] = shadowOf(dealers).getNextStartedActivityForResult()) != null);
        // Robolectric does not run the started activity, so the test builds the picker itself from
        // the captured intent.
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, pick[0].intent).setup().get();
        tapRow((ListView) cities.findViewById(com.sohu.auto.base.R.id.lv_select_city_provinces),
                com.sohu.auto.base.R.id.tv_item_province_name, "上海");
        // The province is tapped first because the city list only shows the cities of the chosen
        // province.
        tapRow((ListView) cities.findViewById(com.sohu.auto.base.R.id.lv_select_city_cities),
                com.sohu.auto.base.R.id.tv_item_cities_name, "上海");
        // The picker's result is passed back under the original request intent, as the system
        // would do on return.
        shadowOf(dealers).receiveResult(pick[0].intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        waitFor(() -> hasText(content(dealers), "上海宝马汽车销售"));
        // After the reload the button shows the chosen city.
        assertEquals("上海", ((TextView) dealers.findViewById(com.sohu.auto.base.R.id.tv_actionbar_right)).getText().toString());
    }

    /** Taps the row of the picker's list whose text view of the given id shows the name. */
    private static void tapRow(ListView list, int textId, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh row for each position, so rows not laid
            // out on screen can still be matched and clicked.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // The test fails when no row shows the name.
        throw new AssertionError("no row " + name);
    }
}
