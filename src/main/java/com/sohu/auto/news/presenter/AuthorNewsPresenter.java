/*
 * Drives an author detail screen: start stamps the current time, derives a signature from it, then
 * requests the author's profile and the first page of their articles, passing results or error
 * text to the view. Every request reuses the same time and sign pair, so start must run before any
 * load method, otherwise those fields are still null. Article paging works on curPage with 20
 * items a page: loadAuthorNews restarts at page 1 and replaces the list, while loadMoreNews
 * appends the following page.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.news.contract.AuthorNewsContract;
import com.sohu.auto.news.entity.AuthorNews.AuthorInfo;
import com.sohu.auto.news.entity.AuthorNews.AuthorNews;
import com.sohu.auto.news.repository.AuthorNewsRepository;
import com.sohu.auto.news.utils.AuthorNewsSignatureUtil;

import java.util.List;

public class AuthorNewsPresenter implements AuthorNewsContract.IAuthorDetailPresenter {

    private AuthorNewsRepository mAuthorNewsRepository;
    private AuthorNewsContract.IAuthorDetailView mView;

    private int mAuthorId;

    /**
     * The page number requested by loadAuthorNews. loadMoreNews raises it before each request, so
     * the first "more" asks for page 2. loadAuthorNews resets it to 1.
     */
    private int curPage = 1;

    /**
     * Request timestamp in milliseconds and the signature generated for it; both are set together
     * in start and sent unchanged with every later request until start runs again.
     */
    private Long time;
    private String sign;

    public AuthorNewsPresenter(AuthorNewsContract.IAuthorDetailView mAuthorView, AuthorNewsRepository
            authorNewsRepository, int mAuthorId) {
        this.mView = mAuthorView;
        this.mAuthorNewsRepository = authorNewsRepository;
        this.mAuthorId = mAuthorId;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

        // The signature is derived from this timestamp, so both must be set before the two loads
        // below read them.
        time = System.currentTimeMillis();
        sign = AuthorNewsSignatureUtil.generateSignature(time);

        loadAuthorInfo();
        loadAuthorNews();
    }

    @Override
    public void loadAuthorInfo() {
        mAuthorNewsRepository.getAuthorInfo(mAuthorId, "autoapp", time, sign, new AuthorNewsRepository
                .GetAuthorInfoCallBack() {
            @Override
            public void onLoadAuthorInfoSuccess(AuthorInfo authorInfo) {
                mView.showAuthorInfo(authorInfo);
            }

            @Override
            public void onLoadAuthorInfoFail(String error) {
                mView.loadError(error);
            }
        });
    }

    @Override
    public void loadAuthorNews() {
        // Starting over at page 1 lets a later loadMoreNews continue from page 2 even after
        // earlier paging moved curPage further.
        curPage = 1;

        mAuthorNewsRepository.getAuthorNews(mAuthorId, curPage, 20, "autoapp", time, sign, new
                AuthorNewsRepository.GetAuthorNewsCallBack() {
                    @Override
                    public void onLoadAuthorNewsSuccess(List<AuthorNews> authorNewses) {
                        mView.showAuthorNews(authorNewses);
                    }

                    @Override
                    public void onLoadAuthorNewsFail(String error) {
                        mView.loadError(error);

                    }
                });
    }

    @Override
    public void loadMoreNews() {

        curPage++;

        mAuthorNewsRepository.getAuthorNews(mAuthorId, curPage, 20, "autoapp", time, sign, new
                AuthorNewsRepository.GetAuthorNewsCallBack() {
                    @Override
                    public void onLoadAuthorNewsSuccess(List<AuthorNews> authorNewses) {
                        // An empty page means the author has no further articles; the view is told
                        // so instead of being handed an empty list.
                        if (authorNewses.size() > 0) {
                            mView.showMoreNews(authorNewses);
                        } else {
                            mView.noMoreNews();
                        }

                    }

                    @Override
                    public void onLoadAuthorNewsFail(String error) {
                        // The failed page is asked for again by the next "more".
                        curPage--;
                        mView.loadError(error);

                    }
                });
    }
}
