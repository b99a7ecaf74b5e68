package com.sohu.auto.sohuauto.entities.forum;

import org.parceler.Parcel;

/**
 * 论坛话题标签 (只经由 Parcels 传递).
 */
@Parcel
public class Tag {
}
