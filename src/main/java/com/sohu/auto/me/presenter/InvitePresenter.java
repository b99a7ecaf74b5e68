/*
 * Serves the invite page in two ways. requestGet and requestPost run a request through MissionView
 * and hand the result as text to the named js callback. reportShare completes the share mission
 * and passes the coin reward or the error to the view. start does nothing; the constructor
 * registers this presenter with the view.
 */
package com.sohu.auto.me.presenter;

import com.google.gson.JsonElement;
import com.sohu.auto.base.entity.MissionRecord;
import com.sohu.auto.base.mission.MissionResponse;
import com.sohu.auto.base.mission.MissionView;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.me.contract.InviteContract;
import com.sohu.auto.social.ShareTarget;

import rx.Observable;
import retrofit2.Response;

/**
 * Invite page: sends requests for H5, reports the share mission after an invite is shared.
 */
public class InvitePresenter implements InviteContract.Presenter {

    private final InviteContract.View mView;
    private final MissionView mMissionView;

    public InvitePresenter(InviteContract.View view, MissionView missionView) {
        mView = view;
        mMissionView = missionView;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void requestGet(String url, String callback) {
        deliver(mMissionView.get(url), callback);
    }

    @Override
    public void requestPost(String url, String callback) {
        deliver(mMissionView.post(url), callback);
    }

    @Override
    public void reportShare(ShareTarget shareTarget) {
        // A null target returns without reporting anything.
        if (shareTarget == null) {
            return;
        }
        mMissionView.completeMission(MissionRecord.TYPE_SHARE).subscribe(new ResponseSubscriber<MissionResponse>() {
            @Override
            public void onSuccess(MissionResponse data) {
                mView.onCoinsReward(data);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The failure is wrapped in a NetError carrying the throwable; its message is null
                // if the throwable has none.
                NetError error = new NetError();
                error.throwable = throwable;
                error.message = throwable.getMessage();
                mView.onMissionError(error);
            }
        });
    }

    private void deliver(Observable<Response<JsonElement>> request, final String callback) {
        request.subscribe(new ResponseSubscriber<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                // String.valueOf writes the element as JSON text, or "null" for a null element.
                mView.callJs(String.valueOf(data), callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                String error = throwable.getMessage();
                // The failure's message goes to js unchanged, or "{}" when there is none, so the
                // page gets a string either way.
                mView.callJs(error == null ? "{}" : error, callback);
            }
        });
    }
}
