/*
 * Gives every subclass a toString that lists its fields, found by reflection.
 */
package com.auto.sohu.obdlib.base;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class BaseEntity
{
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(BaseEntity.this);
    }
}
