/*
 * Captcha returned for a query: its type, MIME prefix, base64 image content and input hint, made
 * parcelable through the Parceler @Parcel annotation.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class DelegationCaptcha extends BaseEntity {

	/**
	 * 验证码类型：picture-图片验证码；text-文字验证码
	 */
	public String type;
	
	/**
	 * data:image/jpeg
	 */
	public String mime;
	
	/**
	 * base64图片验证码内容
	 */
	public String content;		
	
	/**
	 * 验证码输入提示
	 */
	public String hint;
	
	/**
	 * The parcel reader calls this empty constructor and then sets each field, so it must stay
	 * public and take no arguments.
	 */
	public DelegationCaptcha () {
		
	}
	
	/**
	 * Stores all four values as given, with no checks, so any of them may be null.
	 */
	public DelegationCaptcha (String type, String mime, String content, String hint) {
		this.type = type;
		this.mime = mime;
		this.content = content;
		this.hint = hint;
	}
	
}
