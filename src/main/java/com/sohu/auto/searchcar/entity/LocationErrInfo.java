package com.sohu.auto.searchcar.entity;

/**
 * 定位失败请求接口
 *
 */
public class LocationErrInfo {
}
