/*
 * Marks a BasePlace subtype for Parceler; City$$Parcelable writes and reads its inherited fields.
 */
package com.sohu.auto.sohuauto.entities;

import org.parceler.Parcel;

@Parcel
public class City extends BasePlace {

}
