/*
 * Data class holding a private long id and a private name string.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

public class CarTrimDetail {
    private long id;
    private String nameZh;
}
