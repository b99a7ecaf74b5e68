/*
 * Plain data holder for a captcha and its delegation settings, with public fields and no behaviour
 * of its own beyond what BaseEntity provides.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class Delegation extends BaseEntity {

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
	 * Unlike DelegationCaptcha, this class has no constructors of its own, so fields start as null
	 * and are set directly.
	 */
	public String hint;
	
	public String payload;
	
	public String host;
	
	public Integer port;
	
	public Integer timeout;
	
}
