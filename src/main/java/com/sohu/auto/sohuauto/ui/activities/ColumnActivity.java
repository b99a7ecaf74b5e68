/*
 * Opens a column page: it reads an optional column id from the Intent, builds the news repository
 * from local and remote sources, creates the column fragment, ties a presenter to it, and pushes
 * the fragment into the activity's container.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.net.service.NewsService;
import com.sohu.auto.sohuauto.presenters.ColumnPresenter;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.local.NewsLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.NewsRemoteDataResource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.ColumnFragment;

/**
 * Column detail page: the Intent's "column_bundle" gives "column_id".
 * @see ColumnFragment
 * @see ColumnPresenter
 */
public class ColumnActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_column;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_column_activity_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        // Stays null when the bundle or the key is absent, so the presenter gets no id rather than
        // the 0 that getInt returns for a missing key.
        Integer columnId = null;
        Bundle bundle = getIntent().getBundleExtra("column_bundle");
        if (bundle != null && bundle.containsKey("column_id")) {
            columnId = bundle.getInt("column_id");
        }
        NewsService.Api api = new NewsService().getNewsApi();
        NewsRepository newsRepository = NewsRepository.getInstance(NewsLocalDataResource.getInstance(this),
                NewsRemoteDataResource.getInstance(this, api));
        ColumnFragment fragment = ColumnFragment.newInstance();
        new ColumnPresenter(newsRepository, fragment, columnId);
        // This is the activity's only page, so with a single back-stack entry Back closes the
        // activity instead of leaving an empty container.
        addFragment(fragment);
    }
}
