package com.sohu.auto.searchcar;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sohu.auto.base.widget.EditTextClearView;
import com.sohu.auto.searchcar.ui.activity.InquiryPriceActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.findText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Ask a price (/searchCar/inquiryPrice): the form lists the dealers of the trim, refuses a phone
 * number that is not 11 digits, and sends the order for the chosen dealer.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryPriceTest extends ServerTest {

    @Test
    public void checksThePhoneAndSendsTheOrder() {
        Intent intent = new Intent().putExtra("trim_id", "1001").putExtra("model_id", "101");
        InquiryPriceActivity page = Robolectric.buildActivity(InquiryPriceActivity.class, intent).setup().get();
        EditTextClearView name = (EditTextClearView) page.findViewById(R.id.nameEditText);
        EditTextClearView phone = (EditTextClearView) page.findViewById(R.id.phoneEditText);
        name.getEditText().setText("张三");
        phone.getEditText().setText("1380000");

        page.findViewById(R.id.btn_askprice).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.getEditText().setText("13800000001");
        // the trim's dealers in the city come in selected (the first five); the order goes to them
        waitFor(() -> hasText(content(page), "北京奥迪中心") && ((CheckBox) ((View) findText(content(page),
                "北京奥迪中心").getParent()).findViewById(R.id.checkbox)).isChecked());
        page.findViewById(R.id.btn_askprice).performClick();
        waitFor(() -> "询价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5001", server.stored("orders").get(0).get("dealerId").getAsString());
        assertEquals("13800000001", server.stored("orders").get(0).get("mobile").getAsString());
    }
}
