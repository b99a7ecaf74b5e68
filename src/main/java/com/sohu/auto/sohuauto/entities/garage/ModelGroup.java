/*
 * Groups a list of Model series under a named group with its own id. ModelGroup$$Parcelable sends
 * the whole group, nested models included, as one JSON string.
 */
package com.sohu.auto.sohuauto.entities.garage;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import java.util.List;
import org.parceler.Parcel;

/**
 * Car series grouped by sub-brand.
 */
@Parcel
public class ModelGroup extends BaseEntity {

    /**
     * Null until set. The getter returns this same list object, so a caller that changes the
     * returned list changes this group.
     */
    public List<Model> models;
    public String name;
    public Integer id;

    public ModelGroup() {
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


}
