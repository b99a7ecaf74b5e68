package com.sohu.auto.searchcar;

import android.widget.ExpandableListAdapter;

import com.sohu.auto.base.widget.iphonetreeview.IphoneTreeView;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.ui.activity.ConditionSearchCarResultActivity;
import com.sohu.auto.sohuauto.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.openSearchCarTab;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The second tab of the main screen: the brand list grouped by letter under three header sections
 * (tools, hot conditions, hot brands), and the condition search it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCarTabTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Test
    public void listsBrandsByLetterAndOpensConditionSearch() {
        MainActivity main = openSearchCarTab();
        IphoneTreeView brands = (IphoneTreeView) main.findViewById(R.id.itv_listView);
        waitFor(() -> brands.getExpandableListAdapter() != null
                && brands.getExpandableListAdapter().getGroupCount() > 3);
        ExpandableListAdapter adapter = brands.getExpandableListAdapter();
        // three header sections, then one group per brand letter the server sent (A, B, D, F)
        assertEquals(3 + 4, adapter.getGroupCount());
        assertEquals("奥迪", ((Brand) adapter.getChild(3, 0)).name);

        // the hot-conditions section (group 1) carries the way into the condition search
        adapter.getChildView(1, 0, false, null, brands).findViewById(R.id.condition_select_tv).performClick();
        ConditionSearchCarResultActivity result = follow(ConditionSearchCarResultActivity.class);
        // no condition chosen: the server's models, best sellers first, each with its brand
        waitFor(() -> hasText(content(result), "大众朗逸"));
    }
}
