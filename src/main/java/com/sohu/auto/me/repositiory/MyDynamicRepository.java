/*
 * Loads three kinds of data from TopicAPI: the user's dynamic topics, a user's car-model view, and
 * the message count. Each request does network work on an IO thread and delivers results on the
 * main thread. Each response is unwrapped into a plain value before the matching callback is
 * invoked. Topic loading uses a cursor: each success reports the id of the last topic received,
 * which callers pass back as lastId to fetch the next batch.
 */
package com.sohu.auto.me.repositiory;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.me.entity.QuanInfo;
import com.sohu.auto.me.entity.UserCarModelView;
import com.sohu.auto.me.entity.UserInfo;
import com.sohu.auto.me.entity.myDynamic.DynamicResponse;
import com.sohu.auto.me.entity.myDynamic.MessageCount;
import com.sohu.auto.me.entity.myDynamic.Topic;
import com.sohu.auto.me.net.TopicAPI;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDynamicRepository extends BaseRepository {

    public MyDynamicRepository(BaseActivity mBaseActivity) {
        super(mBaseActivity);
    }

    /**
     * lastId is the paging cursor taken from the previous success callback; the true flag is
     * always sent unchanged.
     */
    public void getMyTopic(String token, String lastId, final GetTopicsCallback callback) {
        TopicAPI.getInstance()
                .getMyDynamic(token, lastId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<DynamicResponse>() {
                    @Override
                    public void onSuccess(DynamicResponse topicList) {
                        List<Topic> topics = topicList.result;
                        // A null or empty result yields an empty cursor and an empty list, so the
                        // success callback never receives a null list from this method.
                        if (null != topics && topics.size() != 0) {
                            // This local lastId shadows the method parameter. Example: topics with
                            // ids 101, 102 and 103 produce the cursor "103" for the next request.
                            String lastId = topics.get(topics.size() - 1).id;
                            callback.onLoadTopicsSuccess(lastId, topics);
                        } else {
                            callback.onLoadTopicsSuccess("", new ArrayList<Topic>());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadTopicsFail(e.getMessage());
                    }
                });
    }

    public void getQuanUserInfo(int userId, String token, final GetUserInfoCallback callback) {
        TopicAPI.getInstance()
                .getUserInfo(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<QuanInfo>() {
                    @Override
                    public void onSuccess(QuanInfo result) {
                        UserInfo info = result.result;
                        // When the response has no user info, a new empty UserCarModelView is
                        // passed so the callback gets a non-null object in that case.
                        if (info == null) {
                            callback.onUserInfoSuccess(new UserCarModelView());
                        } else {
                            // Otherwise the nested userCarModelView is passed exactly as it
                            // arrived, without a null check.
                            callback.onUserInfoSuccess(result.result.userCarModelView);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onUserInfoFail(e.getMessage());
                    }
                });
    }

    public void getMessageInfo(String token, final GetMessageCount callback) {
        TopicAPI.getInstance()
                .getMessageCount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MessageCount>() {
                    @Override
                    public void onSuccess(MessageCount messageCount) {
                        // Unwraps the integer count from the response wrapper so callers never see
                        // the response type.
                        callback.onGetMessageCountSuccess(messageCount.result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onGetMessageCountFail(e.getMessage());
                    }
                });
    }

    public interface GetTopicsCallback {
        void onLoadTopicsSuccess(String lastId, List<Topic> topics);

        /**
         * Failures are reported as the exception's message string, not the exception itself.
         */
        void onLoadTopicsFail(String error);
    }

    public interface GetUserInfoCallback {
        void onUserInfoSuccess(UserCarModelView info);

        void onUserInfoFail(String error);
    }

    public interface GetMessageCount {
        void onGetMessageCountSuccess(int count);

        void onGetMessageCountFail(String error);
    }

}
