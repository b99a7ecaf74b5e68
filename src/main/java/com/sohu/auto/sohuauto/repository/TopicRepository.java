/*
 * Fetches forum topic recommendations that follow a given topic ID and publishes the result on the
 * default EventBus instead of returning it. Any subscriber registered for Recommendation events
 * receives it.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.entities.forum.Recommendation;
import com.sohu.auto.sohuauto.net.forumservice.ForumResponseSubscriber;
import com.sohu.auto.sohuauto.net.forumservice.TopicService;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.utils.TransformUtils;

import org.greenrobot.eventbus.EventBus;

public class TopicRepository extends BaseRepository{

    public TopicRepository(BaseActivity activity) {
        super(activity);
    }

    public void getRecommendations(String lastTopicID) {

        BaseActivity activity = getActivity();

        // When getActivity returns null, no request is made and nothing is posted on the bus.
        if (activity != null) {
            // Only lastTopicID is passed to the service; the other two arguments are always null
            // here.
            TopicService.getInstance().getRecommendations(null, lastTopicID, null)
                    .compose(TransformUtils.defaultNetConfig(activity))
                    .subscribe(new ForumResponseSubscriber<Recommendation>() {
                        @Override
                        public void onSuccess(Recommendation recommendation) {
                            EventBus.getDefault().post(recommendation);
                        }

                        // A failure posts nothing on the bus, so subscribers receive only
                        // successful results.
                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });
        }
    }
}
