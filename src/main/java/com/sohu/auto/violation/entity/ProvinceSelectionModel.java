package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 省份选择列表中的一组：组名和组内的省份。
 */
public class ProvinceSelectionModel extends BaseEntity {
    public String groupName;
    public List<ProvinceModel> provinces;
}
