/*
 * Forum community record that Parceler makes parcelable through Community$$Parcelable, which reads
 * and writes these public fields directly. parentCommunity nests another Community, so records can
 * form a chain.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class Community extends BaseEntity {

	public Integer status;

	public String url;

	public Float maxPriceGuide;

	public String brandName;

	public Community parentCommunity;

	public String nation;

	public String modelId;

	public Integer topicNum;

	public String modelType;

	/**
	 * New objects start with follow false and followNumber 0L, but unparcelling can still set both
	 * to null.
	 */
	public Boolean follow = false;

	public Long followNumber = 0L;

	public Long createAt;

	public String imgUrl;

	public Float minPriceGuide;

	public String modelName;

	public Integer communityType;

	public String indexLetter;

	public String logo;

	public String communityName;

	public Integer id;

	public Integer communityNum;
}
