package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

/**
 * One face of the comment box: its name (written "[/name]" in a comment) and its picture in the
 * assets.
 */
public class ChatEmoji implements Serializable {
    private final String name;
    private final String path;

    public ChatEmoji(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
