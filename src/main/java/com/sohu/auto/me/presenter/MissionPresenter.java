/*
 * Relays the mission H5 page's requests through MissionRepository. GET and POST each run the
 * request and hand the outcome as text to the named js callback, on success and on failure alike.
 * start does nothing; the constructor registers this presenter with the view.
 */
package com.sohu.auto.me.presenter;

import com.google.gson.JsonElement;
import com.sohu.auto.base.mission.MissionRepository;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.me.contract.MissionContract;

import rx.Observable;
import retrofit2.Response;

/**
 * Sends requests for the mission page's H5: hands the result on success, the error body on failure, to the page's js callback.
 */
public class MissionPresenter implements MissionContract.Presenter {

    private final MissionContract.View mView;
    private final MissionRepository mRepository;

    public MissionPresenter(MissionContract.View view, MissionRepository repository) {
        mView = view;
        mRepository = repository;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void requestGet(String url, String callback) {
        deliver(mRepository.get(url), callback);
    }

    @Override
    public void requestPost(String url, String callback) {
        deliver(mRepository.post(url), callback);
    }

    /**
     * The callback name is captured per request, so overlapping requests each answer their own js
     * function.
     */
    private void deliver(Observable<Response<JsonElement>> request, final String callback) {
        request.subscribe(new ResponseSubscriber<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                // A JsonElement becomes its JSON text; a null element becomes the string "null".
                mView.invokeJsCallback(String.valueOf(data), callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                String error = throwable.getMessage();
                // A missing message turns into "{}", so the callback always gets a string.
                mView.invokeJsCallback(error == null ? "{}" : error, callback);
            }
        });
    }
}
