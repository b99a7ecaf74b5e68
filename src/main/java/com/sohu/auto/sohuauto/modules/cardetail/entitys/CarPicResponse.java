/*
 * Envelope for a picture request: an int return code, a message and the CarPicResult payload.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class CarPicResponse extends BaseEntity
{
    public int returnCode;
    public String message;
    public CarPicResult result;
}
