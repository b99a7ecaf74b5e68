package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Class for EvalPublisher
 *
 */
public class EvalPublisher extends BaseEntity {

	/**
	 * 用户编号
	 */
	public String userId;

	/**
	 * 昵称
	 */
	public String nickName;

	/**
	 * 搜狐通行证
	 */
	public String passport;

}
