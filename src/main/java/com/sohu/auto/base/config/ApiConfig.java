package com.sohu.auto.base.config;

/**
 * 接口与 H5 任务页的地址
 */
public class ApiConfig {

    /** 任务中心页: 通知是否打开(true/false), 登录状态(0/1) */
    public static final String MISSION_URL = AppConfig.host("https://m.example/h5/mission.html?notification=%b&login=%d");

    private ApiConfig() {
    }
}
