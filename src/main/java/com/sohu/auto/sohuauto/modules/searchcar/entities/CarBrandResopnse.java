/*
 * Generic wrapper whose result field carries a payload of type T.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class CarBrandResopnse<T> extends BaseEntity {

	public T result;

}
