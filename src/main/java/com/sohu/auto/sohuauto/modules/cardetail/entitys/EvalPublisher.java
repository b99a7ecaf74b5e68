/*
 * Author of an evaluation, identified by passport, nickname and user id, all stored as Strings.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class EvalPublisher extends BaseEntity {
    public String passport;
    public String nickName; //用户昵称
    public String userId;
}
