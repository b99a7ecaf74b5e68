package com.sohu.auto.searchcar;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarConditionItem;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.CarModel;
import com.sohu.auto.searchcar.ui.activity.ConditionSearchCarResultActivity;
import com.sohu.auto.searchcar.ui.activity.ModelOrTrimChooseActivity;
import com.sohu.auto.searchcar.ui.activity.ModelSummaryActivity;
import com.sohu.auto.searchcar.ui.activity.MyFavoriteActivity;
import com.sohu.auto.searchcar.ui.activity.NewCarPublishActivity;
import com.sohu.auto.searchcar.ui.activity.ScanCarsHistoryActivity;
import com.sohu.auto.searchcar.ui.activity.SellRankActivity;
import com.sohu.auto.searchcar.ui.fragment.SearchCarBrandFragment;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.Screen;
import com.sohu.auto.testsupport.ServerTest;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.openSearchCarTab;
import static com.sohu.auto.searchcar.SearchCarTestSupport.rowHeightDp;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The second tab of the main screen: the brand list grouped by letter under three header sections
 * (tools, hot conditions, hot brands), and what they open: the condition search with its brand panel
 * (/searchCar/conditionResult), a hot brand's models to choose from (/searchCar/modelOrTrimChoose),
 * new cars by month (/searchCar/newCars); a tap on a tool cell or a hot label opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCarTabTest extends ServerTest {

    /** The tab's brand list, once the server's brands are in it after its three header sections. */
    private static IphoneTreeView brandList(MainActivity main) {
        IphoneTreeView brands = (IphoneTreeView) main.findViewById(R.id.itv_listView);
        waitFor(() -> brands.getExpandableListAdapter() != null
                && brands.getExpandableListAdapter().getGroupCount() > 3);
        return brands;
    }

    @Test
    public void listsBrandsByLetterAndOpensConditionSearch() {
        MainActivity main = openSearchCarTab();
        IphoneTreeView brands = brandList(main);
        ExpandableListAdapter adapter = brands.getExpandableListAdapter();
        // three header sections, then one group per brand letter the server sent (A, B, D, F)
        assertEquals(3 + 4, adapter.getGroupCount());
        // the list fills most of the tab
        assertTrue(brands.getHeight() > ((View) brands.getParent()).getHeight() * 3 / 4);
        assertEquals("奥迪", ((Brand) adapter.getChild(3, 0)).name);
        // a letter's header is the 40dp the list pins over it
        assertEquals(40, rowHeightDp(adapter.getGroupView(3, true, null, brands), brands), 8);

        // the hot-conditions section (group 1) carries the way into the condition search
        adapter.getChildView(1, 0, false, null, brands).findViewById(R.id.condition_select_tv).performClick();
        ConditionSearchCarResultActivity result = follow(ConditionSearchCarResultActivity.class);
        // no condition chosen: the server's models, best sellers first, each with its brand
        waitFor(() -> hasText(content(result), "大众朗逸"));
    }

    @Test
    public void hotConditionNarrowsTheResults() {
        MainActivity main = openSearchCarTab();
        IphoneTreeView brands = brandList(main);
        View row = brands.getExpandableListAdapter().getChildView(1, 0, false, null, brands);
        rowHeightDp(row, brands);
        GridView hot = (GridView) row.findViewById(R.id.hot_recommend_gv);
        // all eight labels are laid out, the last line too
        assertEquals(8, hot.getChildCount());
        int label = 0;
        while (!"10-15万".equals(((CarConditionItem) hot.getAdapter().getItem(label)).name)) {
            label++;
        }
        hot.getChildAt(label).performClick();

        ConditionSearchCarResultActivity result = follow(ConditionSearchCarResultActivity.class);
        // the condition reaches the screen and its answer is listed: no model priced outside 10-15万
        waitFor(() -> hasText(content(result), "10-15万") && hasText(content(result), "大众朗逸"));
        for (String text : Screen.texts(result)) {
            assertFalse(text, text.matches(".*(Q5L|A4L|3系|途观L).*"));
        }

        // 新能源 (on the last line) sends its own condition: electric or hybrid, none of the server's models
        hot.getChildAt(7).performClick();
        ConditionSearchCarResultActivity energy = follow(ConditionSearchCarResultActivity.class);
        waitFor(() -> hasText(content(energy), "纯电动") && energy.findViewById(R.id.nodta_ll).isShown());
    }

    @Test
    public void brandPanelNarrowsTheConditionResults() {
        ConditionSearchCarResultActivity result = Robolectric.buildActivity(ConditionSearchCarResultActivity.class).setup().get();
        waitFor(() -> hasText(content(result), "大众朗逸"));
        result.findViewById(R.id.brand_ll).performClick();
        View[] panel = new View[1];
        waitFor(() -> {
            for (Fragment f : result.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchCarBrandFragment && f.getView() != null) {
                    panel[0] = f.getView();
                }
            }
            return panel[0] != null && ((IphoneTreeView) panel[0].findViewById(R.id.car_list)).getExpandableListAdapter() != null;
        });
        // letter B: 宝马; chosen, then confirmed
        IphoneTreeView brands = (IphoneTreeView) panel[0].findViewById(R.id.car_list);
        View row = brands.getExpandableListAdapter().getChildView(1, 0, false, null, brands);
        ImageView logo = (ImageView) row.findViewById(R.id.pic_carbrand);
        // with its logo in, a brand's row stays a row
        waitFor(() -> logo.getDrawable() != null);
        assertTrue(rowHeightDp(row, content(result)) < 150);
        row.performClick();
        panel[0].findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> hasText(content(result), "宝马宝马3系") && !hasText(content(result), "大众朗逸"));
    }

    @Test
    public void hotBrandOpensItsModelsToChoose() {
        MainActivity main = openSearchCarTab();
        IphoneTreeView brands = brandList(main);
        View row = brands.getExpandableListAdapter().getChildView(2, 0, false, null, brands);
        rowHeightDp(row, brands);
        GridView hot = (GridView) row.findViewById(R.id.hotCarGridview);
        // the server's four brands are hot ones, in the tab's order; with their logos in, a row stays a row
        assertEquals(4, hot.getAdapter().getCount());
        ImageView logo = (ImageView) hot.getChildAt(0).findViewById(R.id.iv_hot_brand_logo);
        // faded in over the placeholder, or straight from memory when the list's own row loaded it first
        waitFor(() -> logo.getDrawable() instanceof TransitionDrawable || logo.getDrawable() instanceof GlideDrawable);
        assertTrue(rowHeightDp(row, brands) < 100);
        assertEquals("奥迪", ((Brand) hot.getAdapter().getItem(0)).name);

        hot.performItemClick(null, 0, 0);
        ModelOrTrimChooseActivity choose = follow(ModelOrTrimChooseActivity.class);
        IphoneTreeView models = (IphoneTreeView) choose.findViewById(R.id.lv_iphone_tree);
        waitFor(() -> models.getExpandableListAdapter() != null && models.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("奥迪A4L", ((CarModel) models.getExpandableListAdapter().getChild(0, 0)).modelName);
        assertEquals("奥迪Q5L", ((CarModel) models.getExpandableListAdapter().getChild(0, 1)).modelName);

        models.expandGroup(0);
        models.performItemClick(null, 2, 0);
        ModelSummaryActivity summary = follow(ModelSummaryActivity.class);
        assertEquals("102", String.valueOf(summary.getIntent().getExtras().get("modelId")));
    }

    @Test
    public void toolGridOpensNewCarsByMonth() {
        MainActivity main = openSearchCarTab();
        IphoneTreeView brands = brandList(main);
        GridView tools = (GridView) brands.getExpandableListAdapter().getChildView(0, 0, false, null, brands)
                .findViewById(R.id.common_tool_gv);
        tools.getAdapter().getView(1, null, tools).findViewById(R.id.searchcar_tool_ll).performClick();

        NewCarPublishActivity newCars = follow(NewCarPublishActivity.class);
        TabLayout months = (TabLayout) newCars.findViewById(R.id.tab_header);
        // last month, this month and next month each have one new model
        waitFor(() -> months.getTabCount() == 3);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(month + "月", months.getTabAt(1).getText().toString());
        ExpandableListAdapter cars = ((IphoneTreeView) newCars.findViewById(R.id.itv_listView)).getExpandableListAdapter();
        assertEquals("奥迪A4L", ((CarInfo) cars.getChild(1, 0)).title);
    }

    @Test
    public void toolCellsOpenTheirScreens() {
        MainActivity main = openSearchCarTab();
        IphoneTreeView brands = brandList(main);
        GridView tools = (GridView) brands.getExpandableListAdapter().getChildView(0, 0, false, null, brands)
                .findViewById(R.id.common_tool_gv);
        // a tap lands on the cell the grid shows: 我的收藏, 新车上市, 销量排行, 浏览历史
        List<Class<? extends Activity>> opened = Arrays.asList(MyFavoriteActivity.class, NewCarPublishActivity.class,
                SellRankActivity.class, ScanCarsHistoryActivity.class);
        for (int i = 0; i < opened.size(); i++) {
            TestSteps.clearStarted();
            tools.getAdapter().getView(i, null, tools).performClick();
            Class<? extends Activity> type = opened.get(i);
            waitFor(() -> TestSteps.nextStarted(type) != null);
        }
    }
}
