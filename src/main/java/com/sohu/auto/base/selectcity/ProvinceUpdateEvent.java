package com.sohu.auto.base.selectcity;

/**
 * 通知省份更新的事件
 */
public class ProvinceUpdateEvent {
}
