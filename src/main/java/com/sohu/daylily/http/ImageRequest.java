package com.sohu.daylily.http;

/**
 * A GET request for an image.
 */
public class ImageRequest extends DaylilyRequest {
    public ImageRequest(String url) {
        super(url);
    }
}
