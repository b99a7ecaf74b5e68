/*
 * Backs a swipeable picture viewer for one news item. start() runs once: it builds the list of
 * image sources from the detail info, shows it at the starting index and asks the collection
 * repository whether the item is already a favorite. As the user swipes, updateDescription
 * rebuilds the caption for the new position. The isFavorite flag is set by the status query and by
 * collect or cancel successes, and it decides whether collectAtlas adds or removes the favorite.
 */
package com.sohu.auto.news.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.news.contract.AtlasContract;
import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.entity.news.NewsDetailInfo;
import com.sohu.auto.news.repository.CollectionNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;
import com.sohu.auto.social.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPicsPresenter implements AtlasContract.Presenter {

    private AtlasContract.View mAtlasView;
    private NewsDetailInfo newsDetailInfo;
    private CollectionNVRepository mCollectionRepository;

    /**
     * Changes only in repository callbacks, so it reflects the last confirmed state; if the status
     * query fails it stays false.
     */
    private boolean isFavorite = false;
    /**
     * Built lazily on the first collect and reused for later collect attempts.
     */
    private NewsCollection mNewsCollection;

    /**
     * Guards start() so reopening the view does not reload the atlas or repeat the status query.
     */
    private boolean isFirstLoad = true;
    private News mNews;
    /**
     * Initial picture position; must be a valid index into the detail's image list.
     */
    private int currentPicIndex;

    public NewsDetailPicsPresenter(AtlasContract.View mAtlasView, CollectionNVRepository mCollectionRepository, NewsDetailInfo newsDetailInfo, News news, int currentPicIndex) {
        this.mAtlasView = mAtlasView;
        this.mCollectionRepository = mCollectionRepository;
        this.newsDetailInfo = newsDetailInfo;
        this.mNews = news;
        this.currentPicIndex = currentPicIndex;
        this.mAtlasView.setPresenter(this);
    }

    @Override
    public void loadAtlas() {
        List<String> imgPaths = new ArrayList<>();
        // Keeps the order of getImg(), so viewer positions map directly to the indexes used by
        // updateCurrentPositionPicInfo and savePicAtPosition.
        for (NewsDetailInfo.ImgBean image: newsDetailInfo.getImg()) {
            imgPaths.add(image.getSrc());
        }
        mAtlasView.showAtlas(imgPaths, currentPicIndex);

        updateCurrentPositionPicInfo(currentPicIndex);
    }

    @Override
    public void updateDescription(int position) {
        updateCurrentPositionPicInfo(position);
    }

    @Override
    public void loadFavoriteStatus() {
        mCollectionRepository.getNewsCollectionStatus(mNews.getType(), mNews.getId(), new CollectionNVDataSource.GetCollectionStatusCallback() {
            @Override
            public void onNewsCollectionStatus(Long newsCollection) {
                // Any non-null id means the item is collected; null means it is not.
                isFavorite = ((newsCollection != null) ? true : false);
                mAtlasView.showFavoriteStatus(isFavorite);
            }

            @Override
            public void onLoadStatusFail(Throwable error) {
                LogUtils.i("AtlasPresenter", "Get Favorite status fail: " + error.toString());
            }
        });
    }

    @Override
    public void collectAtlas() {
        // Adds the favorite when it is not confirmed as collected, otherwise cancels it by news
        // id.
        if (!isFavorite) {
            if (mNewsCollection == null) {
                mNewsCollection = new NewsCollection(null, null, mNews.getId(), mNews.getType(), mNews);
            }
            collectNews(mNewsCollection);
        } else {
            cancelCollectNews(mNews.getId());
        }
    }

    @Override
    public void shareAtlas() {
        ShareContent shareContent = new ShareContent(mNews.getTitle(), mNews.getImage(), mNews.getUrl());
        mAtlasView.showShareView(shareContent);
    }

    @Override
    public void savePicAtPosition(int position) {
        String path = newsDetailInfo.getImg().get(position).getSrc();
        mAtlasView.savePic(path);
    }

    @Override
    public void startFromNotification(Long id) {

    }

    @Override
    public void start() {
        // Requires both the news item and its detail; if either is null nothing loads and
        // isFirstLoad stays true, so a later start() can try again.
        if (isFirstLoad && mNews != null && newsDetailInfo != null) {
            loadAtlas();
            loadFavoriteStatus();
            isFirstLoad = false;
        }
    }

    private void updateCurrentPositionPicInfo(int position) {
        NewsDetailInfo.ImgBean image = newsDetailInfo.getImg().get(position);
        // Falls back to the article title when this picture has no alt text.
        String alt = StringUtils.isEmpty(image.getAlt()) ? newsDetailInfo.getTitle() : image.getAlt();
        String currentIndex = (position+1) + "";
        int count = newsDetailInfo.getImg().size();

        // The caption reads index/count, three spaces, then the text, and only the index digits
        // get the 60px size. Example: position 2 of 10 gives "3/10   alt", with the span over the
        // single character "3".
        Spannable span = new SpannableString(currentIndex + "/" + count + "   " + alt);
        span.setSpan(new AbsoluteSizeSpan(60), 0, currentIndex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAtlasView.showDescription(span);
        mAtlasView.showAtlasNavigation();
    }

    private void collectNews(NewsCollection newsCollection) {
        mCollectionRepository.collectNews(newsCollection, new CollectionNVDataSource.CollectCallback() {
            @Override
            public void collectSuccess(Long newsCollectionId) {
                isFavorite = true;
                mAtlasView.collectSuccess();
            }

            @Override
            public void collectFail(Throwable error) {
                mAtlasView.collectFail();
            }
        });
    }

    private void cancelCollectNews(Long newsId) {
        mCollectionRepository.cancelCollectNews(newsId, new CollectionNVDataSource.CancelCollectNewsCallback() {
            @Override
            public void onCancelCollectSuccess() {
                isFavorite = false;
                mAtlasView.cancelCollectSuccess();
            }

            @Override
            public void onCancelCollectFail(Throwable error) {
                mAtlasView.cancelCollectFail();
            }
        });
    }
}
