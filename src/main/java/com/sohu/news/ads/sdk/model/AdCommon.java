package com.sohu.news.ads.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A pause ad: its image, where a click leads and the urls that report the click.
 */
public class AdCommon {
    private String imageUrl;
    private String clickThrough;
    private final List<String> clickTrackings = new ArrayList<>();

    public AdCommon(String imageUrl, String clickThrough, List<String> clickTrackings) {
        this.imageUrl = imageUrl;
        this.clickThrough = clickThrough;
        if (clickTrackings != null) {
            this.clickTrackings.addAll(clickTrackings);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public List<String> getClickTrackings() {
        return clickTrackings;
    }
}
