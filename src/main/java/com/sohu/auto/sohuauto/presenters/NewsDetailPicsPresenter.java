/*
 * Backs a picture-gallery view of one news item. It turns the detail's image list into paths and
 * captions, and it toggles whether the item is saved in the collection repository. On its first
 * call, and only when both the news and its detail are present, start shows the gallery at the
 * starting position and asks the repository for the saved state. isFavorite mirrors that state and
 * changes only in the status, save and cancel success callbacks, so collectAtlas picks its action
 * from the last confirmed result.
 */
package com.sohu.auto.sohuauto.presenters;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.sohu.auto.sohuauto.contracts.AtlasContract;
import com.sohu.auto.sohuauto.database.entities.NewsCollection;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.entities.news.NewsDetailInfo;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.idataresource.CollectionDataSource;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPicsPresenter implements AtlasContract.Presenter {

    private boolean isFavorite = false;
    private boolean isFirstLoad = true;
    private AtlasContract.View mAtlasView;
    private CollectionRepository mCollectionRepository;
    private NewsCollection mNewsCollection;
    private NewsDetailInfo newsDetailInfo;
    private News mNews;
    /**
     * This is the starting image index from the constructor. It does not follow swipes;
     * updateDescription takes the position directly.
     */
    private int currentPicIndex;

    public NewsDetailPicsPresenter(AtlasContract.View view, CollectionRepository repository, NewsDetailInfo newsDetailInfo, News news, int position) {
        mAtlasView = view;
        mCollectionRepository = repository;
        this.newsDetailInfo = newsDetailInfo;
        mNews = news;
        currentPicIndex = position;
        mAtlasView.setPresenter(this);
    }

    @Override
    public void loadAtlas() {
        List<String> imgPaths = new ArrayList<>();
        for (NewsDetailInfo.ImgBean image : newsDetailInfo.getImg()) {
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
        mCollectionRepository.getNewsCollectionStatus(mNews.getId(), new CollectionDataSource.GetCollectionStatusCallback() {
            @Override
            public void onNewsCollectionStatus(Long collectionId) {
                // A non-null collection id means the item is already saved.
                isFavorite = collectionId != null;
                mAtlasView.showFavoriteStatus(isFavorite);
            }

            @Override
            public void onLoadStatusFail(Throwable error) {
                Debug.i("AtlasPresenter", "Get Favorite status fail: " + error.toString());
            }
        });
    }

    @Override
    public void collectAtlas() {
        if (!isFavorite) {
            // The collection entity is built once and reused for later saves; its first two
            // constructor arguments are left null.
            if (mNewsCollection == null) {
                mNewsCollection = new NewsCollection(null, null, mNews.getId(), Integer.valueOf(mNews.getType()), mNews);
            }
            collectNews(mNewsCollection);
        } else {
            cancelCollectNews(mNews.getId());
        }
    }

    @Override
    public void shareAtlas() {
        // Shares the news item's title, image and url, not the picture currently shown.
        ShareContent shareContent = new ShareContent(mNews.getTitle(), mNews.getImage(), mNews.getUrl());
        mAtlasView.showShareView(shareContent);
    }

    @Override
    public void savePicAtPosition(int position) {
        // position must be within the image list, otherwise get throws.
        String path = newsDetailInfo.getImg().get(position).getSrc();
        mAtlasView.savePic(path);
    }

    @Override
    public void startFromNotification(Long newsId) {
    }

    @Override
    public void start() {
        if (isFirstLoad && mNews != null && newsDetailInfo != null) {
            loadAtlas();
            loadFavoriteStatus();
            isFirstLoad = false;
        }
    }

    private void updateCurrentPositionPicInfo(int position) {
        NewsDetailInfo.ImgBean imgBean = newsDetailInfo.getImg().get(position);
        // Falls back to the news title when the image has no alt text.
        String s = StringUtils.isEmpty(imgBean.getAlt()) ? newsDetailInfo.getTitle() : imgBean.getAlt();
        // The shown index is one-based: position 2 of 5 images gives "3/5", followed by three
        // spaces and the caption.
        String index = position + 1 + "";
        int mCount = newsDetailInfo.getImg().size();

        Spannable span = new SpannableString(index + "/" + mCount + "   " + s);
        // Only the index digits get the 60px size, not the slash or the total. For "3/5" that is
        // just the first character.
        span.setSpan(new AbsoluteSizeSpan(60), 0, index.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAtlasView.showDescription(span);
        mAtlasView.showAtlasNavigation();
    }

    private void collectNews(NewsCollection newsCollection) {
        mCollectionRepository.collectNews(newsCollection, new CollectionDataSource.CollectCallback() {
            @Override
            public void collectSuccess(Long collectionId) {
                isFavorite = true;
                mAtlasView.collectSuccess();
            }

            @Override
            public void collectFail(Throwable error) {
                // A failed save leaves isFavorite false, so the next call tries to save again.
                mAtlasView.collectFail();
            }
        });
    }

    private void cancelCollectNews(Long newsId) {
        mCollectionRepository.cancelCollectNews(newsId, new CollectionDataSource.CancelCollectNewsCallback() {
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
