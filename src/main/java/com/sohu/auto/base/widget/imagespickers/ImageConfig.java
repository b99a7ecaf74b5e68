/*
 * Holds the settings for the multi-image picker and can only be created through Builder, because
 * the constructor is private. Defaults are at most 9 images, a 1:1 crop aspect, 500x500 output and
 * request code 1002. The builder writes into one instance and build returns that same instance, so
 * calling the builder after build still changes the config. Callback extends Serializable so that
 * a config holding a callback can still be serialized.
 */
package com.sohu.auto.base.widget.imagespickers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择的配置 (用 Builder 组成, 经 ImageConfigHolder 交给 ImageSelectorActivity)
 */
public class ImageConfig implements Serializable {

    /**
     * 选完后的回调 (除了 Activity 结果之外)
     */
    public interface Callback extends Serializable {
        void onResult(List<String> paths, Object extra);
    }

    /**
     * The Builder shown sets none of max size, crop, aspect, output size or file path, so these
     * keep the values given here.
     */
    private int maxSize = 9;
    private boolean showCamera;
    private boolean crop;
    private int aspectX = 1;
    private int aspectY = 1;
    private int outputX = 500;
    private int outputY = 500;
    private int statusBarColor;
    private int titleBgColor;
    private int titleTextColor;
    private int titleSubmitTextColor;
    private int requestCode = 1002;
    private String filePath = "/sohuauto/pictures";
    private ArrayList<String> pathList = new ArrayList<>();
    private Callback callback;
    private Object extra;

    private ImageConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }



    public int getRequestCode() {
        return requestCode;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 已选中的图片 (打开时的选中状态, 选择过程中随之更新)
     */
    public ArrayList<String> getPathList() {
        // Returns the live list, not a copy, so changes made through it are seen by every holder
        // of this config.
        return pathList;
    }



    public Callback getCallback() {
        return callback;
    }

    public Object getExtra() {
        return extra;
    }

    public static class Builder {
        private final ImageConfig config = new ImageConfig();

        public Builder steepToolBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        /**
         * 已选中的图片; 选择结果包含它们
         */
        public Builder pathList(ArrayList<String> pathList) {
            // Copying keeps the caller's list apart from the config; null becomes an empty list.
            config.pathList = pathList == null ? new ArrayList<String>() : new ArrayList<>(pathList);
            return this;
        }

        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        public Builder showCamera() {
            config.showCamera = true;
            return this;
        }

        /**
         * Returns the same config object on every call rather than a new one.
         */
        public ImageConfig build() {
            return config;
        }
    }
}
