/*
 * Wraps a CarPicResult together with an int return code and a message.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class CarPicResponse extends BaseEntity {

    public int returnCode;
    public String message;
    public CarPicResult result;
}
