package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

/**
 * 发布者
 */
public class EvalPublisher extends BaseEntity {
    /**
     * Id
     */
    public String userId;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * Passport
     */
    public String passport;

}
