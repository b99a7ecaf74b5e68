/*
 * Drives a video detail screen: it loads the video model by id, and only once it arrives starts
 * the player, shows cover and body, then fetches favorite status, recommended videos and comments,
 * the last through the CommentPresenter base built with this id and the fixed value 10004. Collect
 * and share do nothing while the model is missing. isFavorite, set by the status load and by
 * successful collect or cancel replies, decides whether a collect tap adds or removes the
 * favorite.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.news.contract.SohuVideoContract;
import com.sohu.auto.news.db.NewsCollection;
import com.sohu.auto.news.entity.news.VideoDetailModel;
import com.sohu.auto.news.repository.CollectionNVDataSource;
import com.sohu.auto.news.repository.CollectionNVRepository;
import com.sohu.auto.news.repository.HomeDataSource;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.repository.NewsDataSource;
import com.sohu.auto.news.repository.NewsRespository;
import com.sohu.auto.social.ShareContent;

import java.util.List;

public class VideoDetailPresenter extends CommentPresenter implements SohuVideoContract.Presenter {

  private static final String TAG = VideoDetailPresenter.class.getSimpleName();

  private long mTopicId;
  private VideoDetailModel mVideoDetail;

  /**
   * False until the status load or a successful collect says otherwise; failed requests never
   * change it.
   */
  private boolean isFavorite = false;

  private SohuVideoContract.View mValsaRoView;
  private CollectionNVRepository mCollectionRepository;
  private NewsRespository mNewsRepository;
  private HomeRepository mHomeRepository;
  /**
   * Built on the first collect and reused afterwards, holding the loaded video's id with 2 as its
   * fourth argument.
   */
  private NewsCollection mNewsCollection;

  public VideoDetailPresenter(SohuVideoContract.View detailView, CollectionNVRepository collectionRepository,
                              NewsRespository newsRepository, HomeRepository homeRepository, long topicId) {
    super(detailView, newsRepository, topicId, 10004);

    mTopicId = topicId;
    mValsaRoView = detailView;
    mCollectionRepository = collectionRepository;
    mNewsRepository = newsRepository;
    mHomeRepository = homeRepository;
    mValsaRoView.setPresenter(this);
  }

  @Override
  public void start() {

    loadVideoDetail();
  }

  @Override
  public void loadVideoDetail() {

    mHomeRepository.loadVideoDetail(mTopicId, new HomeDataSource.GetVideoDetailCallback() {
      @Override
      public void onGetVideoDetailSuccess(VideoDetailModel videoModel) {

        // A null model counts as a failure, so mVideoDetail stays null and the isLoadSuccess
        // guards keep collect and share inert.
        if (videoModel == null) {
          mValsaRoView.loadNewsError();
        } else {
          mVideoDetail = videoModel;
          mValsaRoView.initValsaRoPlayer(videoModel.getVideo_id(), videoModel.getVideo_site());
          mValsaRoView.showVideoCover(videoModel.getCover());
          mValsaRoView.showNews(mVideoDetail);
          // These three read mVideoDetail, which is why they run only after it has been assigned
          // here.
          loadFavoriteStatus();
          loadRecommendVideos();
          loadComments();
        }
      }

      @Override
      public void onGetVideoDetailFail(Throwable e) {

        mValsaRoView.loadNewsError();
      }
    });
  }

  @Override
  public void loadFavoriteStatus() {

    mCollectionRepository.getVideoCollectionStatus(mVideoDetail.getId(), new CollectionNVDataSource.GetCollectionStatusCallback() {
      @Override
      public void onNewsCollectionStatus(Long collectionId) {

        // A non-null collection id means the video is collected; null means it is not.
        boolean isCollected = (collectionId != null);
        isFavorite = isCollected;
        mValsaRoView.showFavoriteStatus(isCollected);
      }

      @Override
      public void onLoadStatusFail(Throwable e) {

        // On failure isFavorite keeps its earlier value and the view is not updated.
        LogUtils.i(TAG, "Load favorite status fail: " + e.toString());
      }
    });
  }

  @Override
  public void collectVideo() {

    if (!isLoadSuccess()) {
      return;
    }
    if (Session.getInstance().isLogin()) {
      // Not yet a favorite means add, already a favorite means remove; without a login the login
      // screen is shown and nothing is requested.
      if (!isFavorite) {
        if (mNewsCollection == null) {
          mNewsCollection = new NewsCollection(null, null, mVideoDetail
              .getId(), 2, null);
        }
        collectVideo(mNewsCollection);
      } else {
        cancelCollectVideo();
      }
    } else {

      mValsaRoView.showLogin();
    }
  }

  @Override
  public void shareVideo() {

    if (!isLoadSuccess()) {
      return;
    }
    // Built from the loaded model's name, cover and url.
    ShareContent videoShareItem = new ShareContent(mVideoDetail.getVideo_name(), mVideoDetail.getCover(), mVideoDetail
        .getUrl());
    mValsaRoView.showShareView(videoShareItem);
  }

  @Override
  public void loadRecommendVideos() {

    mNewsRepository.getRecommendVideos(mVideoDetail.getId(), new NewsDataSource.GetRecommendVideosCallback() {
      @Override
      public void onSuccess(List<VideoDetailModel> videos) {

        mValsaRoView.showRecommendVideos(videos);
      }

      @Override
      public void onFail(Throwable e) {

        // 加载推荐视频失败，显示为空
        mValsaRoView.showRecommendVideos(null);
      }
    });
  }

  private boolean isLoadSuccess() {

    return mVideoDetail != null;
  }

  /**
   * On failure isFavorite is left false, so the next tap tries to collect again.
   */
  private void collectVideo(NewsCollection collection) {

    mCollectionRepository.collectNews(collection, new CollectionNVDataSource.CollectCallback() {
      @Override
      public void collectSuccess(Long id) {

        isFavorite = true;
        mValsaRoView.collectSuccess();
      }

      @Override
      public void collectFail(Throwable e) {

        mValsaRoView.collectFail();
      }
    });
  }

  private void cancelCollectVideo() {

    // Cancel uses mTopicId from the constructor, whereas collecting and the status lookup use the
    // id from the loaded model.
    mCollectionRepository.cancelCollectVideo(mTopicId, new CollectionNVDataSource.CancelCollectNewsCallback() {
      @Override
      public void onCancelCollectSuccess() {

        isFavorite = false;
        mValsaRoView.cancelCollectSuccess();
      }

      @Override
      public void onCancelCollectFail(Throwable e) {
        mValsaRoView.cancelCollectFail();
      }
    });
  }
}
