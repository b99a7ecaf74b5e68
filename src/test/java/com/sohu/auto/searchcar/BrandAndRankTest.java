package com.sohu.auto.searchcar;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.sohu.auto.searchcar.ui.activity.BrandDetailActivity;
import com.sohu.auto.searchcar.ui.activity.ModelSummaryActivity;
import com.sohu.auto.searchcar.ui.activity.SameLevelSellRankActivity;
import com.sohu.auto.searchcar.ui.activity.SellRankActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

/**
 * Brand detail (/searchCar/brandDetail): one tab per body kind of the brand's models, each tab
 * listing its models; sales rank (/searchCar/salesRank): models ranked per body kind; a model's same-class
 * rank (/searchCar/sameLevelSalesRank): the models of its body kind and size.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandAndRankTest extends ServerTest {

    @Test
    public void brandDetailTabsAndSalesRank() {
        Intent intent = new Intent().putExtra("carBrandId", 145).putExtra("carBrandName", "大众");
        BrandDetailActivity brand = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) brand.findViewById(R.id.hsv_choose_car_tabs);
        // the first tab, 全部, lists the server's two VW models at once; each body kind has its own tab
        waitFor(() -> tabs.getTabCount() == 3);
        waitFor(() -> hasText(content(brand), "朗逸") && hasText(content(brand), "途观L"));
        tabs.getTabAt(2).select();
        waitFor(() -> hasText(content(brand), "途观L") && !hasText(content(brand), "朗逸"));

        SellRankActivity rank = Robolectric.buildActivity(SellRankActivity.class).setup().get();
        // the cars tab (body kinds 1,2) ranks by sales: 朗逸 first
        waitFor(() -> hasText(content(rank), "大众朗逸") && hasText(content(rank), "35000辆"));
    }

    @Test
    public void sameClassRowRanksTheModelsOfThatClass() {
        Intent intent = new Intent().putExtra("modelId", "101");
        ModelSummaryActivity summary = Robolectric.buildActivity(ModelSummaryActivity.class, intent).setup().get();
        waitFor(() -> hasText(content(summary), "2019款 40 TFSI 进取型"));
        summary.findViewById(R.id.ll_model_summary_fragment_model_rank_same_level).performClick();

        SameLevelSellRankActivity rank = follow(SameLevelSellRankActivity.class);
        // 奥迪A4L is a saloon (body kind 1) of size 3, as is 宝马3系; 朗逸 is a smaller saloon
        waitFor(() -> hasText(content(rank), "奥迪奥迪A4L") && hasText(content(rank), "宝马宝马3系"));
        assertFalse(hasText(content(rank), "大众朗逸"));
    }
}
