/*
 * Has no fields and no behaviour; the type itself is the whole message.
 */
package com.sohu.auto.sohuauto.events;

/**
 * 控制新闻资讯详情页面模板更新
 */
public class UpdateNewsDetailTemplateEvent {

    public UpdateNewsDetailTemplateEvent(){
    }
}
