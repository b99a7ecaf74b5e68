package com.sohu.auto.base.widget.galleryselector;

/**
 * A picture folder: path ("All" means all pictures), first picture and picture count.
 */
public class ImageFolder {

    private String folderDir;
    private String folderName;
    private String firstImagePath;
    private int imageCount;

    public String getFolderDir() {
        return folderDir;
    }

    /**
     * The folder name is the last part of the path.
     */
    public void setFolderDir(String folderDir) {
        this.folderDir = folderDir;
        int index = folderDir.lastIndexOf('/');
        this.folderName = index >= 0 ? folderDir.substring(index + 1) : folderDir;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
