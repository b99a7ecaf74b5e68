/*
 * Response envelope shaped like ForumResponse, with result fixed to UserInfo.
 */
package com.sohu.auto.sohuauto.entities.forum;

public class QuanInfo {
	
	public Integer errorCode;
	public Integer status;
	public String errorMessage;
	public UserInfo result;

}
