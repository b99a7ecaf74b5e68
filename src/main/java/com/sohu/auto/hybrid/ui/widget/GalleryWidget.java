/*
 * Opens the native gallery screen for images sent by the page. It reads a start index and an image
 * list from the params and passes both to GalleryActivity as extras.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.hybrid.entity.Image;
import com.sohu.auto.hybrid.ui.activity.GalleryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GalleryWidget extends BaseWidget {

    private static final String KEY_INDEX = "index";
    private static final String KEY_IMAGES = "images";
    List<Image> mImages = new ArrayList<>();

    @Override
    public boolean handAction(WebView view, String uriParams) {

        JSONObject targetObject = JSON.parseObject(uriParams);
        if (targetObject != null) {
            Integer index = targetObject.getInteger(KEY_INDEX);
            String imagesStr = targetObject.getString(KEY_IMAGES);
            // The images value is itself a JSON array string, which Gson parses into Image
            // objects. The result replaces mImages on each call.
            mImages = new Gson().fromJson(imagesStr, new TypeToken<List<Image>>() {
            }.getType());

            Intent toGalleryActivity = new Intent(getContext(), GalleryActivity.class);
            // As an Integer, the index goes in as a Serializable extra, so a missing index is
            // passed as null.
            toGalleryActivity.putExtra(KEY_INDEX, index);
            toGalleryActivity.putExtra("images", (Serializable) mImages);
            getContext().startActivity(toGalleryActivity);
        }
        return true;
    }

    @Override
    public String getPath() {
        return "/widget/gallery";
    }
}
