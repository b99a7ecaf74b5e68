/*
 * Adds a boxed Integer result to the inherited code and message.
 */
package com.sohu.auto.searchcar.entity;

public class CarCountResponse extends BaseResponse {
    public Integer result;

}
