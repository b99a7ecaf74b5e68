/*
 * Gives entities a toString that lists every field through reflection.
 */
package com.sohu.auto.sohuauto.base;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 基础实体
 * 
 * @ClassName: BaseEntity
 * 
 */
public class BaseEntity {

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}

}
