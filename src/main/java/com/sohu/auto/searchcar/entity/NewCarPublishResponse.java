/*
 * Response whose result holds the current month and that month's list of new car publications.
 */
package com.sohu.auto.searchcar.entity;

import java.util.List;

/**
 * Class for NewCarPublishResponse
 *
 */
public class NewCarPublishResponse extends BaseResponse {

	public static class InnerResult {
		public Integer currentMonth;
		public List<CarPublish> newCarMonthModelList;
	}

	public InnerResult result;
}
