package com.sohu.auto.base.config;

/**
 * Addresses of the APIs and the H5 mission pages
 */
public class ApiConfig {

    /** Mission centre page: notifications on (true/false), login state (0/1) */
    public static final String MISSION_URL = AppConfig.host("https://m.example/h5/mission.html?notification=%b&login=%d");

    private ApiConfig() {
    }
}
