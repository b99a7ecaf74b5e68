/*
 * Loads the user's own dynamic topics and a forum user's car model data from the topic service,
 * and hands simplified results to caller callbacks. Each request runs on the IO scheduler and
 * reports back on the Android main thread. Both responses are unwrapped here, so callers never
 * handle the wrapper types. Topics arrive together with the id of the last topic, and user info is
 * reduced to its car model view.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.entities.forum.QuanInfo;
import com.sohu.auto.sohuauto.entities.forum.UserCarModelView;
import com.sohu.auto.sohuauto.entities.forum.UserInfo;
import com.sohu.auto.sohuauto.entities.myDynamic.DynamicResponse;
import com.sohu.auto.sohuauto.entities.myDynamic.Topic;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.forumservice.TopicService;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDynamicRepository extends BaseRepository {

    public MyDynamicRepository(BaseActivity activity) {
        super(activity);
    }

    public void getMyTopic(String access, String uid, final GetTopicsCallback callback) {

        TopicService.getInstance()
                .getMyDynamic(access, uid, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<DynamicResponse>() {
                    @Override
                    public void onSuccess(DynamicResponse myDynamicResponse) {

                        List<Topic> topics = myDynamicResponse.result;
                        // A null or empty result still counts as success, with an empty list and
                        // an empty lastId, so the callback gets a non-null list in this branch.
                        if (null == topics || topics.size() == 0) {
                            callback.onLoadTopicsSuccess("", new ArrayList<>());
                        } else {
                            // The id of the final topic becomes lastId; for topics with ids "11",
                            // "12" and "13" the callback receives lastId "13" together with all
                            // three topics.
                            String lastId = topics.get(topics.size() - 1).id;
                            callback.onLoadTopicsSuccess(lastId, topics);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadTopicsFail(e.getMessage());
                    }
                });
    }

    public void getQuanUserInfo(int id, String access, final GetUserInfoCallback callback){

        TopicService.getInstance()
                .getUserInfo(id, access)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<QuanInfo>() {
                    @Override
                    public void onSuccess(QuanInfo quanInfo) {
                        // The wrapper is read without a null check, so only a missing inner result
                        // is handled below, not a missing wrapper.
                        UserInfo userInfo = quanInfo.result;

                        // A missing result gives the caller a new empty UserCarModelView instead
                        // of null; a present result passes its userCarModelView field on as it is,
                        // unchecked.
                        if(null == userInfo){
                            callback.onUserInfoSuccess(new UserCarModelView());
                        }else{
                            callback.onUserInfoSuccess(userInfo.userCarModelView);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onUserInfoFail(e.getMessage());
                    }
                });
    }

    /**
     * Topic results come with the lastId worked out in getMyTopic, and failures carry only the
     * error message text.
     */
    public interface GetTopicsCallback {
        void onLoadTopicsSuccess(String lastId, List<Topic> topics);

        void onLoadTopicsFail(String error);
    }

    /**
     * Success delivers only the car model view taken from the user info, never the whole UserInfo
     * object.
     */
    public interface GetUserInfoCallback{
        void onUserInfoSuccess(UserCarModelView userCarModelView);
        void onUserInfoFail(String error);
    }
}
