/*
 * Runtime field annotation naming the SQLite column that DBEntityHelper maps the field to; fields
 * without it are skipped.
 */
package com.sohu.auto.sohuauto.dal.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记数据库字段
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Column {

    String value();

}
