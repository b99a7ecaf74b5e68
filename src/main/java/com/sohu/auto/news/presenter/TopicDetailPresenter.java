/*
 * Fetches one topic's detail by id through HomeRepository and shows it: the header part on every
 * success, and the group tabs only when the model carries a non-empty group list. start triggers
 * the load; only the second constructor registers this presenter with the view.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.base.mission.MissionRepository;
import com.sohu.auto.news.contract.TopicDetailContract;
import com.sohu.auto.news.entity.TopicDetailModel;
import com.sohu.auto.news.repository.HomeDataSource;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.repository.TopicDetailRepository;

public class TopicDetailPresenter implements TopicDetailContract.TopicPresenter {

  private TopicDetailContract.TopicDetailView mView;
  private HomeRepository mHomeRepository;
  /**
   * Kept as a string because the repository call takes one; the long-id constructor converts it
   * with String.valueOf.
   */
  private String mTopicId;

  public TopicDetailPresenter(TopicDetailContract.TopicDetailView detailView, HomeRepository repository, String topicId) {

    mView = detailView;
    mHomeRepository = repository;
    mTopicId = topicId;
  }

  /**
   * Used by the hot topic page (/news/hotTopic): the view is a fragment, and this constructor hands itself to the view; this page gives no mission rewards, missionRepository is unused
   */
  public TopicDetailPresenter(TopicDetailRepository repository, MissionRepository missionRepository,
                              TopicDetailContract.TopicDetailView detailView, long topicId) {
    this(detailView, repository.getHomeRepository(), String.valueOf(topicId));
    detailView.setPresenter(this);
  }

  @Override
  public void start() {

    loadDetail();
  }

  @Override
  public void loadDetail() {

    mHomeRepository.getTopicDetail(mTopicId, new HomeDataSource.GetTopicDetailCallback() {
      @Override
      public void onTopicSuccess(TopicDetailModel topicCardModel) {

        mView.showTopDetail(topicCardModel);
        // A null or empty group list hides the tabs, the same outcome as a failed request.
        if (topicCardModel.getGroup_list() != null && topicCardModel.getGroup_list().size() > 0) {
          mView.showTabDetail(topicCardModel.getGroup_list());
        } else {
          mView.hideTabDetail();
        }
      }

      @Override
      public void onTopicFail(Throwable e) {

        // On failure only the tabs are hidden; the header is not touched.
        mView.hideTabDetail();
      }
    });
  }
}
