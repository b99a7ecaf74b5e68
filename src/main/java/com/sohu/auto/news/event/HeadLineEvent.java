/*
 * Event carrying changes in comment and agree counts; note that the constructor takes the agree
 * change first.
 */
package com.sohu.auto.news.event;

public class HeadLineEvent {

	public int diffCommentCount;
	public int diffAgreeCount;
	public HeadLineEvent(int diffAgreeCount,int diffCommentCount){
		this.diffCommentCount = diffCommentCount;
		this.diffAgreeCount = diffAgreeCount;
	}
}
