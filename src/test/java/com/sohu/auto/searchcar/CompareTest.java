package com.sohu.auto.searchcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sohu.auto.base.widget.SideSlipView;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarModel;
import com.sohu.auto.searchcar.ui.activity.CompareActivity;
import com.sohu.auto.searchcar.ui.activity.CompareDetailActivity;
import com.sohu.auto.searchcar.ui.activity.ModelListByYearActivity;
import com.sohu.auto.searchcar.ui.activity.SelectCarModelActivity;
import com.sohu.auto.searchcar.ui.adapter.CarTrimSeriesAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.findText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trims by year (/searchCar/ModelListByYear): adding a trim to the compare list raises the PK count,
 * the compare screen (/searchCar/carTrimCompare) lists it from the local store and opens the
 * side-by-side comparison; a car added there is picked by brand, model and trim
 * (/searchCar/SelectCarModelActivity) in the panel that slides in over the brands.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareTest extends ServerTest {

    @Before
    public void emptyCompareList() {
        // The store is process-wide: each test starts from an empty compare list.
        CarCompareDBDao.getInstance(RuntimeEnvironment.getApplication()).deleteAllTrim();
    }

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
        // a car picked from the detail's add column joins the comparison
        waitFor(() -> findText(content(detail), "选择车款") != null);
        ((View) findText(content(detail), "选择车款").getParent()).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("trim_id", "3001"));
        waitFor(() -> hasText(content(detail), "车型对比(2)"));
    }

    @Test
    public void editModeKeepsItsMarksWhenTheScreenComesBack() {
        ActivityController<CompareActivity> controller = Robolectric.buildActivity(CompareActivity.class).setup();
        CompareActivity compare = controller.get();
        compare.findViewById(R.id.bt_add_car).performClick();
        Intent pick = shadowOf(compare).getNextStartedActivityForResult().intent;
        shadowOf(compare).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("trim_id", "3001")
                .putExtra("brand_name", "大众").putExtra("model_name", "朗逸"));
        controller.pause().resume();
        waitFor(() -> hasText(content(compare), "大众 朗逸"));
        // edit mode starts with nothing marked for deletion, and keeps it so after the app comes back
        findText(content(compare), "编辑").performClick();
        controller.pause().stop().restart().start().resume();
        assertTrue(hasText(content(compare), "清空"));
        // so delete finds nothing marked
        compare.findViewById(R.id.bt_compare).performClick();
        assertEquals("未勾选车款", ShadowToast.getTextOfLatestToast());
    }

    private static void pick(ExpandableListView list, int group, int child) {
        list.performItemClick(null, list.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    @Test
    public void addsACarPickedByBrandModelAndTrim() {
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class).setup().get();
        compare.findViewById(R.id.bt_add_car).performClick();
        SelectCarModelActivity select = follow(SelectCarModelActivity.class);
        IphoneTreeView brands = (IphoneTreeView) select.findViewById(R.id.itv_listView);
        waitFor(() -> brands.getExpandableListAdapter() != null && brands.getExpandableListAdapter().getGroupCount() == 4);
        // letter D: 大众
        assertEquals("大众", ((Brand) brands.getExpandableListAdapter().getChild(2, 0)).name);
        pick(brands, 2, 0);
        assertTrue(((SideSlipView) select.findViewById(R.id.sideSlipView)).isShow());

        IphoneTreeView series = (IphoneTreeView) select.findViewById(R.id.seriesListView);
        waitFor(() -> series.isShown() && series.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("朗逸", ((CarModel) series.getExpandableListAdapter().getChild(0, 0)).modelName);
        pick(series, 0, 0);
        waitFor(() -> series.getExpandableListAdapter() instanceof CarTrimSeriesAdapter);
        pick(series, 0, 0);

        // the picker answers the compare screen with the trim chosen
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("3001", shadowOf(select).getResultIntent().getStringExtra("trim_id"));
        // and the compare list gains it
        shadowOf(compare).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitFor(() -> hasText(content(compare), "大众 朗逸"));
    }
}
