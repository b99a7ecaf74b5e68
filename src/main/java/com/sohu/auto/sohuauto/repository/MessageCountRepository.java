/*
 * Requests the unread message count for a user token and hands the number to a callback.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.entities.myDynamic.MessageCount;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.forumservice.TopicService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageCountRepository {

    /**
     * Returns a new repository on every call; the class holds no state.
     */
    public static MessageCountRepository getInstance() {
        return new MessageCountRepository();
    }

    /**
     * 获取用户未读消息数
     * @param token 用户token
     * @param getMessageCount 回调
     */
    public void getMessageInfo(String token, final GetMessageCount getMessageCount) {
        // Runs the request on the IO scheduler and delivers results on the Android main thread, so
        // both callbacks may touch the UI.
        TopicService.getInstance().getMessageCount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MessageCount>() {
                    @Override
                    public void onSuccess(MessageCount result) {
                        // Only the result field of the response reaches the caller; failures pass
                        // just the error message.
                        getMessageCount.onGetMessageCountSuccess(result.result);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        getMessageCount.onGetMessageCountFail(error.getMessage());
                    }
                });
    }

    public interface GetMessageCount {

        void onGetMessageCountSuccess(int messageCount);

        void onGetMessageCountFail(String err);
    }

}
