/*
 * Presents a paged video list: the first start loads the initial page, a refresh asks for newer
 * items after mFirstId, and load-more asks for older items before mLastId. The two id cursors are
 * the only state shared between the three repository callbacks, and each success updates them
 * before passing the videos to the view. Any failure reports the exception's message to the view.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.VideoContract;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.repository.NewsRepository;
import com.sohu.auto.sohuauto.repository.idataresource.NewsDataSource;

import java.util.List;

public class VideoPresenter implements VideoContract.IPresenter {

    private NewsRepository mRepository;
    private VideoContract.IView mIView;
    /**
     * loadVideos stores the ids it receives. mFirstId is also set by a successful refresh,
     * and mLastId by a refresh or a non-empty load-more.
     */
    private Long mFirstId;
    private Long mLastId;
    /**
     * Makes start() load the list only the first time it is called.
     */
    private boolean isFirstLoad = true;

    public VideoPresenter(VideoContract.IView view, NewsRepository repository) {
        this.mIView = view;
        this.mIView.setPresenter(this);
        this.mRepository = repository;
    }

    @Override
    public void refreshVideos() {
        // mFirstId is still null if no load has succeeded yet.
        mRepository.refreshVideos(mFirstId, new NewsDataSource.GetVideosCallback() {
            @Override
            public void onSuccess(Long firstId, Long lastId, List<News> videos) {
                mFirstId = firstId;
                mLastId = lastId;
                mIView.refreshVideos(videos);
            }

            @Override
            public void onFailure(Throwable e) {
                mIView.showVideosError(e.getMessage());
            }
        });
    }

    @Override
    public void loadVideos() {
        mRepository.getVideos(new NewsDataSource.GetVideosCallback() {
            @Override
            public void onSuccess(Long firstId, Long lastId, List<News> videos) {
                mFirstId = firstId;
                mLastId = lastId;
                mIView.showVideos(videos);
            }

            @Override
            public void onFailure(Throwable e) {
                mIView.showVideosError(e.getMessage());
            }
        });
    }

    @Override
    public void loadMoreVideos() {
        mRepository.loadMoreVideos(mLastId, new NewsDataSource.GetVideosCallback() {
            @Override
            public void onSuccess(Long firstId, Long lastId, List<News> videos) {
                // A null last id or an empty page is treated as the end of the list; mLastId is
                // left unchanged, so a later load-more asks with the same cursor.
                if (lastId == null || videos.isEmpty()) {
                    mIView.noMoreVideos();
                } else {
                    mLastId = lastId;
                    mIView.loadMoreVideos(videos);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mIView.showVideosError(e.getMessage());
            }
        });
    }

    @Override
    public void start() {
        if (isFirstLoad) {
            loadVideos();
            isFirstLoad = false;
        }
    }
}
