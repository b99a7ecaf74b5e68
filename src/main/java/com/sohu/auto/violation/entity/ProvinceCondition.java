package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 违章查询条件（ViolationApi.getConditions 的返回项）。
 */
public class ProvinceCondition extends BaseEntity {
}
