/*
 * Keeps a local list of the user's collected videos in step with a view: start fetches the whole
 * collection, replaces the list's contents, shows it and switches on the blank state when it is
 * empty. deleteItem asks the repository to cancel the collection of one video and, only on
 * success, removes it from both the list and the view, showing the blank state once nothing is
 * left. Failures from either call reach the view as the error's localized message.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.news.contract.CollectionNVContract;
import com.sohu.auto.news.entity.news.CollectionVideoModel;
import com.sohu.auto.news.repository.CollectionNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;

import java.util.ArrayList;
import java.util.List;

public class CollectionVideoPresenter implements CollectionNVContract.VideoPresenter {
    private CollectionNVContract.VideoView mIView;
    /**
     * Indexes into this list are passed to the view as row positions, so the list and the view's
     * rows must change together.
     */
    private List<CollectionVideoModel> mVideos;
    private CollectionNVRepository collectionRepository;

    public CollectionVideoPresenter(CollectionNVContract.VideoView iView,
                                    CollectionNVRepository collectionRepository) {
        mIView = iView;
        this.collectionRepository = collectionRepository;
        mVideos = new ArrayList<>();
        mIView.setPresenter(this);
    }

    @Override
    public void start() {
        collectionRepository.getAllCollectionVideos(new CollectionNVDataSource
                .GetCollectionVideosCallback() {
            @Override
            public void onLoadCollectionVideosSuccess(List<CollectionVideoModel> videos) {
                mVideos.clear();
                mVideos.addAll(videos);
                mIView.loadAllNews(mVideos);
                mIView.setBlankViewGroupStatus(mVideos.size() == 0);
            }

            @Override
            public void onLoadCollectionVideosFail(Throwable error) {
                mIView.getNewsFail(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void deleteItem(final int position) {
        // Positions at or beyond the list size are ignored, so no request is sent for a row that
        // is not in the list.
        if (mVideos != null && mVideos.size() - 1 >= position) {
            // The item object is kept rather than its index, because other deletions may finish
            // first and shift positions before this callback runs.
            final CollectionVideoModel video = mVideos.get(position);
            long videoId = video.getId();
            collectionRepository.cancelCollectVideo(videoId, new CollectionNVDataSource.CancelCollectNewsCallback() {
                @Override
                public void onCancelCollectSuccess() {
                    // The item is removed locally only after the server confirms. The position
                    // is looked up again at confirmation time and used for both the list and the view.
                    int current = mVideos.indexOf(video);
                    if (current >= 0) {
                        mVideos.remove(current);
                        mIView.deleteItem(current);
                    }
                    if (mVideos.size() == 0) {
                        mIView.setBlankViewGroupStatus(true);
                    }
                }

                @Override
                public void onCancelCollectFail(Throwable error) {
                    mIView.getNewsFail(error.getLocalizedMessage());
                }
            });
        }
    }
}
