/*
 * Passes app-wide EventBus events and gallery-picker activity results on to the forum view. The
 * constructor hands itself to the view through setPresenter, and register and unregister must
 * bracket the time the handlers are meant to receive events. A login update becomes {"status":1}
 * and a logout becomes {"status":2}, both sent to onLoginStatusChange. A main-activity back event
 * calls goBack, and a fragment visibility change calls resetPage.
 */
package com.sohu.auto.hybrid.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.event.FragmentVisibleChangeEvent;
import com.sohu.auto.base.event.MainActivityBackEvent;
import com.sohu.auto.base.net.session.ClearSessionEvent;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.hybrid.contract.RexxarForumContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RexxarForumPresenter implements RexxarForumContract.IRexxarForumPresenter {
    /**
     * result() only forwards an image when the picker was launched with this same request code.
     */
    public static final int REQUEST_CODE_SELECT_PIC_FROM_GALLERY = 1125;
    RexxarForumContract.IRexxarForumView mIForumView;

    public RexxarForumPresenter(RexxarForumContract.IRexxarForumView IForumView) {
        mIForumView = IForumView;
        // The view gets its presenter reference here, so a caller can construct the presenter
        // without keeping the returned object.
        mIForumView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void register() {
        // Until this runs, none of the @Subscribe handlers below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without touching data, and any other request
        // code falls through to default.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 从本地相册选择图片
                case REQUEST_CODE_SELECT_PIC_FROM_GALLERY:
                    Uri uri = data.getData();
                    mIForumView.onImageChoosingResult(uri);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * MAIN delivery keeps every view callback on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UpdateSessionEvent event) {
        JSONObject status = new JSONObject();
        status.put("status", 1);
        mIForumView.onLoginStatusChange(status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(ClearSessionEvent event) {
        JSONObject status = new JSONObject();
        // 2 marks a logout, as opposed to 1 for a login above.
        status.put("status", 2);
        mIForumView.onLoginStatusChange(status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(MainActivityBackEvent event) {
        mIForumView.goBack();
    }

    /**
     * This shares its method name with the handler above, but EventBus dispatches by parameter
     * type, so it only handles FragmentVisibleChangeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(FragmentVisibleChangeEvent event) {
        mIForumView.resetPage();
    }
}
