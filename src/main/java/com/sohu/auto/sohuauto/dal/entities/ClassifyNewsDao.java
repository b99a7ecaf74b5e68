/*
 * Contract for adding, clearing all and listing ClassifyNewsInfo records.
 */
package com.sohu.auto.sohuauto.dal.entities;

import java.util.List;

public interface ClassifyNewsDao {

	void addNews(ClassifyNewsInfo classifyNewsInfo);
	
	void deleteAllNews();
	
	List<ClassifyNewsInfo> getClassifyNews();
	
}
