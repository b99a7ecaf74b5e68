/*
 * A named trim series and the ImageCarTrim entries that belong to it.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class ImageCarTrimList extends BaseEntity
{
    public String trimSeries;
    public List<ImageCarTrim> trimList;
}
