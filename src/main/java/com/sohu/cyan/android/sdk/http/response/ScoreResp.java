package com.sohu.cyan.android.sdk.http.response;

/**
 * Answer of the comment service.
 */
public class ScoreResp extends CyanBaseResp {
}
