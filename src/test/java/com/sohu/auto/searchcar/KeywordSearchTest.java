/*
 * Robolectric tests that open the search-car tab of the main activity, follow its search button to
 * the keyword search page, and type text into its input. They then poll until the matching model
 * rows appear. One test checks Latin input against Chinese input, the other checks input that ends
 * in a space.
 */
package com.sohu.auto.searchcar;

import android.widget.EditText;

import com.sohu.auto.searchcar.ui.activity.OldSearchActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.openSearchCarTab;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

/**
 * Keyword search (/searchCar/search) from the tab's search button: the bundled model index is
 * matched by pinyin for Latin input and by name for Chinese input.
 */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchTest extends ServerTest {

    @Test
    public void keywordSearchMatchesPinyinAndChinese() {
        MainActivity main = openSearchCarTab();
        main.findViewById(R.id.actionbar_search).performClick();
        OldSearchActivity search = follow(OldSearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.et_search_key);

        // Latin letters are matched by pinyin, so both models of the brand are listed.
        input.setText("aodi");
        waitFor(() -> hasText(content(search), "奥迪 A4L") && hasText(content(search), "奥迪 Q5L"));

        // Setting new text runs the search again and replaces the earlier results.
        input.setText("宝马");
        waitFor(() -> hasText(content(search), "宝马 3系"));
        // The first brand's model must be gone, so the new search replaces the list and does not
        // add to it.
        assertFalse(hasText(content(search), "奥迪 A4L"));
    }

    @Test
    public void chineseNameWithTrailingSpaceFindsTheModel() {
        MainActivity main = openSearchCarTab();
        main.findViewById(R.id.actionbar_search).performClick();
        OldSearchActivity search = follow(OldSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_key)).setText("宝马 ");
        waitFor(() -> hasText(content(search), "宝马 3系"));
    }
}
