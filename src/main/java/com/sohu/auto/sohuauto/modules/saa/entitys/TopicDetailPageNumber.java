/*
 * Holds a single int under the field name RESULT.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class TopicDetailPageNumber extends BaseEntity {

    public int RESULT;
}
