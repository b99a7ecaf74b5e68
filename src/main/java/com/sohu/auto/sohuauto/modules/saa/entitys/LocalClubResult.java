/*
 * Holds a list of clubs for a province, with the total count kept as a string.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class LocalClubResult extends BaseEntity {

    public String total;
    public String province;

    public List<Club> list;
}
