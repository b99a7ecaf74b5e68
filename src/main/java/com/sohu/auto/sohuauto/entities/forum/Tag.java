package com.sohu.auto.sohuauto.entities.forum;

import org.parceler.Parcel;

/**
 * Forum topic tag (only passed through Parcels).
 */
@Parcel
public class Tag {
}
