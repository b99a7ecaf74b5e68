package com.sohu.auto.sohuauto.modules.searchcar.entities;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * Model picture (one item of the picture list API PicItems)
 */
@Parcel
public class CarPic implements Serializable {
    public long PicId;   //Picture id
    public String PicUrl; //Picture address
    public long Index;   //Index among all pictures (from 1)
}
