/*
 * Shows a news item's image gallery. It loads the image list through the news repository, sends
 * the image URLs and a numbered caption to the view, and rebuilds the caption as the user moves
 * between images. It reads the favorite state from the collection repository and toggles it, and
 * it builds share content for the item. Either start or startFromNotification runs the first load,
 * guarded by isFirstLoad; the notification path fetches the news by id first. updateDescription
 * and savePicAtPosition read mImages, so they depend on a prior successful load.
 */
package com.sohu.auto.sohuauto.presenters;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.sohu.auto.sohuauto.contracts.AtlasContract;
import com.sohu.auto.sohuauto.database.entities.NewsCollection;
import com.sohu.auto.sohuauto.entities.news.AtlasImage;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.repository.CollectionRepository;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.idataresource.CollectionDataSource;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.ArrayList;
import java.util.List;

public class AtlasPresenter implements AtlasContract.Presenter {

    /**
     * Last known collected state, false until a status load or a collect or cancel callback sets
     * it; collectAtlas reads it to choose between adding and removing.
     */
    private boolean isFavorite = false;

    private AtlasContract.View mAtlasView;
    private NewsRepository mNewsRepository;
    private CollectionRepository mCollectionRepository;

    private News mNews;
    /**
     * Null until onLoadAtlasSuccess; updateDescription and savePicAtPosition index into it with
     * view positions.
     */
    private List<AtlasImage> mImages;
    /**
     * Built on the first collect attempt and reused on later attempts for the same item.
     */
    private NewsCollection mNewsCollection;
    private int mCount = 0;

    /**
     * Shared by start and startFromNotification so only the first of them to load does the work;
     * later calls do nothing.
     */
    private boolean isFirstLoad = true;

    public AtlasPresenter(AtlasContract.View atlasView,
                          News news,
                          NewsRepository newsRepository,
                          CollectionRepository collectionRepository) {
        mAtlasView = atlasView;
        mNews = news;
        mNewsRepository = newsRepository;
        mCollectionRepository = collectionRepository;
        // The view receives this presenter before any load is requested.
        mAtlasView.setPresenter(this);
    }

    @Override
    public void loadAtlas() {
        // Asynchronous: mImages, mCount and the view update only when the callback fires.
        mNewsRepository.getAtlas(mNews.getId(), new NewsDataSource.GetAtlasCallback() {
            @Override
            public void onLoadAtlasSuccess(List<AtlasImage> images) {
                mImages = images;
                mCount = images.size();

                List<String> imgPaths = new ArrayList<>();
                for (AtlasImage image: images) {
                    imgPaths.add(image.getUrl());
                }
                // The gallery opens at index 0, so the caption below is built for the first image.
                mAtlasView.showAtlas(imgPaths, 0);

                // Uses the image's own description and falls back to the news title when it has
                // none.
                String desc;
                if (images.get(0).getDesc() != null) {
                    desc = images.get(0).getDesc();
                } else {
                    desc = mNews.getTitle();
                }
                // 第一张的序号
                String num = "1";
                // With 12 images this gives "1/12   " followed by the text; the span covers only
                // the leading index so it renders at 60 px.
                SpannableString s = new SpannableString(num + "/" + mCount + "   " + desc);
                s.setSpan(new AbsoluteSizeSpan(60), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mAtlasView.showDescription(s);
            }

            @Override
            public void onLoadAtlasFail(Throwable throwable) {
                mAtlasView.loadAtlasError(throwable.getMessage());
            }
        });
    }

    @Override
    public void updateDescription(int position) {
        // position is zero-based; at position 9 of 12 num is "10", the text starts "10/12   ", and
        // the span covers its first two characters.
        AtlasImage image = mImages.get(position);
        String desc;
        if (image.getDesc() != null) {
            desc = image.getDesc();
        } else {
            desc = mNews.getTitle();
        }
        String num = "" + (position + 1);
        SpannableString s = new SpannableString(num + "/" + mCount + "   " + desc);
        s.setSpan(new AbsoluteSizeSpan(60), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAtlasView.showDescription(s);
    }

    @Override
    public void loadFavoriteStatus() {
        mCollectionRepository.getNewsCollectionStatus(mNews.getId(), new CollectionDataSource
                .GetCollectionStatusCallback() {
            @Override
            public void onNewsCollectionStatus(Long newsCollectionId) {
                // A null id means the item is not in the collection.
                isFavorite = newsCollectionId != null;
                mAtlasView.showFavoriteStatus(isFavorite);
            }

            @Override
            public void onLoadStatusFail(Throwable throwable) {
                // Failure is only logged; the view is not told and isFavorite keeps its previous
                // value.
                Debug.i("AtlasPresenter", "Get Favorite status fail: " + throwable.toString());
            }
        });
    }

    @Override
    public void collectAtlas() {
        if (!isFavorite) {
            if (mNewsCollection == null) {
                mNewsCollection = new NewsCollection(null, null, mNews.getId(), mNews.getType(), mNews);
            }
            collectNews(mNewsCollection);
        } else {
            // Removal is keyed by news id, not by the stored NewsCollection.
            cancelCollectNews(mNews.getId());
        }
    }

    @Override
    public void shareAtlas() {
        // Share data comes from the news item itself, not from the current image.
        ShareContent shareContent = new ShareContent(mNews.getTitle(), mNews.getImage(), mNews.getUrl());
        mAtlasView.showShareView(shareContent);
    }

    @Override
    public void savePicAtPosition(int position) {
        // position must be a valid index into the loaded list.
        String path = mImages.get(position).getUrl();
        mAtlasView.savePic(path);
    }

    @Override
    public void startFromNotification(Long newId) {
        // Runs only once; isFirstLoad is cleared right after the request, before the result
        // arrives.
        if (isFirstLoad) {
            loadNewsById(newId);
            isFirstLoad = false;
        }
    }

    private void loadNewsById(Long newId) {
        mNewsRepository.loadNewsById(newId, new NewsDataSource.LoadNewsCallback() {
            @Override
            public void onSuccess(News news) {
                // mNews is replaced first so loadAtlas and loadFavoriteStatus use the fetched
                // item's id.
                mNews = news;
                loadAtlas();
                loadFavoriteStatus();
            }

            @Override
            public void onFail(Throwable throwable) {
                mAtlasView.loadAtlasError(throwable.getMessage());
            }
        });
    }

    @Override
    public void start() {
        // With no news passed in, start does nothing and leaves isFirstLoad true, so
        // startFromNotification can still load.
        if (isFirstLoad && mNews != null) {
            loadAtlas();
            loadFavoriteStatus();
            isFirstLoad = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    private void collectNews(NewsCollection newsCollection) {
        mCollectionRepository.collectNews(newsCollection, new CollectionDataSource.CollectCallback() {
            @Override
            public void collectSuccess(Long collectionId) {
                // Set only on success, so after a failed add the next tap tries to add again.
                isFavorite = true;
                mAtlasView.collectSuccess();
            }

            @Override
            public void collectFail(Throwable throwable) {
                mAtlasView.collectFail();
            }
        });
    }

    private void cancelCollectNews(Long newsId) {
        mCollectionRepository.cancelCollectNews(newsId, new CollectionDataSource.CancelCollectNewsCallback() {
            @Override
            public void onCancelCollectSuccess() {
                // Cleared only on success, so after a failed cancel the next tap tries to cancel
                // again.
                isFavorite = false;
                mAtlasView.cancelCollectSuccess();
            }

            @Override
            public void onCancelCollectFail(Throwable throwable) {
                mAtlasView.cancelCollectFail();
            }
        });
    }
}
