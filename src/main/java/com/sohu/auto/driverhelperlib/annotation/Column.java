/*
 * Marks a field with a column name, kept at runtime so reflection can read that name from the
 * field.
 */
package com.sohu.auto.driverhelperlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String value();
}
