/*
 * Extra query input described by a name, a title and placeholder text, read from JSON and
 * parcelable through Parceler.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class QueryExtraParams extends BaseEntity {

	public String name;
	
	public String title;
	
	/**
	 * Gson fills this field from the JSON key "placeholder".
	 */
	@SerializedName("placeholder")
	public String placeHolder;
	
}
