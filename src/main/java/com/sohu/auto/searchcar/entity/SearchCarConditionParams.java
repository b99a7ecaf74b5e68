/*
 * Flat set of search conditions filled by ConditionParamsTool.orgParamByItem: most string fields
 * hold comma-joined values, guidePrice holds one value, sorted an int and isDiy a flag.
 */
package com.sohu.auto.searchcar.entity;

import java.io.Serializable;

/**
 * 搜车条件封装类
 *
 */
public class SearchCarConditionParams implements Serializable {

	public String guidePrice;
	public String bodyType;
	public String carSize;
	public String driveType;
	public String configurationType;
	public String energyType;
	public String engineSize;
	public String engineType;
	public String nationType;
	public String transmissionType;
	public String rootBrandId;
	public String producingAreaType;
	/**
	 * 默认为-1
	 */
	public int sorted = -1;
	/**
	 * Starts false and becomes true only when an isDiy item parses as true.
	 */
	public boolean isDiy;

}
