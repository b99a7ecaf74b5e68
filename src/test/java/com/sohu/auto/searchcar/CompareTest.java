package com.sohu.auto.searchcar;

import android.content.Intent;
import android.widget.TextView;

import com.sohu.auto.searchcar.ui.activity.CompareActivity;
import com.sohu.auto.searchcar.ui.activity.CompareDetailActivity;
import com.sohu.auto.searchcar.ui.activity.ModelListByYearActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.findText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Trims by year (/searchCar/ModelListByYear): adding a trim to the compare list raises the PK count,
 * the compare screen (/searchCar/carTrimCompare) lists it from the local store and opens the
 * side-by-side comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareTest extends ServerTest {

    @Test
    public void addsTrimToCompareAndComparesIt() {
        Intent intent = new Intent().putExtra("modelId", 101).putExtra("modelName", "奥迪A4L");
        ModelListByYearActivity trims = Robolectric.buildActivity(ModelListByYearActivity.class, intent).setup().get();
        // the newest year's trims come first
        waitFor(() -> hasText(content(trims), "2019款 40 TFSI 进取型"));
        TextView pkCount = (TextView) trims.findViewById(R.id.tv_pk_count);
        assertEquals(false, pkCount.isShown());

        findText(content(trims), "加入对比").performClick();
        waitFor(() -> pkCount.isShown() && "1".equals(pkCount.getText().toString()));
        waitFor(() -> hasText(content(trims), "已加入对比"));

        trims.findViewById(R.id.ll_summary_pk).performClick();
        CompareActivity compare = follow(CompareActivity.class);
        waitFor(() -> hasText(content(compare), "2019款 40 TFSI 进取型"));

        // a trim added from the list comes in selected
        compare.findViewById(R.id.bt_compare).performClick();
        CompareDetailActivity detail = follow(CompareDetailActivity.class);
        assertEquals("1001", detail.getIntent().getStringExtra("para_trims"));
    }
}
