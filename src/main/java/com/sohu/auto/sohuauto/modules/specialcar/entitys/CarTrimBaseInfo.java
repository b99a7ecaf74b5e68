package com.sohu.auto.sohuauto.modules.specialcar.entitys;

/**
 * 车款信息
 *
 */
public class CarTrimBaseInfo {

    /**
     * 车款id
     */
    public long trimId;
    /**
     * 车款名称
     */
    public String nameZh;
    /**
     * 年款
     */
    public int year;
    /**
     * 在售状态
     */
    public int trimStatus;
    /**
     * 图集主图
     */
    public String picUrl;
}
