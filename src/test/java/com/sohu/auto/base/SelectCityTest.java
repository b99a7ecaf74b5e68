/*
 * Opens the city picker through the router once CityHelper has loaded its provinces. The test then
 * finds list rows by their visible name, clicks them, and checks both the result the page sets and
 * the current city CityHelper keeps. One test chooses a city within a province. The other sets a
 * known current city, opens with from=1, picks a province that has no city list, and checks that
 * the current city is unchanged.
 */
package com.sohu.auto.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.selectcity.SelectCityActivity;
import com.sohu.auto.testsupport.TestRouter;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sohu.auto.base.BaseTestSupport.follow;
import static com.sohu.auto.base.BaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Select city (/app/selectCity): lists the provinces, a province opens its cities, the chosen city
 * is returned and kept as the current city (a province without cities is chosen directly; a choice
 * for the user profile, from = 1, is returned only).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    /**
     * Builds each adapter row and reads whichever name view it has, province or city, returning
     * the first row whose text matches; if none matches, the test fails with AssertionError.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) (row.findViewById(R.id.tv_item_province_name) != null
                    ? row.findViewById(R.id.tv_item_province_name) : row.findViewById(R.id.tv_item_cities_name));
            if (name.equals(text.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static SelectCityActivity open(String from) {
        // The page is opened only after CityHelper reports that its provinces are loaded.
        waitFor(() -> CityHelper.getInstance().isProvinceInit());
        if (from == null) {
            RouterManager.getInstance().startActivity("/app/selectCity");
        } else {
            // With a from value, the route is built as a URI that carries from as a parameter.
            RouterManager.getInstance().createUri("/app/selectCity").addParams("from", from).buildByUri();
        }
        return follow(SelectCityActivity.class);
    }

    @Before
    public void bindRouter() {
        TestRouter.bind();
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void aChosenCityIsReturnedAndKept() {
        SelectCityActivity page = open(null);
        ListView provinces = (ListView) page.findViewById(R.id.lv_select_city_provinces);
        // The province list has 34 rows, and the 浙江 row then shows 11 cities.
        assertEquals(34, provinces.getAdapter().getCount());

        row(provinces, "浙江").performClick();
        ListView cities = (ListView) page.findViewById(R.id.lv_select_city_cities);
        assertEquals(11, cities.getAdapter().getCount());
        row(cities, "杭州").performClick();

        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result carries the chosen city's code, and CityHelper now reports the same city as
        // current.
        assertEquals("330100", result.getStringExtra("cityCode"));
        assertEquals("杭州", CityHelper.getInstance().getCurrentCityName());
        assertEquals("330100", CityHelper.getInstance().getCurrentCityCode());
    }

    @Test
    public void aProvinceWithoutCitiesIsChosenDirectlyAndAProfileChoiceIsNotKept() {
        // Sets a known current city, so the test can see that a profile choice leaves it
        // unchanged.
        CityHelper.getInstance().setCurrentCity("北京", "110000");
        SelectCityActivity page = open("1");
        // This province row finishes the page directly, without showing a city list.
        row((ListView) page.findViewById(R.id.lv_select_city_provinces), "香港").performClick();

        assertTrue(page.isFinishing());
        assertEquals("810000", shadowOf(page).getResultIntent().getStringExtra("cityCode"));
        assertEquals("北京", CityHelper.getInstance().getCurrentCityName());
    }
}
