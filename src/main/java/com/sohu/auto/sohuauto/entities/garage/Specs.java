/*
 * Data holder for one trim, with an id, a year and a name, all nullable. Specs$$Parcelable moves
 * it through a Parcel as JSON.
 */
package com.sohu.auto.sohuauto.entities.garage;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import org.parceler.Parcel;

/**
 * Trim.
 */
@Parcel
public class Specs extends BaseEntity {

    public Integer id;
    /**
     * Boxed so that a missing year stays null instead of becoming 0.
     */
    public Integer year;
    public String name;

    public Specs() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
