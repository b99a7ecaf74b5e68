/*
 * Handles a gallery call from a web view. The URI parameter is parsed as JSON and its index and
 * images fields are read. The images string is parsed a second time with Gson into Image objects,
 * and GalleryActivity is started with the index and a Parceler-wrapped list.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget.gallery;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.modules.rexxar.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class GalleryWidget extends BaseWidget {

    private static final String KEY_INDEX = "index";
    private static final String KEY_IMAGES = "images";
    List<Image> mImages = new ArrayList<Image>();

    @Override
    public boolean handAction(WebView webView, String uriParam) {

        JSONObject param = JSON.parseObject(uriParam);
        if (param != null) {
            Integer index = param.getInteger(KEY_INDEX);
            String imagesStr = param.getString(KEY_IMAGES);
            mImages = new Gson().fromJson(imagesStr, new TypeToken<List<Image>>() {
            }.getType());

            Intent toGalleryActivity = new Intent(getContext(), GalleryActivity.class);
            // An Integer argument matches the Serializable putExtra overload, so the index is
            // stored boxed and is null when the key is missing.
            toGalleryActivity.putExtra(KEY_INDEX, index);
            toGalleryActivity.putExtra(KEY_IMAGES, Parcels.wrap(mImages));
            getContext().startActivity(toGalleryActivity);
        }

        return true;
    }

    @Override
    public String getPath() {
        return "/widget/gallery";
    }
}
