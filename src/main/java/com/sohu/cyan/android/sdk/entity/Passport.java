/*
 * Author of a comment as filled from the comment service; the comment list reads nickname.
 */
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

/**
 * The author of a comment.
 */
public class Passport implements Serializable {
    public long user_id;
    public String isv_refer_id;
    public String passport_id;
    public String nickname;
    public String img_url;
    public String profile_url;
}
