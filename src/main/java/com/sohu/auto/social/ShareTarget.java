/*
 * Immutable share payload assembled through Builder, whose methods return the builder for
 * chaining, and the set* methods forward to the short-named ones. build copies the builder's
 * current values into a new instance, so later builder changes do not affect targets already
 * built. toShareContent converts a target for ShareDialog, moving the bitmap into imageData.
 */
package com.sohu.auto.social;

import android.graphics.Bitmap;

/**
 * Share content with a local picture, built by the Builder. text is the whole text used by platforms such as Weibo.
 */
public class ShareTarget {
    public final String title;
    public final String description;
    public final String text;
    public final Bitmap image;
    public final String url;

    private ShareTarget(Builder builder) {
        title = builder.title;
        description = builder.description;
        text = builder.text;
        image = builder.image;
        url = builder.url;
    }

    /**
     * Converts to the content the platform shares, with the whole text and the local picture.
     */
    ShareContent toShareContent() {
        // The image address is left null because the picture travels as a Bitmap.
        ShareContent content = new ShareContent(title, null, description, url);
        content.text = text;
        content.imageData = image;
        return content;
    }

    public static class Builder {
        private String title;
        private String description;
        private String text;
        private Bitmap image;
        private String url;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Bitmap image) {
            this.image = image;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            return title(title);
        }

        /**
         * This sets description, not text.
         */
        public Builder setContent(String content) {
            return description(content);
        }

        public Builder setShareText(String text) {
            return text(text);
        }

        public Builder setBitmap(Bitmap bitmap) {
            return image(bitmap);
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        /**
         * Each call makes a new instance, so one builder can produce several targets.
         */
        public ShareTarget build() {
            return new ShareTarget(this);
        }
    }
}
