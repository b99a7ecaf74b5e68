/*
 * Groups a list of Brand records under one cap string.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

public class CarBrand extends BaseEntity {
    public String cap;
    public List<Brand> list;
}
