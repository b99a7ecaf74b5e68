/*
 * Generic wrapper whose single public result field holds a payload of type T.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class CarBrandResopnse<T> extends BaseEntity {
     public T result;

}
