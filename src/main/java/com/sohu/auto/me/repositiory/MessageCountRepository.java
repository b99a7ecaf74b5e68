/*
 * Fetches the message count for a given token from TopicAPI. The request runs on an IO thread and
 * the result is delivered on the Android main thread. Only the integer count, or the error message
 * on failure, reaches the callback.
 */
package com.sohu.auto.me.repositiory;

import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.me.entity.myDynamic.MessageCount;
import com.sohu.auto.me.net.TopicAPI;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageCountRepository {

    /**
     * Builds a new object on every call; the class keeps no fields, so any instance behaves the
     * same.
     */
    public static MessageCountRepository getInstance() {
        return new MessageCountRepository();
    }

    public void getMessageInfo(String token, final GetMessageCount callback) {
        TopicAPI.getInstance()
                .getMessageCount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<MessageCount>() {
                    @Override
                    public void onSuccess(MessageCount messageCount) {
                        callback.onGetMessageCountSuccess(messageCount.result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only the message text is passed on, and Throwable.getMessage can return
                        // null.
                        callback.onGetMessageCountFail(e.getMessage());
                    }
                });
    }

    public interface GetMessageCount {
        void onGetMessageCountSuccess(int count);

        void onGetMessageCountFail(String error);
    }
}
