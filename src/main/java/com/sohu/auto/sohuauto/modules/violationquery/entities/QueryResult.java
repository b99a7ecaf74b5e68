/*
 * Plain data holder for a query response: an id string, status, message, delegation and result,
 * with no behaviour of its own.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

/**
 * Entity class for query result.
 */
public class QueryResult extends BaseEntity {
    public String rid;
    public Integer status;
    public String msg;
    public Delegation delegation;
    public ViolationQueryResult result;
}
