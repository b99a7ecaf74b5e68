/*
 * Runs the article detail screen on top of CommentPresenter: start() requests the article and, for
 * logged-in users, its favorite status. A successful detail response stores the info, builds the
 * share content and renders HTML from the Mustache template held in NewsApplication. If that
 * template is still null, the load is reported as failed, and a later event carrying a template
 * triggers the render. loadNewsSuccess becomes true only after a render, and collecting and
 * sharing are refused until then.
 */
package com.sohu.auto.news.presenter;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.news.NewsApplication;
import com.sohu.auto.news.comment.CommentListParam;
import com.sohu.auto.news.contract.NewsContract;
import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.entity.news.CarTypes;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.entity.news.NewsDetailInfo;
import com.sohu.auto.news.event.UpdateNewsDetailTemplateEvent;
import com.sohu.auto.news.repository.CollectionNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;
import com.sohu.auto.news.repository.HomeDataSource;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.repository.NewsDataSource;
import com.sohu.auto.news.repository.NewsRespository;
import com.sohu.auto.social.ShareContent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯Presenter
 */

public class NewsPresenter extends CommentPresenter implements NewsContract.Presenter {
    private long mNewsId;

    private NewsContract.View mNewsView;
    private NewsDetailInfo mNewsDetailInfo;
    private CollectionNVRepository mCollectionRepository;
    private boolean isFavorite = false;
    private NewsCollection mNewsCollection;
    private ShareContent mShareContent;

    private NewsRespository mNewsRepository;
    private CommentListParam mParam;
    private HomeRepository mHomeRepository;

    /**
     * Set true only at the end of showNews; collectNews and shareNews check it first.
     */
    private boolean loadNewsSuccess = false;
    private int start = 0;

    public NewsPresenter(NewsContract.View view, CollectionNVRepository collectionRepository, NewsRespository newsRespository, HomeRepository homeRepository, long newsId) {
        super(view, newsRespository, newsId, 10003);
        mNewsId = newsId;
        mNewsView = view;
        mCollectionRepository = collectionRepository;
        mNewsRepository = newsRespository;
        mHomeRepository = homeRepository;
        mNewsView.setPresenter(this);
    }

    //收藏资讯
    @Override
    public void collectNews() {
        // Order of checks: article loaded, then user logged in, then toggle by isFavorite; a
        // logged-out user is sent to login.
        if (!loadNewsSuccess) {
            mNewsView.commentFail("资讯加载失败");
        } else {
            //登录
            if (Session.getInstance().isLogin()) {
                if (!isFavorite) {
                    // Built once from the loaded detail, with a type of 0, and reused for later
                    // collect attempts.
                    if (mNewsCollection == null) {
                        News news = new News(mNewsDetailInfo.getNewsId(),
                                mNewsDetailInfo.getTitle(),
                                mNewsDetailInfo.getCover(),
                                mNewsDetailInfo.getPublished_at());
                        mNewsCollection = new NewsCollection(null, null,
                                mNewsDetailInfo.getNewsId(), 0,
                                news);
                    }
                    collect(mNewsCollection);
                } else {
                    cancelCollectNews(mNewsDetailInfo.getNewsId());
                }
            } else {
                mNewsView.showLogin();
            }
        }
    }

    //点击分享，调起分享面板
    @Override
    public void shareNews() {
        if (!loadNewsSuccess) {
            mNewsView.commentFail("资讯加载失败");
        } else {
            mNewsView.showShareView(mShareContent);
        }
    }

    //资讯初始化
    @Override
    public void start() {
        loadNewsById(mNewsId);

        //点击进入后加载收藏状态
        loadFavoriteStatus();
    }

    @Override
    public ShareContent getShareContent() {
        return mShareContent;
    }

    //根据Id请求资讯内容
    private void loadNewsById(long newsId) {
        mHomeRepository.loadNewsDetail(newsId, new HomeDataSource.GetNewsDetailCallback() {
            @Override
            public void onGetNewsDetailSuccess(NewsDetailInfo newsDetailInfo) {
                // A null detail counts as a failure and nothing is stored.
                if (newsDetailInfo == null) {
                    mNewsView.loadNewsFail();
                } else {
                    mNewsDetailInfo = newsDetailInfo;
                    mShareContent = new ShareContent(mNewsDetailInfo.getTitle(),
                            mNewsDetailInfo.getCover(),
                            mNewsDetailInfo.getUrl());

                    // Without a template nothing can be rendered yet; the detail and share content
                    // are kept for a later template event, and loadNewsSuccess stays false so
                    // collect and share remain blocked.
                    if (NewsApplication.newsDetailTemplate == null) {
                        mNewsView.loadNewsFail();
                    } else {
                        showNews();
                    }
                }
            }

            @Override
            public void onGetNewsDetailFail(Throwable error) {
                mNewsView.loadNewsFail();
                loadNewsSuccess = false;
            }
        });
    }

