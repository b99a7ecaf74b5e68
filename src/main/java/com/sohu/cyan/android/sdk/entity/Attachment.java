package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

/**
 * A file (image) attached to a comment.
 */
public class Attachment implements Serializable {
    public String url;
}
