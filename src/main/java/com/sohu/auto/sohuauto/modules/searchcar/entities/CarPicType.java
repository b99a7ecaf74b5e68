/*
 * Holds one picture type code and its display name, both as strings.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class CarPicType {

    /**
     * 图片类型
     */
    public String PicType;

    /**
     * 类型名称
     */
    public String PicName;

}
