/*
 * Response envelope with status, error fields and a UserInfo result.
 */
package com.sohu.auto.me.entity;

public class QuanInfo {

    public Integer status;
    public String errorMessage;
    public Integer errorCode;

    public UserInfo result;

}
