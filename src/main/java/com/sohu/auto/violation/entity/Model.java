package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Car model entity. All ids are boxed Integer, so each may be null when the server leaves it out.
 */
public class Model extends BaseEntity {
    /**
     * EditCarPresenter compares this id, turned into a string, with the model id the user picked.
     */
    private Integer id;

    private Integer rootBrandId;

    private String rootBrandNameZh;

    private String brandNameZh;

    private String nameZh;

    private String modelPic;

    private String rootBrandPic;

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the rootBrandId
     */
    public Integer getRootBrandId() {
        return rootBrandId;
    }

    /**
     * @param rootBrandId
     *            the rootBrandId to set
     */
    public void setRootBrandId(Integer rootBrandId) {
        this.rootBrandId = rootBrandId;
    }

    /**
     * @return the rootBrandNameZh
     */
    public String getRootBrandNameZh() {
        return rootBrandNameZh;
    }

    /**
     * @param rootBrandNameZh
     *            the rootBrandNameZh to set
     */
    public void setRootBrandNameZh(String rootBrandNameZh) {
        this.rootBrandNameZh = rootBrandNameZh;
    }

    /**
     * @return the brandNameZh
     */
    public String getBrandNameZh() {
        return brandNameZh;
    }

    /**
     * @param brandNameZh
     *            the brandNameZh to set
     */
    public void setBrandNameZh(String brandNameZh) {
        this.brandNameZh = brandNameZh;
    }

    /**
     * @return the nameZh
     */
    public String getNameZh() {
        return nameZh;
    }

    /**
     * @param nameZh
     *            the nameZh to set
     */
    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    /**
     * @return the modelPic
     */
    public String getModelPic() {
        return modelPic;
    }

    /**
     * @param modelPic
     *            the modelPic to set
     */
    public void setModelPic(String modelPic) {
        this.modelPic = modelPic;
    }

    /**
     * @return the rootBrandPic
     */
    public String getRootBrandPic() {
        return rootBrandPic;
    }

    /**
     * @param rootBrandPic
     *            the rootBrandPic to set
     */
    public void setRootBrandPic(String rootBrandPic) {
        this.rootBrandPic = rootBrandPic;
    }
}
