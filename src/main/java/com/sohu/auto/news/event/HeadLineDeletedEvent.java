/*
 * Event reporting whether a headline was deleted, along with that headline's id.
 */
package com.sohu.auto.news.event;

public class HeadLineDeletedEvent {
	
	public boolean isDeleted;
	public long headlineId;
	public HeadLineDeletedEvent(boolean isDeleted,long headlineId){
		this.isDeleted = isDeleted;
		this.headlineId = headlineId;
	}

}
