/*
 * Connects the forum screen to app-wide events and to the image picker. The constructor takes the
 * AuthRepository out of a mixed list of repositories. Between register() and unregister(), login
 * and logout events reach the view as a JSON object with status 1 or 2, and a back event makes the
 * view go back. result() passes the URI of a gallery image back to the view.
 */
package com.sohu.auto.sohuauto.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.contracts.RexxarForumContract;
import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.events.ForumFragmentBackEvent;
import com.sohu.auto.sohuauto.events.LogoutEvent;
import com.sohu.auto.sohuauto.repository.AuthRepository;
import com.sohu.auto.sohuauto.repository.BaseRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RexxarForumPresenter implements RexxarForumContract.IRexxarForumPresenter {
    RexxarForumContract.IRexxarForumView mIForumView;
    /**
     * The request code that result() matches when the gallery returns.
     */
    public static final int REQUEST_CODE_SELECT_PIC_FROM_GALLERY = 0X465;
    AuthRepository mAuthRepository;

    public RexxarForumPresenter(RexxarForumContract.IRexxarForumView iForumView,
                                List<BaseRepository> baseRepositories) {
        mIForumView = iForumView;
        mIForumView.setPresenter(this);
        // If several AuthRepository instances are in the list, the last one wins; if none is
        // there, the field stays null.
        for (BaseRepository repository : baseRepositories) {
            if (repository instanceof AuthRepository)
                mAuthRepository = (AuthRepository) repository;
        }
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored whatever the request
        // code.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PIC_FROM_GALLERY:
                    // data must be non-null here, because getData is called on it with no check.
                    Uri uri = data.getData();
                    mIForumView.onImageChoosingResult(uri);

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void start() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelperTokenEvent(HelperToken helperToken) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", 1);
        mIForumView.onLoginStatusChange(jsonObject);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", 2);
        mIForumView.onLoginStatusChange(jsonObject);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPressed(ForumFragmentBackEvent forumFragmentBackEvent) {
        mIForumView.goBack();
    }

}
