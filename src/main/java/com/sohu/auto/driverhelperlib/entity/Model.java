/*
 * Plain record of a name, an optional numeric id and a pic string.
 */
package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Model extends BaseEntity {

    public String name;

    public Integer id;

    public String pic;

}
