package com.valsaro.player.net.entity;

/**
 * Answer of the player's library-version service: where the current libraries are.
 */
public class LibVersion {
    private String updateUrl;

    public LibVersion(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
