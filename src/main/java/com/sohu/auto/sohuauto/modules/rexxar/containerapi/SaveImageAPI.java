/*
 * Answers the save-image path. It parses the data parameter as JSON, takes its "url" field, posts
 * that URL as a SaveImageEvent on the default EventBus for subscribers to act on, and returns the
 * same URL as the response body.
 */
package com.sohu.auto.sohuauto.modules.rexxar.containerapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.modules.rexxar.RexxarConstants;

import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存图片API
 */
public class SaveImageAPI extends BaseContainerAPI {
    private static final String KEY_URL = "url";

    @Override
    public String getPath() {
        return RexxarConstants.CONTAINER_SAVE_IMAGE;
    }


    @Override
    public Response call(String data, Response.Builder builder) {
        Response response;
        HttpUrl httpUrl = getRequest().url();
        Set<String> paramNames = httpUrl.queryParameterNames();
        // With no query parameters at all, or no data parameter, the response is the bare 200 from
        // the base builder with no body set.
        if (paramNames.size() == 0 || data == null) {
            response = builder.build();
        } else {
            // parseObject throws if data is not valid JSON, and nothing in this method catches it.
            JSONObject jsonObject = JSON.parseObject(data);
            String url = jsonObject.getString(KEY_URL);
            EventBus.getDefault().post(new SaveImageEvent(url));
            builder.body(ResponseBody.create(MediaType.parse("application/json"), url));
            response = builder.build();
        }

        return response;
    }

    /**
     * Carries the URL to EventBus subscribers. Its field is public and can be changed by
     * receivers.
     */
    public static class SaveImageEvent {
        public String url;

        public SaveImageEvent(String url) {
            this.url = url;
        }
    }
}
