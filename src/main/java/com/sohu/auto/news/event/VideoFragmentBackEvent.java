/*
 * Carries no data; posting it is the whole signal.
 */
package com.sohu.auto.news.event;

/**
 * 观看视频返回事件
 */
public class VideoFragmentBackEvent {
    public VideoFragmentBackEvent(){

    }
}
