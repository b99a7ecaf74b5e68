/*
 * Holds a response's code and message as public strings.
 */
package com.sohu.auto.searchcar.entity;

public class BaseResponse {
    public String code;
    public String msg;
}
