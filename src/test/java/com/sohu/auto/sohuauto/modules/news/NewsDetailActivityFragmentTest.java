package com.sohu.auto.sohuauto.modules.news;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.sohu.auto.sohuauto.modules.news.entitys.News;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * News detail (older version): a car model link in the article opens the car's page. The page is
 * only created, so its web view and comment count do not load.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityFragmentTest {

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    /** The article's link gives the model id alone, without a model name. */
    @Test
    public void modelLinkWithoutNameOpensTheCar() {
        News news = new News();
        news.id = "1";
        news.url = "http://news.example/1.html";
        Intent intent = new Intent().putExtra("news", Parcels.wrap(news));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).create().get();
        NewsDetailActivityFragment fragment = new NewsDetailActivityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "detail").commitNow();

        fragment.doIfModelId("1234");

        assertEquals("1234", shadowOf(activity).getNextStartedActivity().getStringExtra("model_id"));
    }
}
