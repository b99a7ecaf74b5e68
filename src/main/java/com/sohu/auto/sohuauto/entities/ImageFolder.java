package com.sohu.auto.sohuauto.entities;

/**
 * 图片选择器里的一个相册目录: 路径, 首图, 图片数; 名称取路径的最后一段.
 */
public class ImageFolder {

    private String folderDir;
    private String firstImagePath;
    private String folderName;
    private int imageCount;

    public String getFolderDir() {
        return folderDir;
    }

    public void setFolderDir(String folderDir) {
        this.folderDir = folderDir;
        int index = folderDir == null ? -1 : folderDir.lastIndexOf('/');
        this.folderName = index >= 0 ? folderDir.substring(index + 1) : folderDir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
