/*
 * Brand record with an int id, name, logo URL and capitalPy string.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

public class Brand extends BaseEntity {
    public int id;
    public String name;
    public String logoUrl;
    public String capitalPy;
}
