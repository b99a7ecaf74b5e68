package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

import org.parceler.Parcel;

/**
 * ViolationQueryResult<br/>
 * 违章查询结果
 */
@Parcel
public class ViolationQueryResult extends BaseEntity {

	/** 查询ID */
	@SerializedName("vio_query_id")
	public Integer vioQueryID;
	/** 违章数据源 */
	@SerializedName("vio_data_source")
	public String vioDataSource;
	/** 违章记录 */
	@SerializedName("vio_data")
	public List<Violation> violations;
	/** 数据获取时间 */
	@SerializedName("crawl_time")
	public Long crawlTime;
}
