package com.sohu.auto.searchcar;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.sohu.auto.searchcar.ui.activity.BrandDetailActivity;
import com.sohu.auto.searchcar.ui.activity.SellRankActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

/**
 * Brand detail (/searchCar/brandDetail): one tab per body kind of the brand's models, each tab
 * listing its models; sales rank (/searchCar/salesRank): models ranked per body kind.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandAndRankTest extends ServerTest {

    @Test
    public void brandDetailTabsAndSalesRank() {
        Intent intent = new Intent().putExtra("carBrandId", 145).putExtra("carBrandName", "大众");
        BrandDetailActivity brand = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) brand.findViewById(R.id.hsv_choose_car_tabs);
        // the server's two VW models are of two body kinds; the first tab lists its own at once
        waitFor(() -> tabs.getTabCount() == 2);
        waitFor(() -> hasText(content(brand), "朗逸"));
        assertFalse(hasText(content(brand), "途观L"));
        tabs.getTabAt(1).select();
        waitFor(() -> hasText(content(brand), "途观L") && !hasText(content(brand), "朗逸"));

        SellRankActivity rank = Robolectric.buildActivity(SellRankActivity.class).setup().get();
        // the cars tab (body kinds 1,2) ranks by sales: 朗逸 first
        waitFor(() -> hasText(content(rank), "大众朗逸") && hasText(content(rank), "35000辆"));
    }
}
