/*
 * Loads a paged feed list for a view through FeedRepository, always asking for category 777, and
 * hands each page to the view. start runs the first load, refresh asks for items newer than the
 * first one held, and loadMoreFeeds asks for items older than the last. Both use hot_at values
 * kept in two cursor fields that successful loads update. start and refresh also post a
 * ViolationUpdateEvent, which makes a registered ViolationCardFragmentPresenter reload its cars.
 */
package com.sohu.auto.violation.presenter;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.violation.contract.OwnerServiceContract;
import com.sohu.auto.violation.event.ViolationUpdateEvent;
import com.sohu.auto.violation.repository.FeedRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OwnerServicePresenter implements OwnerServiceContract.IOwnerServicePresenter {
    /**
     * hot_at of the first item of the newest page; refresh sends it as since_id, and it is null
     * until the first non-empty page.
     */
    private Long mFirstId;
    /**
     * hot_at of the last item loaded; loadMoreFeeds sends it as max_id, so calling that before any
     * page has loaded sends null, just like the first load.
     */
    private Long mLastId;
    private OwnerServiceContract.IOwenerServiceView mIView;
    private final FeedRepository respository;

    public OwnerServicePresenter(OwnerServiceContract.IOwenerServiceView iView,FeedRepository respository){
        this.mIView  = iView;
        this.respository = respository;
        this.mIView.setPresenter(this);
    }

    @Override
    public void start() {
        initGetFeeds();

    }
    private void initGetFeeds() {
        EventBus.getDefault().post(new ViolationUpdateEvent());
        respository.getFeeds(777,null,null)
                .subscribe(new ResponseSubscriber<List<HomeFeedModel>>() {
                    @Override
                    public void onSuccess(List<HomeFeedModel> data) {
                        // An empty or null first page counts as a failure, reported with a bare
                        // Throwable that carries no message.
                        if(data != null && data.size()> 0){
                            // Both cursors come from the page ends, e.g. a page whose hot_at runs
                            // from 500 down to 300 gives mFirstId 500 and mLastId 300.
                            mFirstId = data.get(0).getHot_at();
                            mLastId = data.get(data.size() - 1).getHot_at();
                            mIView.getFeedSuccess(data);
                        }else {
                            mIView.getFeedFailed(new Throwable());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mIView.getFeedFailed(error);
                    }
                });
    }

    @Override
    public void loadMoreFeeds() {

        respository.getFeeds(777,null,mLastId)
                .subscribe(new ResponseSubscriber<List<HomeFeedModel>>() {
                    @Override
                    public void onSuccess(List<HomeFeedModel> data) {
                        // Here an empty page means the end of the list, not an error, so the view
                        // gets noMoreFeeds and mLastId keeps its value.
                        if(data != null && data.size()> 0){
                            mLastId = data.get(data.size() - 1).getHot_at();
                            mIView.loadMoreSuccess(data);
                        }else {
                            mIView.noMoreFeeds();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mIView.getFeedFailed(error);
                    }
                });

    }

    @Override
    public void refresh() {
        EventBus.getDefault().post(new ViolationUpdateEvent());
        respository.getFeeds(777,mFirstId,null)
                .subscribe(new ResponseSubscriber<List<HomeFeedModel>>() {
                    @Override
                    public void onSuccess(List<HomeFeedModel> data) {
                        // Only mFirstId moves on refresh; mLastId stays, so paging down continues
                        // from where it was.
                        if(data != null && data.size()> 0){
                            mFirstId = data.get(0).getHot_at();
                            mIView.refreshFeeds(data);
                        }else {
                            mIView.getFeedFailed(new Throwable());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        mIView.getFeedFailed(error);
                    }
                });
    }
}
