/*
 * Minimal topic reference holding id, bid and title as strings, made parcelable through
 * Topic$$Parcelable.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class Topic extends BaseEntity {
    public String topicId;
    public String bid;
    public String title;
}
