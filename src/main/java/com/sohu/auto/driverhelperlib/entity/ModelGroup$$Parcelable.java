/*
 * Copies a ModelGroup and its list of Model entries into an Android Parcel and back. writeToParcel
 * writes a presence marker, then the models list, name and id. The reading constructor mirrors
 * that through the read helpers in the same order. The list is written as -1 when null, or as its
 * size followed by one marked Model entry per element. Each Model carries name, a marked id and
 * pic. A boxed id is written as -1 when null, or as 1 followed by the value. Changing field order
 * on one side requires the same change on the other.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ModelGroup$$Parcelable
        implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.ModelGroup>
{
	
	private com.sohu.auto.driverhelperlib.entity.ModelGroup modelGroup$$0;
	
	/**
	 * The platform finds this static field by name to rebuild wrappers from a Parcel.
	 */
	public static final Creator$$14 CREATOR = new Creator$$14();
	
	/**
	 * Reads the leading marker: -1 gives a null group; any other value leads on to the group
	 * fields.
	 */
	public ModelGroup$$Parcelable(android.os.Parcel parcel$$1)
	{
		com.sohu.auto.driverhelperlib.entity.ModelGroup modelGroup$$2;
		if (parcel$$1.readInt() == -1)
		{
			modelGroup$$2 = null;
		} else
		{
			modelGroup$$2 = readcom_sohu_auto_driverhelperlib_entity_ModelGroup(parcel$$1);
		}
		modelGroup$$0 = modelGroup$$2;
	}
	
	/**
	 * Stores the reference as given, with no copy.
	 */
	public ModelGroup$$Parcelable(com.sohu.auto.driverhelperlib.entity.ModelGroup modelGroup$$3)
	{
		modelGroup$$0 = modelGroup$$3;
	}
	
	public void writeToParcel(android.os.Parcel parcel$$4, int flags)
	{
		if (modelGroup$$0 == null)
		{
			parcel$$4.writeInt(-1);
		} else
		{
			parcel$$4.writeInt(1);
			writecom_sohu_auto_driverhelperlib_entity_ModelGroup(modelGroup$$0, parcel$$4, flags);
		}
	}
	
	/**
	 * Reads the list count first: below zero gives a null list, 0 an empty list. For example 3, 1,
	 * <model>, -1, 1, <model> gives three entries with a null in the middle. After the list come
	 * the name and then the marked id.
	 */
	private com.sohu.auto.driverhelperlib.entity.ModelGroup readcom_sohu_auto_driverhelperlib_entity_ModelGroup(android.os.Parcel parcel$$5)
	{
		java.lang.Integer integer;
		com.sohu.auto.driverhelperlib.entity.ModelGroup modelGroup$$4 = new com.sohu.auto.driverhelperlib.entity.ModelGroup();
		java.util.List<com.sohu.auto.driverhelperlib.entity.Model> list$$0;
		int int$$0 = parcel$$5.readInt();
		if (int$$0 < 0)
		{
			list$$0 = null;
		} else
		{
			list$$0 = new java.util.ArrayList<com.sohu.auto.driverhelperlib.entity.Model>();
			for (int int$$1 = 0; int$$1 < int$$0; int$$1++)
			{
				com.sohu.auto.driverhelperlib.entity.Model model$$0;
				if (parcel$$5.readInt() == -1)
				{
					model$$0 = null;
				} else
				{
					model$$0 = readcom_sohu_auto_driverhelperlib_entity_Model(parcel$$5);
				}
				list$$0.add(model$$0);
			}
		}
		modelGroup$$4.models = list$$0;
		modelGroup$$4.name = parcel$$5.readString();
		// Only a non-negative marker is followed by the id value; -1 means null and nothing more
		// is read for it.
		if (parcel$$5.readInt() < 0)
		{
			integer = null;
		} else
		{
			integer = parcel$$5.readInt();
		}
		modelGroup$$4.id = integer;
		return modelGroup$$4;
	}
	
	/**
	 * Same layout as the Model wrapper uses (name, marked id, pic), so a Model reads identically
	 * whether parcelled alone or inside a group.
	 */
	private com.sohu.auto.driverhelperlib.entity.Model readcom_sohu_auto_driverhelperlib_entity_Model(android.os.Parcel parcel$$6)
	{
		java.lang.Integer integer$$0;
		com.sohu.auto.driverhelperlib.entity.Model model$$6 = new com.sohu.auto.driverhelperlib.entity.Model();
		model$$6.name = parcel$$6.readString();
		if (parcel$$6.readInt() < 0)
		{
			integer$$0 = null;
		} else
		{
			integer$$0 = parcel$$6.readInt();
		}
		model$$6.id = integer$$0;
		model$$6.pic = parcel$$6.readString();
		return model$$6;
	}
	
	/**
	 * Writes models, name and id in the order the group reader consumes them; the size goes first
	 * so the reader knows how many entries to read.
	 */
	private void writecom_sohu_auto_driverhelperlib_entity_ModelGroup(com.sohu.auto.driverhelperlib.entity.ModelGroup modelGroup$$1, android.os.Parcel
			parcel$$7, int flags)
	{
		if (modelGroup$$1.models == null)
		{
			parcel$$7.writeInt(-1);
		} else
		{
			// Each element is then written with its own marker, so null models keep their
			// positions.
			parcel$$7.writeInt(modelGroup$$1.models.size());
			for (com.sohu.auto.driverhelperlib.entity.Model model$$2 : modelGroup$$1.models)
			{
				if (model$$2 == null)
				{
					parcel$$7.writeInt(-1);
				} else
				{
					parcel$$7.writeInt(1);
					writecom_sohu_auto_driverhelperlib_entity_Model(model$$2, parcel$$7, flags);
				}
			}
		}
		parcel$$7.writeString(modelGroup$$1.name);
		if (modelGroup$$1.id == null)
		{
			parcel$$7.writeInt(-1);
		} else
		{
			parcel$$7.writeInt(1);
			parcel$$7.writeInt(modelGroup$$1.id.intValue());
		}
	}
	
	/**
	 * Writes name, marked id and pic, matching readcom_sohu_auto_driverhelperlib_entity_Model.
	 */
	private void writecom_sohu_auto_driverhelperlib_entity_Model(com.sohu.auto.driverhelperlib.entity.Model model$$3, android.os.Parcel
			parcel$$8, int flags)
	{
		parcel$$8.writeString(model$$3.name);
		if (model$$3.id == null)
		{
			parcel$$8.writeInt(-1);
		} else
		{
			parcel$$8.writeInt(1);
			parcel$$8.writeInt(model$$3.id.intValue());
		}
		parcel$$8.writeString(model$$3.pic);
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Returns the carried group, null if a null group was written or passed in.
	 */
	public com.sohu.auto.driverhelperlib.entity.ModelGroup getParcel()
	{
		return modelGroup$$0;
	}
	
	public static final class Creator$$14
			implements Parcelable.Creator<com.sohu.auto.driverhelperlib.entity.ModelGroup$$Parcelable>
	{
		
		public com.sohu.auto.driverhelperlib.entity.ModelGroup$$Parcelable createFromParcel(android.os.Parcel parcel$$0)
		{
			return new com.sohu.auto.driverhelperlib.entity.ModelGroup$$Parcelable(parcel$$0);
		}
		
		/**
		 * Returns an array of nulls of the requested size for the platform to fill.
		 */
		public com.sohu.auto.driverhelperlib.entity.ModelGroup$$Parcelable[] newArray(int size)
		{
			return new com.sohu.auto.driverhelperlib.entity.ModelGroup$$Parcelable[size];
		}
	}
}
