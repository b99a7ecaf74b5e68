/*
 * Keeps a single current picker config in a static field; each set replaces the previous one, and
 * only classes in this package can set it.
 */
package com.sohu.auto.base.widget.imagespickers;

/**
 * 把配置交给 ImageSelectorActivity (配置里有回调, 不放进 Intent)
 */
public class ImageConfigHolder {

    private static ImageConfig sConfig;

    private ImageConfigHolder() {
    }

    public static ImageConfig getConfig() {
        return sConfig;
    }

    static void setConfig(ImageConfig config) {
        sConfig = config;
    }
}
