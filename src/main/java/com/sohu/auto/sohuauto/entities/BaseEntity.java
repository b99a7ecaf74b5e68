/*
 * Gives every subclass a toString that builds a fresh Gson and renders its public fields.
 */
package com.sohu.auto.sohuauto.entities;

import com.google.gson.Gson;

/**
 * entity类的基类，toString输出JSON
 * 
 */
public class BaseEntity {
	public String toString() {
		return new Gson().toJson(this);
	}
}
