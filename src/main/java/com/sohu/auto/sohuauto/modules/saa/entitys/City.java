package com.sohu.auto.sohuauto.modules.saa.entitys;

/**
 * 地方车友会侧栏里的一个省份/城市: 行政区代码前两位与名称.
 */
public class City {
    public String id;
    public String name;

    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
