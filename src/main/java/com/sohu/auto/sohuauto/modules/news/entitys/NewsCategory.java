/*
 * Lists the seven news categories as enum constants.
 */
package com.sohu.auto.sohuauto.modules.news.entitys;

public enum NewsCategory {
    Recommand, NewCar, Diagram, Guide, Video, CarService, Drive
}
