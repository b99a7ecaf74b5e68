/*
 * Holds one news column: its local row key dbID plus id, name, sub-name, icon and description.
 * NewsColumnDao stores it in NEWS_COLUMN, and NewsColumn$$Parcelable carries it as Gson JSON, with
 * subName filled from the JSON key sub_name.
 */
package com.sohu.auto.sohuauto.entities.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;
import org.parceler.Parcel;

/**
 * News column.
 */
@Parcel
public class NewsColumn extends BaseEntity {

    /**
     * Local row key, null until the entity is inserted; NewsColumnDao then sets it from the new
     * row id.
     */
    Long dbID;
    Integer id;
    String name;
    @SerializedName("sub_name")
    String subName;
    String icon;
    String description;

    public NewsColumn() {
    }

    /**
     * Arguments follow the NEWS_COLUMN column order; pass dbID null for a column not yet stored.
     */
    public NewsColumn(Long dbID, Integer id, String name, String subName, String icon, String description) {
        this.dbID = dbID;
        this.id = id;
        this.name = name;
        this.subName = subName;
        this.icon = icon;
        this.description = description;
    }

    public Long getDbID() {
        return dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
