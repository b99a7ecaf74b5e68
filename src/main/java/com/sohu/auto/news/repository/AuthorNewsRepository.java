/*
 * Loads an author's profile, the author's paged article list, and one article in full from the
 * author API. Each method runs its request on the IO scheduler and delivers the result on the
 * Android main thread through its own callback interface. A ResponseSubscriber routes a success to
 * the callback's success method and a failure to its fail method as the message text only. The
 * three methods share no state, so they can be called in any order or at the same time.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.news.entity.AuthorNews.AuthorInfo;
import com.sohu.auto.news.entity.AuthorNews.AuthorNews;
import com.sohu.auto.news.entity.AuthorNews.AuthorNewsDetail;
import com.sohu.auto.news.net.NewsAPI;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds only request wrappers to BaseRepository; the activity is handed to the base constructor and
 * is not read in this class.
 */
public class AuthorNewsRepository extends BaseRepository {

    public AuthorNewsRepository(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * appKey, time and sign are forwarded unchanged as request parameters, so the caller must
     * compute the signature for exactly these values before calling.
     */
    public void getAuthorInfo(int authorId, final String appKey, final Long time,
                              final String sign, final GetAuthorInfoCallBack callBack) {
        // subscribeOn(io) keeps the request off the caller's thread, and observeOn(mainThread)
        // brings both callbacks back to the UI thread, so implementations may update views
        // directly.
        NewsAPI.getInstance(NewsAPI.AuthorApi.class)
                .getAuthorInfoById(authorId, appKey, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AuthorInfo>() {
                    @Override
                    public void onSuccess(final AuthorInfo authorInfo) {
                        callBack.onLoadAuthorInfoSuccess(authorInfo);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Only the message string reaches the callback; the Throwable's type is
                        // dropped, and getMessage can be null for errors built without a message.
                        callBack.onLoadAuthorInfoFail(error.getMessage());
                    }
                });
    }


    /**
     * page and size are passed through as given; no range check is done here. Threading matches
     * getAuthorInfo.
     */
    public void getAuthorNews(int authorId, int page, int size, final String appKey, final Long time,
                              final String sign, final GetAuthorNewsCallBack callBack) {
        NewsAPI.getInstance(NewsAPI.AuthorApi.class)
                .getAuthorNews(authorId, page, size, appKey, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<List<AuthorNews>>() {
                    @Override
                    public void onSuccess(List<AuthorNews> authorNewses) {
                        callBack.onLoadAuthorNewsSuccess(authorNewses);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callBack.onLoadAuthorNewsFail(error.getMessage());
                    }
                });
    }

    /**
     * articleId is a boxed Long and is passed as is, so the caller must supply a non-null value
     * for the request path.
     */
    public void getAuthorNewsDetail(final int authorId, final Long articleId,
                                    final String appKey, final Long time, final String sign,
                                    final GetAuthorNewsDetailCallBack callBack) {
        NewsAPI.getInstance(NewsAPI.AuthorApi.class)
                .getAuthorNewsDetailById(authorId, articleId, appKey, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AuthorNewsDetail>() {
                    @Override
                    public void onSuccess(AuthorNewsDetail authorNewsDetail) {
                        callBack.onLoadAuthorNewsDetailSuccess(authorNewsDetail);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callBack.onLoadAuthorNewsDetailFail(error.getMessage());
                    }
                });
    }

    /**
     * Callback contracts for the three requests; in the shown code their methods are invoked on
     * the main thread because each chain observes on it.
     */
    public interface GetAuthorInfoCallBack {

        void onLoadAuthorInfoSuccess(AuthorInfo authorInfo);

        void onLoadAuthorInfoFail(String error);
    }


    public interface GetAuthorNewsCallBack {

        void onLoadAuthorNewsSuccess(List<AuthorNews> list);

        void onLoadAuthorNewsFail(String error);
    }

    public interface GetAuthorNewsDetailCallBack {

        void onLoadAuthorNewsDetailSuccess(AuthorNewsDetail authorNewsDetail);

        void onLoadAuthorNewsDetailFail(String error);
    }
}
