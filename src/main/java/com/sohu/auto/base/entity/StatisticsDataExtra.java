/*
 * Holds optional statistics attributes, one public field each, which
 * StatisticsDataExtra$$Parcelable writes to and reads from a Parcel in a fixed order.
 */
package com.sohu.auto.base.entity;

/**
 * Every field is a boxed number, a String or an array, so null can mean unset; the parcel wrapper
 * marks such nulls with -1 and restores them as null.
 */
public class StatisticsDataExtra extends BaseEntity {
	public Integer select_tab;
	public Integer item_type;
	public String[] total_list;
	public Integer source;
	public Long video;
	public Integer percent;
	public Integer scene_type;
	public Long click_item_id;
	public Integer launch_type;
	public Integer[] exposure_items;
	public Long duration;
	public String click_word;
	public Long last_item_id;
	public String tab_name;
	public Integer rank;
	public Integer share_content_type;
	public Integer click_type;
	public Long position_item_id;
	public Integer exit_type;
	public Long item_id;
	public String[] words;
	public Long current_item_id;
	public Integer count;
	public String category_type;
	public Integer index;
	public Long[] relate_items;
	public Long init_item_id;
	public Integer version;
	public Integer select_category;
	public Integer layout;
	public String input;
	public Integer share_type;
	public String extra_data;
	public Long exposure_item_id;
	public String[] special_list;
	public String[] trending_words;
	public Integer page;
	public Long author_id;
	public Integer[] show_category;
	public Long position_id;
}
