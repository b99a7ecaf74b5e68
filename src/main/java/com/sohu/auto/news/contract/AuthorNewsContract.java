/*
 * Pairs the author home page's view and presenter. The first page of news reaches the view through
 * showAuthorNews, later pages through showMoreNews, and noMoreNews marks the end.
 */
package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.news.entity.AuthorNews.AuthorInfo;
import com.sohu.auto.news.entity.AuthorNews.AuthorNews;

import java.util.List;

/**
 * Author home page Contract
 */
public interface AuthorNewsContract {

    interface IAuthorDetailView extends BaseView<IAuthorDetailPresenter> {
        void showAuthorInfo(AuthorInfo authorInfo);

        void showAuthorNews(List<AuthorNews> authorNewses);

        void showMoreNews(List<AuthorNews> authorNewses);

        void noMoreNews();

        void loadError(String error);
    }

    interface IAuthorDetailPresenter extends BasePresenter {
        void loadAuthorInfo();

        void loadAuthorNews();

        void loadMoreNews();
    }
}
