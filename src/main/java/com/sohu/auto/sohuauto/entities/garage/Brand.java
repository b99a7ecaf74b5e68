/*
 * Plain data holder for a car brand: a display name and a numeric id, each read and written
 * through a getter and setter over a public field.
 */
package com.sohu.auto.sohuauto.entities.garage;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import org.parceler.Parcel;

/**
 * Brand.
 */
@Parcel
public class Brand extends BaseEntity {

    public String name;
    /**
     * Boxed Integer, so it stays null when no id was set rather than reading 0.
     */
    public Integer id;

    public Brand() {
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
