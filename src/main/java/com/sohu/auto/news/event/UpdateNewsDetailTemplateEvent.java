/*
 * Carries no data; posting it is the whole signal.
 */
package com.sohu.auto.news.event;

/**
 * 新闻详情模板更新通知
 */
public class UpdateNewsDetailTemplateEvent {
    public UpdateNewsDetailTemplateEvent(){

    }
}
