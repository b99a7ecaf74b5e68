package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Violation query conditions (an item returned by ViolationApi.getConditions).
 */
public class ProvinceCondition extends BaseEntity {
}
