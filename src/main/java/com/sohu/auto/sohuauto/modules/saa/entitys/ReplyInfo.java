/*
 * Holds a reply's author nickname, floor, replied-to user id and HTML body, all as strings.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class ReplyInfo extends BaseEntity{

    public String nickName;
    public String floor;
    public String beReplyedUserId;
    public String html;
}
