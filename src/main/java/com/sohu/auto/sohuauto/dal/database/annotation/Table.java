/*
 * Runtime class annotation whose value DBEntityHelper.createTable reads as the table name when no
 * explicit name is passed.
 */
package com.sohu.auto.sohuauto.dal.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用来标记值为类实体类的注解
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Table {

    String value();

}
