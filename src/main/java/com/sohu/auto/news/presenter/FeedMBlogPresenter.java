/*
 * Handles likes and change events for one microblog item in a feed. zan sends the like request
 * with the item's current state and at once flips the like flag and count locally through
 * updateZan, flipping them back if the request fails. The presenter registers itself on the
 * default EventBus when built; events about the item chosen through setCurrentPosition update its
 * likes and comment count or ask the view to delete it. Unregistering happens only in finalize.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.news.contract.FeedMBlogContract;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.event.HeadLineDeletedEvent;
import com.sohu.auto.news.event.HeadLineEvent;
import com.sohu.auto.news.repository.MBlogRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedMBlogPresenter implements FeedMBlogContract.IPresenter {

    private MBlogRepository mRepository;
    private FeedMBlogContract.IView mView;
    private HomeFeedModel mHeadLine;
    private int mCurrentPosition;

    public FeedMBlogPresenter(FeedMBlogContract.IView mView, MBlogRepository mRepository) {
        this.mView = mView;
        mView.setPresenter(this);
        this.mRepository = mRepository;
        registerBus();
    }

    @Override
    public void start() {

    }

    @Override
    public void zan(final int position, final HomeFeedModel feedModel) {
        if (checkIsLogin()) {
            // isLike is read here, before the local update below, so the request carries the state
            // from before the toggle.
            mRepository.topicZan(Session.getInstance().getAuthToken(), 10002, feedModel
                    .getItem_id(), feedModel.isLike())
                    .subscribe(new NetSubscriber<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }

                        @Override
                        public void onFailure(NetError error) {
                            // roll back the optimistic update
                            updateZan(position, feedModel);
                            mView.failZan();
                        }
                    });

            // Runs right after subscribing, so the view changes without waiting for the network; a
            // failure calls updateZan again to undo it.
            updateZan(position, feedModel);

        }
    }

    private boolean checkIsLogin() {
        if (!Session.getInstance().isLogin()) {
            mView.toLogin();
            return false;
        }

        return true;
    }

    void updateZan(int position, HomeFeedModel headLine) {
        if (headLine.isLike()) {
            headLine.setLike(false);
            // The count never goes below 0: unliking with a count of 0 leaves 0, while 5 becomes
            // 4.
            headLine.setLike_count(headLine.getLike_count() > 0 ? headLine.getLike_count() - 1 : 0);
        } else {
            headLine.setLike(true);
            headLine.setLike_count(headLine.getLike_count() + 1);
        }

        mView.updateZan(position, headLine);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadLineChange(HeadLineEvent event) {
        int diffCommentCount = event.diffCommentCount;
        int diffAgreeCount = event.diffAgreeCount;

        // Any nonzero agree difference simply flips the stored item's like state, whatever its
        // size or sign; the difference value itself is not added to the count.
        if (Math.abs(diffAgreeCount) > 0 && null != mHeadLine) {
            updateZan(mCurrentPosition, mHeadLine);
        }

        // Only positive comment differences are applied: 3 new comments on a count of 10 give 13.
        if (diffCommentCount > 0 && null != mHeadLine) {
            mHeadLine.setComment_count(mHeadLine.getComment_count() + diffCommentCount);
            mView.updateComment(mCurrentPosition, mHeadLine);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMBlogEvent(HeadLineDeletedEvent event) {
        // Deletion reaches the view only when the event's id matches the item set through
        // setCurrentPosition.
        if (null != mHeadLine && event.headlineId == mHeadLine.getItem_id()) {
            mView.delete();
        }
    }

    @Override
    public void setCurrentPosition(int position, HomeFeedModel feedModel) {
        mCurrentPosition = position;
        mHeadLine = feedModel;
    }

    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void finalize() throws Throwable {
        EventBus.getDefault().unregister(this);
        super.finalize();
    }
}
