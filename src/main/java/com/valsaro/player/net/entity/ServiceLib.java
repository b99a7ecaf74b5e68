package com.valsaro.player.net.entity;

/**
 * Answer of the player's service-library service: where the library package is.
 */
public class ServiceLib {
    private String updateUrl;

    public ServiceLib(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
