/*
 * Holds one letter heading and the brands listed under it. BrandGroup$$Parcelable in this package
 * carries it through a Parcel as JSON, which includes the nested Brand list.
 */
package com.sohu.auto.sohuauto.entities.garage;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import java.util.List;
import org.parceler.Parcel;

/**
 * Brands grouped by first letter.
 */
@Parcel
public class BrandGroup extends BaseEntity {

    /**
     * Null until set, because nothing here creates an empty list.
     */
    public List<Brand> brands;
    public String firstLetter;

    public BrandGroup() {
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }


}
