/*
 * Reads its launch extras as text through HostExtras and turns them into a picture, a picture list
 * and three numbers. It passes them to a new full-picture fragment, then shows that fragment.
 * Missing or malformed JSON gives null objects and bad numbers give 0, so the page still opens
 * with incomplete extras. The presenter is built with the fragment before the fragment is shown;
 * it is not kept here.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarPic;
import com.sohu.auto.searchcar.entity.CarPicResponse;
import com.sohu.auto.searchcar.presenter.CarPicDetailPresenter;
import com.sohu.auto.searchcar.ui.fragment.FullPicForCarPicFragment;

/**
 * Large picture page of model pictures: hosts FullPicForCarPicFragment. Parameters carPicParam (current picture JSON), carPicList (picture list JSON),
 * currentPosition, groupId, from, all may be text.
 */
@Route(path = "/searchCar/carPicDetailActivity")
public class CarPicDetailActivity extends BaseActivitySearchCar {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchcar_host;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_searchcar_host;
    }

    @Override
    protected void initViews() {
        Gson gson = new Gson();
        CarPic carPic = fromJson(gson, HostExtras.getString(getIntent(), "carPicParam"), CarPic.class);
        CarPicResponse picList = fromJson(gson, HostExtras.getString(getIntent(), "carPicList"), CarPicResponse.class);
        // Text "3" and an int extra 3 both read as 3; the long is cast to int, so values beyond
        // int range wrap.
        int position = (int) toLong(HostExtras.getString(getIntent(), "currentPosition"));
        long groupId = toLong(HostExtras.getString(getIntent(), "groupId"));
        int from = (int) toLong(HostExtras.getString(getIntent(), "from"));
        FullPicForCarPicFragment fragment = FullPicForCarPicFragment.newInstance(position, carPic, picList, groupId, from);
        // The presenter is linked to the fragment only by this constructor call; no reference to
        // it is kept.
        new CarPicDetailPresenter(fragment);
        showFragment(fragment);
    }

    /**
     * Empty text and JSON syntax errors both give null instead of throwing.
     */
    private static <T> T fromJson(Gson gson, String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Null, empty or non-numeric text gives 0, after trimming spaces.
     */
    private static long toLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
