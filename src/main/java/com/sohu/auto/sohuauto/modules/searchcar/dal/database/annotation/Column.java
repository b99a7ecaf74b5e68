/*
 * Marks a field as a stored column; value() is the column name, and RUNTIME retention lets
 * reflection read it.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    public String value();
}
