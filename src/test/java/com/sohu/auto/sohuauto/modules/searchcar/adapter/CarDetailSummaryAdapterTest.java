/*
 * Tests the model summary adapter's switch between on-sale and off-sale trims, and the paging of
 * off-sale trims. Trims are built by a helper with predictable ids and names. RowCount follows the
 * row count through insert and remove notifications only. This catches a switch that changes the
 * list without reporting the matching rows. headers counts the positions that have the header view
 * type.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarSummaryTrimItem;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Model summary trims (older version): the on-sale / off-sale switch and the off-sale paging.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailSummaryAdapterTest {

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    /**
     * Ids are year*10 plus the index: for year 2015 with three types they are 20150, 20151 and
     * 20152. Names are the type followed by the index.
     */
    private static List<CarSummaryTrimItem> trims(int year, String... types) {
        List<CarSummaryTrimItem> list = new ArrayList<>();
        for (String type : types) {
            CarSummaryTrimItem trim = new CarSummaryTrimItem();
            trim.trimId = year * 10 + list.size();
            trim.year = year;
            trim.trimTypeName = type;
            trim.nameZh = type + list.size();
            list.add(trim);
        }
        return list;
    }

    /** The row count a RecyclerView holds, kept from the adapter's notifications alone. */
    private static class RowCount extends RecyclerView.AdapterDataObserver {
        /**
         * The row count as seen through notifications; it starts from the adapter's count when the
         * observer is registered.
         */
        int rows;

        /**
         * Counting starts only here, so the switches made before construction are not counted.
         */
        RowCount(RecyclerView.Adapter adapter) {
            rows = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        /**
         * Only inserts and removes change rows; onChanged is not overridden, so a full
         * data-set-changed notice leaves rows unchanged and would make it differ from
         * getItemCount().
         */
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rows += itemCount;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rows -= itemCount;
        }
    }

    /**
     * Walks all positions and counts those whose view type is the header type.
     */
    private static int headers(CarDetailSummaryAdapter adapter) {
        int count = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == CarDetailSummaryAdapter.VIEW_TYPE_HEADER) {
                count++;
            }
        }
        return count;
    }

    /** Switching between lists of different length tells the list of the rows added and removed. */
    @Test
    public void switchingBetweenListsOfDifferentLengthKeepsTheRowCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarDetailSummaryAdapter adapter = new CarDetailSummaryAdapter(activity, 1, false, false, true);
        adapter.setOnSaleData(trims(2017, "两厢", "两厢"));
        adapter.switchOnSaleData();
        // Registered after the first switch, so rows starts at the five rows shown for the two
        // on-sale trims.
        RowCount shown = new RowCount(adapter);

        adapter.setOffSaleData(trims(2015, "两厢", "两厢", "三厢", "三厢", "三厢"));
        adapter.mode = 0;
        adapter.switchOffSaleData();
        // Eight rows against five before: the observer must have seen exactly three rows inserted,
        // the difference between five and two trims.
        assertEquals(2 + 1 + 5, shown.rows);

        adapter.mode = 1;
        adapter.switchOnSaleData();
        // Back to five rows, so the switch must have reported three rows removed.
        assertEquals(2 + 1 + 2, shown.rows);
    }

    /** Off-sale trims appended while the off-sale list is shown are grouped by year, as the first page is. */
    @Test
    public void appendedOffSaleTrimsAreGroupedByYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarDetailSummaryAdapter adapter = new CarDetailSummaryAdapter(activity, 1, false, false, true);
        adapter.setOffSaleData(trims(2015, "两厢", "三厢"));
        adapter.mode = 0;
        adapter.switchOffSaleData();

        adapter.addOffSaleData(trims(2014, "两厢", "三厢"));

        // One header for 2015 and one for the appended 2014 trims.
        assertEquals(2, headers(adapter));
    }

    /** A trim row binds, and its compare button reads the compare store's state. */
    @Test
    public void aTrimRowShowsItsCompareButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarDetailSummaryAdapter adapter = new CarDetailSummaryAdapter(activity, 1, false, false, true);
        adapter.setOnSaleData(trims(2017, "两厢"));
        adapter.switchOnSaleData();
        // The last position holds the only trim's content row.
        int row = adapter.getItemCount() - 1;
        assertEquals(CarDetailSummaryAdapter.VIEW_TYPE_CONTENT, adapter.getItemViewType(row));

        // A bare FrameLayout serves as the parent, so the holder is built without any
        // RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), CarDetailSummaryAdapter.VIEW_TYPE_CONTENT);
        adapter.onBindViewHolder(holder, row);

        // The compare button shows the not-yet-compared label, taken from the compare store's
        // state.
        assertEquals("加入对比", ((TextView) holder.itemView.findViewById(R.id.tv_compare)).getText().toString());
    }
}
