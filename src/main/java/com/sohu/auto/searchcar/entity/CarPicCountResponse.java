/*
 * Per-category picture counts as ints, plus a boxed total count that stays null if unset.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.io.Serializable;

public class CarPicCountResponse extends BaseEntity implements Serializable {
    public int outside;
    public int inside;
    public int others;
    public int chassis;
    public Integer count;
}
