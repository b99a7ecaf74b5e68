/*
 * Plain data holder for one picture group (图集) shown on a home tab. It keeps the group's id and
 * name, its brand and model ids and names, the update time as a string and as a number, the
 * creation time, the source and the picture count, plus a prefix and suffix string for pictures.
 * It has no logic: each getter returns what the matching setter stored, and fields never set keep
 * Java defaults (null, 0).
 */
package com.sohu.auto.news.entity.home;

/**
 * 图集
 */
public class HomePicTabModel {

    /**
     * These accessors sit above the fields they use; Java resolves field names anywhere in the
     * class body, so moving them changes nothing.
     */
    public String getPicPrefix() {
        return picPrefix;
    }

    public void setPicPrefix(String picPrefix) {
        this.picPrefix = picPrefix;
    }

    public String getPicPostfix() {
        return picPostfix;
    }

    public void setPicPostfix(String picPostfix) {
        this.picPostfix = picPostfix;
    }

    // 图片前缀
    private String picPrefix;
    // 图片后缀
    private String picPostfix;
    /**
     * The group id is a long, while brandId and modelId below are ints, so the three ids cannot be
     * assigned to one another without a cast.
     */
    private long id;
    private String name;
    private int brandId;
    private String brandNameDomain;
    private String rootBrandNameZh;
    private int modelId;
    private String modelNameZh;
    private String modelNameDomain;
    private String lastUpdateTimeStr;
    /**
     * The numeric update time is stored apart from lastUpdateTimeStr, and setting one never
     * changes the other, so callers must keep both in step.
     */
    private long lastUpdateTimeLong;
    /**
     * Declared as Object, so any value can be stored here; readers must check its runtime type
     * before casting.
     */
    private Object timeCreate;
    private String picSource;
    /**
     * Stays 0 until setPicCount is called; nothing here checks it against a real list of pictures.
     */
    private int picCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandNameDomain() {
        return brandNameDomain;
    }

    public void setBrandNameDomain(String brandNameDomain) {
        this.brandNameDomain = brandNameDomain;
    }

    public String getRootBrandNameZh() {
        return rootBrandNameZh;
    }

    public void setRootBrandNameZh(String rootBrandNameZh) {
        this.rootBrandNameZh = rootBrandNameZh;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelNameZh() {
        return modelNameZh;
    }

    public void setModelNameZh(String modelNameZh) {
        this.modelNameZh = modelNameZh;
    }

    public String getModelNameDomain() {
        return modelNameDomain;
    }

    public void setModelNameDomain(String modelNameDomain) {
        this.modelNameDomain = modelNameDomain;
    }

    public String getLastUpdateTimeStr() {
        return lastUpdateTimeStr;
    }

    public void setLastUpdateTimeStr(String lastUpdateTimeStr) {
        this.lastUpdateTimeStr = lastUpdateTimeStr;
    }

    public long getLastUpdateTimeLong() {
        return lastUpdateTimeLong;
    }

    public void setLastUpdateTimeLong(long lastUpdateTimeLong) {
        this.lastUpdateTimeLong = lastUpdateTimeLong;
    }

    public Object getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(Object timeCreate) {
        this.timeCreate = timeCreate;
    }

    public String getPicSource() {
        return picSource;
    }

    public void setPicSource(String picSource) {
        this.picSource = picSource;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }
}
