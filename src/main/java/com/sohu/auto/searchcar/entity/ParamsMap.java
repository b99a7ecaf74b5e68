/*
 * Wraps the category to item-name to item map in a Serializable object so it can travel as one
 * value; the map stays null until setMap is called.
 */
package com.sohu.auto.searchcar.entity;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * 把map的数据结构封装到一个类中，序列话到Intent 中
 *
 */
public class ParamsMap implements Serializable {
	public ParamsMap() {

	}

	/**
	 * 用于集合按照车辆条件来搜索
	 */
	private TreeMap<String, TreeMap<String, CarConditionItem>> map;

	public int type;// "1"为主页里的类型

	public TreeMap<String, TreeMap<String, CarConditionItem>> getMap() {
		return map;
	}

	/**
	 * Stores the given reference itself, so later changes to the caller's map show through here.
	 */
	public void setMap(TreeMap<String, TreeMap<String, CarConditionItem>> map) {
		this.map = map;
	}

}
