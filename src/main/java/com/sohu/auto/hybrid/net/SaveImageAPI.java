/*
 * Reads the "url" field from the JSON in the "data" query parameter and posts a SaveImageEvent
 * with it on the default EventBus. The url string is echoed back as the response body.
 */
package com.sohu.auto.hybrid.net;

import com.alibaba.fastjson.JSON;
import com.sohu.auto.hybrid.config.RexxarConstants;

import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe $rexxar.container.containerCall('/saveImage', 'imageUrl');
 */

public class SaveImageAPI extends BaseContainerAPI {
    private static final String KEY_URL = "url";

    /**
     * Carries the image url to EventBus subscribers.
     */
    public static class SaveImageEvent {
        public String url;

        public SaveImageEvent(String url) {
            this.url = url;
        }
    }

    @Override
    public String getPath() {
        return RexxarConstants.CONTAINER_SAVE_IMAGE;
    }

    public Response call(String data, Response.Builder builder) {
        HttpUrl url = getRequest().url();
        Set names = url.queryParameterNames();
        Response response;
        // With no query parameters or no data, a 200 response with no body is returned and no
        // event is posted.
        if (names.size() == 0 || data == null) {
            response = builder.build();
        } else {
            // getString returns null when the JSON has no "url" key.
            String imageUrl = JSON.parseObject(data).getString(KEY_URL);
            EventBus.getDefault().post(new SaveImageEvent(imageUrl));
            // The body is the raw url text, though the media type says JSON.
            builder.body(ResponseBody.create(MediaType.parse("application/json"), imageUrl));
            response = builder.build();
        }
        return response;
    }
}
