/*
 * Three public image strings, marked @Parcel for Parceler wrapping.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget.gallery;

import org.parceler.Parcel;

@Parcel
public class Image {
    public String small;

    public String thumbnail;

    public String large;
}
