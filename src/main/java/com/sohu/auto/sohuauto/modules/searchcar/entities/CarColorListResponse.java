/*
 * Colors of a model split into inside and outside CarColor lists; both are null until assigned.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

public class CarColorListResponse extends BaseEntity {

	public List<CarColor> inside;
	public List<CarColor> outside;
}