    //收藏失败/成功
    private void collect(NewsCollection newsCollection) {
        mCollectionRepository.collectNews(newsCollection, new CollectionNVDataSource.CollectCallback() {
            @Override
            public void collectSuccess(Long newsCollectionId) {
                isFavorite = true;
                mNewsView.collectSuccess();
            }

            @Override
            public void collectFail(Throwable error) {
                mNewsView.collectFail();
                LogUtils.i("NewsPresenter", "Collect news fail: " + error.toString());
            }
        });
    }

    private void cancelCollectNews(Long newsId) {
        mCollectionRepository.cancelCollectNews(newsId, new CollectionNVDataSource.CancelCollectNewsCallback() {
            @Override
            public void onCancelCollectSuccess() {
                isFavorite = false;
                mNewsView.cancelCollectSuccess();
            }

            @Override
            public void onCancelCollectFail(Throwable error) {
                mNewsView.cancelCollectFail();
            }
        });
    }

    //使用模板渲染资讯页面
    private void showNews() {
        // Both calls change mNewsDetailInfo in place, so they must come before compile and
        // execute.
        mNewsDetailInfo.applyTemplateInfos(NewsApplication.newsDetailTemplate);
        mNewsDetailInfo.replaceAllTags();
        // Long values render as display time through TimeUtils, so a timestamp field shows as time
        // text rather than raw digits; every other value renders with String.valueOf.
        Mustache.Formatter formatter = new Mustache.Formatter() {
            @Override
            public String format(Object value) {
                if (value instanceof Long) {
                    return TimeUtils.getNewsShowTime((Long) value);
                }
                return "" + String.valueOf(value);
            }
        };
        // The template is compiled on every call, so a template replaced in NewsApplication is
        // picked up by the next render.
        Template tmpl = Mustache.compiler().withFormatter(formatter)
                .compile(NewsApplication.newsDetailTemplate.getArticleTemplate());
        // 预处理空内容
        if (StringUtils.isEmpty(mNewsDetailInfo.getContent())) {
            mNewsDetailInfo.setContent("");
        }
        // The rendered string goes to the view, and only then is the article treated as loaded.
        mNewsView.loadNewsSuccess(tmpl.execute(mNewsDetailInfo));
        loadNewsSuccess = true;
    }

    @Override
    public void loadRecommendCarType() {
        // Reads the article content, so call only after the detail has loaded; failures are
        // ignored and no cars are shown.
        mNewsRepository.extracModel(mNewsDetailInfo.getContent(), new NewsDataSource.GetRecommendCarTypesCallback() {
            @Override
            public void onSuccess(List<CarTypes> carTypes) {
                mNewsView.showRecommendCarTypes(carTypes);
            }

            @Override
            public void onFail(Throwable error) {

            }
        });
    }

    @Override
    public void loadFavoriteStatus() {
        // Skipped when logged out, leaving isFavorite false.
        if (Session.getInstance().isLogin()) {

            mCollectionRepository.getNewsCollectionStatus(16, mNewsId, new CollectionNVDataSource.GetCollectionStatusCallback() {
                @Override
                public void onNewsCollectionStatus(Long newsCollection) {
                    isFavorite = ((newsCollection != null) ? true : false);
                    mNewsView.showCollectStatus(isFavorite);
                }

                @Override
                public void onLoadStatusFail(Throwable error) {
                    LogUtils.i("NewsPresenter", "Load collection status fail: " + error.toString());
                }
            });
        }
    }

    //通过EventBus更新模板
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewsDetailTemplateEvent(UpdateNewsDetailTemplateEvent updateNewsDetailTemplateEvent) {
        // Unregisters before rendering so this instance handles at most one template event; the
        // render needs mNewsDetailInfo already stored by a detail response.
        EventBus.getDefault().unregister(this);
        showNews();
    }

    @Override
    protected void finalize() throws Throwable {
        // Also unregisters when the object is finalized, covering the case where no template event
        // ever arrived.
        EventBus.getDefault().unregister(this);
        super.finalize();
    }


}
