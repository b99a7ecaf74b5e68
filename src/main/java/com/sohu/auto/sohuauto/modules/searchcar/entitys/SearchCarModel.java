/*
 * Holds three package-private strings for a model id, a model name and a root brand.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class SearchCarModel extends BaseEntity {
    String modelId ;
    String modelName;
    String rootBrand;
}
