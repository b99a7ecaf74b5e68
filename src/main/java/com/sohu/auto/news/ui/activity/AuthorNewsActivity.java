/*
 * Opens an author's news page, taking the author id either from shared plain text (ACTION_SEND) or
 * from an "author_bundle" extra. It pairs an AuthorNewsFragment with an AuthorNewsPresenter built
 * from an AuthorNewsRepository and that id. It then shows the fragment and passes the same bundle
 * as its arguments.
 */
package com.sohu.auto.news.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.R;
import com.sohu.auto.news.presenter.AuthorNewsPresenter;
import com.sohu.auto.news.repository.AuthorNewsRepository;
import com.sohu.auto.news.ui.fragment.AuthorNewsFragment;

public class AuthorNewsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_detail;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_author_detail_activity;
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        String action = intent.getAction();

        Integer authorId;
        Bundle authorDetail;
        // Shared text is parsed as the id. Text that is not a whole number, or no text at all,
        // throws NumberFormatException and falls back to 0, so "abc" gives author_id 0.
        if (Intent.ACTION_SEND.equals(action)) {
            try {
                authorId = Integer.parseInt(intent.getStringExtra(Intent.EXTRA_TEXT));
            } catch (NumberFormatException e) {
                authorId = 0;
            }
            authorDetail = new Bundle();
            authorDetail.putInt("author_id", authorId);
        } else {
            authorDetail = getIntent().getBundleExtra("author_bundle");
            authorId = authorDetail.getInt("author_id");
        }

        AuthorNewsFragment authorNewsFragment = AuthorNewsFragment.newInstance();

        AuthorNewsRepository authorLocalNewsRepository = new AuthorNewsRepository(this);
        AuthorNewsPresenter authorNewsPresenter = new AuthorNewsPresenter(authorNewsFragment, authorLocalNewsRepository, authorId);

        showFragment(authorNewsFragment);
        authorNewsFragment.setArguments(authorDetail);
    }
}
