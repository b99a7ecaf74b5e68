/*
 * Names the table for an entity class; createTable reads value() by reflection, which needs the
 * RUNTIME retention.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    public String value();
}
