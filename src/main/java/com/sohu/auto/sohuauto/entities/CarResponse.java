/*
 * Holds reply fields for Gson: JSON key car_id fills carID, and lpn, status, msg and cars match
 * their field names; it does not extend BaseEntity, so toString is the default.
 */
package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarResponse {
	@SerializedName("car_id")
	public Integer carID;
	public String lpn;
	public int status;
	public String msg;
	public List<Car> cars;
}
