/*
 * Fetches the hot community list and posts the resulting List<Community> on the default EventBus
 * for any subscriber.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.entities.forum.Community;
import com.sohu.auto.sohuauto.net.forumservice.CommunityService;
import com.sohu.auto.sohuauto.entities.forum.ForumResponse;
import com.sohu.auto.sohuauto.net.forumservice.ForumResponseSubscriber;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.utils.TransformUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityRepository extends BaseRepository {

    public CommunityRepository(BaseActivity activity) {
        super(activity);
    }

    /**
     * Takes no callback; listeners must subscribe on the EventBus for List<Community>. A failure
     * posts nothing.
     */
    public void getHots() {
        // The activity is held weakly, so once it is gone the request is skipped and nothing is
        // posted.
        BaseActivity activity = getActivity();
        if (null != activity) {
            CommunityService.getInstance().getHots()
                    .compose(TransformUtils.<ForumResponse<List<Community>>>defaultNetConfig(activity))
                    .subscribe(new ForumResponseSubscriber<List<Community>>() {
                        @Override
                        public void onSuccess(List<Community> communities) {
                            EventBus.getDefault().post(communities);
                        }

                        @Override
                        public void onFailure(Throwable error) {

                        }
                    });
        }
    }

}
