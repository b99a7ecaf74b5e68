/*
 * Copies a Model into an Android Parcel and back as name, marked id, pic. writeToParcel first
 * writes -1 for a null model or 1 otherwise. The reading constructor checks that marker and then
 * reads the fields in the same order. A null id is written as -1 alone; a present id is written as
 * 1 and then its value.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Model$$Parcelable
        implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.Model>
{
	
	private com.sohu.auto.driverhelperlib.entity.Model model$$0;
	
	public static final Creator$$13 CREATOR = new Creator$$13();
	
	/**
	 * A leading -1 gives a null model without reading further; any other marker means the three
	 * fields follow.
	 */
	public Model$$Parcelable(android.os.Parcel parcel$$1)
	{
		com.sohu.auto.driverhelperlib.entity.Model model$$2;
		if (parcel$$1.readInt() == -1)
		{
			model$$2 = null;
		} else
		{
			model$$2 = readcom_sohu_auto_driverhelperlib_entity_Model(parcel$$1);
		}
		model$$0 = model$$2;
	}
	
	public Model$$Parcelable(com.sohu.auto.driverhelperlib.entity.Model model$$3)
	{
		model$$0 = model$$3;
	}
	
	public void writeToParcel(android.os.Parcel parcel$$4, int flags)
	{
		if (model$$0 == null)
		{
			parcel$$4.writeInt(-1);
		} else
		{
			parcel$$4.writeInt(1);
			writecom_sohu_auto_driverhelperlib_entity_Model(model$$0, parcel$$4, flags);
		}
	}
	
	/**
	 * The read order name, id, pic must match the writer below, or pic would be read from an int
	 * slot.
	 */
	private com.sohu.auto.driverhelperlib.entity.Model readcom_sohu_auto_driverhelperlib_entity_Model(android.os.Parcel parcel$$5)
	{
		java.lang.Integer integer;
		com.sohu.auto.driverhelperlib.entity.Model model$$4 = new com.sohu.auto.driverhelperlib.entity.Model();
		model$$4.name = parcel$$5.readString();
		if (parcel$$5.readInt() < 0)
		{
			integer = null;
		} else
		{
			integer = parcel$$5.readInt();
		}
		model$$4.id = integer;
		model$$4.pic = parcel$$5.readString();
		return model$$4;
	}
	
	/**
	 * Writes the id's marker and value between the two strings, matching the reader.
	 */
	private void writecom_sohu_auto_driverhelperlib_entity_Model(com.sohu.auto.driverhelperlib.entity.Model model$$5, android.os.Parcel
			parcel$$6, int flags)
	{
		parcel$$6.writeString(model$$5.name);
		if (model$$5.id == null)
		{
			parcel$$6.writeInt(-1);
		} else
		{
			parcel$$6.writeInt(1);
			parcel$$6.writeInt(model$$5.id.intValue());
		}
		parcel$$6.writeString(model$$5.pic);
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Returns the carried Model, which may be null.
	 */
	public com.sohu.auto.driverhelperlib.entity.Model getParcel()
	{
		return model$$0;
	}
	
	public static final class Creator$$13
			implements Parcelable.Creator<com.sohu.auto.driverhelperlib.entity.Model$$Parcelable>
	{
		
		public com.sohu.auto.driverhelperlib.entity.Model$$Parcelable createFromParcel(android.os.Parcel parcel$$0)
		{
			return new com.sohu.auto.driverhelperlib.entity.Model$$Parcelable(parcel$$0);
		}
		
		public com.sohu.auto.driverhelperlib.entity.Model$$Parcelable[] newArray(int size)
		{
			return new com.sohu.auto.driverhelperlib.entity.Model$$Parcelable[size];
		}
	}
}
