package com.sohu.auto.searchcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.searchcar.ui.activity.ModelSummaryActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.TestSteps;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the car-search tests: open the second tab, wait for the stand-in server's answer,
 * follow the router to the next screen.
 */
final class SearchCarTestSupport {

    private SearchCarTestSupport() {
    }

    static void waitFor(BooleanSupplier condition) {
        TestSteps.waitFor(condition);
    }

    /** The app's main screen with its second tab (search car) shown. */
    static MainActivity openSearchCarTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        host.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Model 101's summary page opened, the row of its first trim (holding the calculator link). */
    static View firstTrimRow() {
        Intent intent = new Intent().putExtra("modelId", "101");
        ModelSummaryActivity summary = Robolectric.buildActivity(ModelSummaryActivity.class, intent).setup().get();
        waitFor(() -> hasText(content(summary), "2019款 40 TFSI 进取型"));
        View row = findText(content(summary), "2019款 40 TFSI 进取型");
        while (row.findViewById(R.id.tv_item_model_summary_calculator) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** True when a shown TextView under root has exactly this text. */
    static boolean hasText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown TextView under root with exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content view of a screen. */
    static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The height in dp of a row laid out as its list lays it out: the list's width, the row's own height. */
    static float rowHeightDp(View row, View list) {
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row.getMeasuredHeight() / row.getResources().getDisplayMetrics().density;
    }

    static <T extends Activity> T follow(Class<T> type) {
        return TestSteps.follow(type);
    }
}
