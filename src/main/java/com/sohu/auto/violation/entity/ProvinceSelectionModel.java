package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * One group of the province picker list: the group name and its provinces.
 */
public class ProvinceSelectionModel extends BaseEntity {
    public String groupName;
    public List<ProvinceModel> provinces;
}
