/*
 * Robolectric tests that open car pages against the test server and check the two local stores
 * those pages write: the browse history kept by the history DAO and the collected models kept by
 * the collection manager. Each test drives a page, polls the store until the expected count
 * appears, then builds a fresh list page and waits for the stored entry's text. The stores persist
 * between tests in the process, so the counts asserted here depend on what earlier tests left
 * behind.
 */
package com.sohu.auto.searchcar;

import android.content.Intent;
import android.view.View;

import com.sohu.auto.searchcar.db.CarsViewHistoryDBDao;
import com.sohu.auto.searchcar.db.CollectionModelManager;
import com.sohu.auto.searchcar.ui.activity.CarStyleActivity;
import com.sohu.auto.searchcar.ui.activity.ModelSummaryActivity;
import com.sohu.auto.searchcar.ui.activity.MyFavoriteActivity;
import com.sohu.auto.searchcar.ui.activity.ScanCarsHistoryActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sohu.auto.searchcar.SearchCarTestSupport.content;
import static com.sohu.auto.searchcar.SearchCarTestSupport.firstTrimRow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.findText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.follow;
import static com.sohu.auto.searchcar.SearchCarTestSupport.hasText;
import static com.sohu.auto.searchcar.SearchCarTestSupport.waitFor;

/**
 * Opening a model summary (/searchCar/modelSummary) records it in the local browse history, its
 * favourite button stores it; browse history (/searchCar/scanCarsHistory) and favourites
 * (/searchCar/myFavorite) list them from the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndFavoriteTest extends ServerTest {

    @Test
    public void viewedModelGoesToHistoryAndFavouriteToFavourites() {
        // The summary is opened straight from an intent with the model id as a String extra, with
        // no navigation before it.
        Intent intent = new Intent().putExtra("modelId", "101");
        ModelSummaryActivity summary = Robolectric.buildActivity(ModelSummaryActivity.class, intent).setup().get();
        CarsViewHistoryDBDao history = new CarsViewHistoryDBDao(RuntimeEnvironment.getApplication());
        // The history record is written while the page loads, not at once, so the test polls until
        // the DAO lists exactly one entry.
        waitFor(() -> history.GetViewHistoryList().size() == 1);

        // The footer's favour button is what stores the model; the write is polled the same way as
        // the history.
        summary.findViewById(R.id.ll_footer_bar_favor).performClick();
        CollectionModelManager favourites = new CollectionModelManager(RuntimeEnvironment.getApplication());
        waitFor(() -> favourites.getCollectedModelList().size() == 1);

        // A fresh favourites page reads only the local store, so seeing the names proves the entry
        // was saved; brand and model name are joined without a space.
        MyFavoriteActivity favouritePage = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        waitFor(() -> hasText(content(favouritePage), "奥迪奥迪A4L"));
        ScanCarsHistoryActivity historyPage = Robolectric.buildActivity(ScanCarsHistoryActivity.class).setup().get();
        // The history row shows the maker's name before brand and model, again with no separators.
        waitFor(() -> hasText(content(historyPage), "一汽-大众奥迪奥迪A4L"));
    }

    @Test
    public void favouriteFromTrimPageStoresItsModel() {
        // Clicking the row itself, not its calculator button, opens the trim page for that trim.
        View row = firstTrimRow();
        row.performClick();
        CarStyleActivity trim = follow(CarStyleActivity.class);
        waitFor(() -> hasText(content(trim), "2019款 40 TFSI 进取型"));
        // Favouring from a trim page stores the trim's model, so the collection still gains a
        // single model entry.
        trim.findViewById(R.id.ll_footer_bar_favor).performClick();
        CollectionModelManager favourites = new CollectionModelManager(RuntimeEnvironment.getApplication());
        waitFor(() -> favourites.getCollectedModelList().size() == 1);

        // the favourite is the model, listed by its brand and model name
        MyFavoriteActivity favouritePage = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        waitFor(() -> hasText(content(favouritePage), "奥迪奥迪A4L"));
        // taken off again: the store outlives the test
        trim.findViewById(R.id.ll_footer_bar_favor).performClick();
        // The same button toggles, so a second tap removes the entry; the test waits until the
        // list is empty.
        waitFor(() -> favourites.getCollectedModelList().isEmpty());
    }
}
