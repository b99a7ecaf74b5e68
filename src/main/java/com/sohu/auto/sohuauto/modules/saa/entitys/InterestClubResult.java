/*
 * Holds a list of clubs together with a total count kept as text.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class InterestClubResult extends BaseEntity {

    public String total;

    public List<Club> list;
}
