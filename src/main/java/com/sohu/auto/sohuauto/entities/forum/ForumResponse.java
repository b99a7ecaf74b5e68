/*
 * Generic response envelope with error code, status and message, plus a payload of type T.
 */
package com.sohu.auto.sohuauto.entities.forum;

public class ForumResponse<T> {
	
	public Integer errorCode;
	public Integer status;
	public String errorMessage;
	public T result;

}
