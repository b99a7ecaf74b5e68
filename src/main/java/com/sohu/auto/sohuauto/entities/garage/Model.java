/*
 * Data holder for one car series, with a name, a numeric id and a picture string.
 * Model$$Parcelable in this package passes it through a Parcel as its JSON text.
 */
package com.sohu.auto.sohuauto.entities.garage;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import org.parceler.Parcel;

/**
 * Car series.
 */
@Parcel
public class Model extends BaseEntity {

    public String name;
    public Integer id;
    /**
     * Kept as a plain string, and nothing here checks its form.
     */
    public String pic;

    public Model() {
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }


}
