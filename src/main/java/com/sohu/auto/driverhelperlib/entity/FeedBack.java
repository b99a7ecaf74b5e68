package com.sohu.auto.driverhelperlib.entity;

/**
 * Server reply to a feedback post; nothing of it is read.
 */
public class FeedBack extends BaseEntity {
}
