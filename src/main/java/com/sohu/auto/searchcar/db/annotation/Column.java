/*
 * Runtime-retained marker for fields, carrying one required string that names the field's stored
 * column.
 */
package com.sohu.auto.searchcar.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String value();
}
