/*
 * Copies a MaintenanceDealerWrap into an Android Parcel and back, including its list of dealers
 * and, inside each dealer, its maintenances and sub-brands. writeToParcel writes a presence marker
 * and then works down through the write helpers. The Parcel constructor reads that marker and
 * works down through the matching read helpers in the same field order, so any change to one side
 * must be made on the other too. A null boxed number or nested object is written as -1; otherwise
 * 1 is written, followed by the value. A list is written as -1 when null, or as its size followed
 * by one marked entry per element.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MaintenanceDealerWrap$$Parcelable
        implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap>
{
	
	/**
	 * The object being carried; null is allowed and is written as a single leading -1.
	 */
	private com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap maintenanceDealerWrap$$0;
	
	/**
	 * Android looks up this static field by name when it rebuilds the wrapper from a Parcel, so
	 * its name and static modifier must stay.
	 */
	public static final Creator$$12 CREATOR = new Creator$$12();
	
	/**
	 * Consumes the leading marker: -1 means a null wrap was written and nothing more follows; any
	 * other value means the wrap's fields come next.
	 */
	public MaintenanceDealerWrap$$Parcelable(android.os.Parcel parcel$$1)
	{
		com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap maintenanceDealerWrap$$2;
		if (parcel$$1.readInt() == -1)
		{
			maintenanceDealerWrap$$2 = null;
		} else
		{
			maintenanceDealerWrap$$2 = readcom_sohu_auto_driverhelperlib_entity_MaintenanceDealerWrap(parcel$$1);
		}
		maintenanceDealerWrap$$0 = maintenanceDealerWrap$$2;
	}
	
	/**
	 * Keeps the given reference without copying it, so later changes to the object are what gets
	 * written.
	 */
	public MaintenanceDealerWrap$$Parcelable(com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap maintenanceDealerWrap$$3)
	{
		maintenanceDealerWrap$$0 = maintenanceDealerWrap$$3;
	}
	
	/**
	 * Writes 1 before the fields (not the list size) so the reading constructor can tell a present
	 * object from the -1 of a null one.
	 */
	public void writeToParcel(android.os.Parcel parcel$$4, int flags)
	{
		if (maintenanceDealerWrap$$0 == null)
		{
			parcel$$4.writeInt(-1);
		} else
		{
			parcel$$4.writeInt(1);
			writecom_sohu_auto_driverhelperlib_entity_MaintenanceDealerWrap(maintenanceDealerWrap$$0, parcel$$4, flags);
		}
	}
	
	/**
	 * Reads the result list first and step second, the same order the writer uses. A count below
	 * zero gives a null list, 0 gives an empty list, and n reads n marked entries. For example, 2,
	 * 1, <dealer fields>, -1 yields a two-element list whose second element is null.
	 */
	private com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap readcom_sohu_auto_driverhelperlib_entity_MaintenanceDealerWrap(android.os.Parcel
			parcel$$5)
	{
		java.lang.Integer int$$0;
		com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap maintenanceDealerWrap$$5 = new com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap();
		int int$$1 = parcel$$5.readInt();
		java.util.List<com.sohu.auto.driverhelperlib.entity.MaintenanceDealer> list$$0;
		if (int$$1 < 0)
		{
			list$$0 = null;
		} else
		{
			list$$0 = new java.util.ArrayList<com.sohu.auto.driverhelperlib.entity.MaintenanceDealer>();
			for (int int$$2 = 0; int$$2 < int$$1; int$$2++)
			{
				com.sohu.auto.driverhelperlib.entity.MaintenanceDealer maintenanceDealer$$0;
				if (parcel$$5.readInt() == -1)
				{
					maintenanceDealer$$0 = null;
				} else
				{
					maintenanceDealer$$0 = readcom_sohu_auto_driverhelperlib_entity_MaintenanceDealer(parcel$$5);
				}
				list$$0.add(maintenanceDealer$$0);
			}
		}
		maintenanceDealerWrap$$5.result = list$$0;
		// The marker is read by the condition itself and the value only when the marker is not
		// negative. So 1, 7 gives step 7, while a lone -1 gives null and reads nothing more.
		if (parcel$$5.readInt() < 0)
		{
			int$$0 = null;
		} else
		{
			int$$0 = parcel$$5.readInt();
		}
		maintenanceDealerWrap$$5.step = int$$0;
		return maintenanceDealerWrap$$5;
	}
	
	/**
	 * Reads, in order: marsLat, address, distance, servicePhone, subBrandsDesc, descType,
	 * marsLong, type, maintenances, subBrands, focusPic, distanceDesc, name and id. The order must
	 * match writecom_sohu_auto_driverhelperlib_entity_MaintenanceDealer exactly, or every later
	 * field is read from the wrong position.
	 */
	private com.sohu.auto.driverhelperlib.entity.MaintenanceDealer readcom_sohu_auto_driverhelperlib_entity_MaintenanceDealer(android.os.Parcel
			parcel$$6)
	{
		com.sohu.auto.driverhelperlib.entity.MaintenanceDealerType maintenanceDealerType$$0;
		java.lang.Integer int$$3;
		com.sohu.auto.driverhelperlib.entity.MaintenanceDealer maintenanceDealer$$6 = new com.sohu.auto.driverhelperlib.entity.MaintenanceDealer();
		int int$$4 = parcel$$6.readInt();
		java.lang.Double double$$1;
		if (int$$4 < 0)
		{
			double$$1 = null;
		} else
		{
			double$$1 = parcel$$6.readDouble();
		}
		maintenanceDealer$$6.marsLat = double$$1;
		maintenanceDealer$$6.address = parcel$$6.readString();
		java.lang.Double double$$2;
		int int$$5 = parcel$$6.readInt();
		if (int$$5 < 0)
		{
			double$$2 = null;
		} else
		{
			double$$2 = parcel$$6.readDouble();
		}
		maintenanceDealer$$6.distance = double$$2;
		maintenanceDealer$$6.servicePhone = parcel$$6.readString();
		maintenanceDealer$$6.subBrandsDesc = parcel$$6.readString();
		maintenanceDealer$$6.descType = parcel$$6.readString();
		java.lang.Double double$$3;
		int int$$6 = parcel$$6.readInt();
		if (int$$6 < 0)
		{
			double$$3 = null;
		} else
		{
			double$$3 = parcel$$6.readDouble();
		}
		maintenanceDealer$$6.marsLong = double$$3;
		// The enum travels as its constant name, and a null string stands for a null type.
		// Enum.valueOf throws IllegalArgumentException if the name matches no
		// MaintenanceDealerType constant, for instance after a constant is renamed between writing
		// and reading.
		java.lang.String string$$0 = parcel$$6.readString();
		if (string$$0 == null)
		{
			maintenanceDealerType$$0 = null;
		} else
		{
			maintenanceDealerType$$0 = java.lang.Enum.valueOf(com.sohu.auto.driverhelperlib.entity.MaintenanceDealerType.class, string$$0);
		}
		maintenanceDealer$$6.type = maintenanceDealerType$$0;
		java.util.List<com.sohu.auto.driverhelperlib.entity.Maintenance> list$$1;
		int int$$7 = parcel$$6.readInt();
		if (int$$7 < 0)
		{
			list$$1 = null;
		} else
		{
			list$$1 = new java.util.ArrayList<com.sohu.auto.driverhelperlib.entity.Maintenance>();
			for (int int$$8 = 0; int$$8 < int$$7; int$$8++)
			{
				com.sohu.auto.driverhelperlib.entity.Maintenance maintenance$$0;
				if (parcel$$6.readInt() == -1)
				{
					maintenance$$0 = null;
				} else
				{
					maintenance$$0 = readcom_sohu_auto_driverhelperlib_entity_Maintenance(parcel$$6);
				}
				list$$1.add(maintenance$$0);
			}
		}
		maintenanceDealer$$6.maintenances = list$$1;
		java.util.List<com.sohu.auto.driverhelperlib.entity.Brand> list$$2;
		int int$$9 = parcel$$6.readInt();
		if (int$$9 < 0)
		{
			list$$2 = null;
		} else
		{
			list$$2 = new java.util.ArrayList<com.sohu.auto.driverhelperlib.entity.Brand>();
			for (int int$$10 = 0; int$$10 < int$$9; int$$10++)
			{
				com.sohu.auto.driverhelperlib.entity.Brand brand$$0;
				if (parcel$$6.readInt() == -1)
				{
					brand$$0 = null;
				} else
				{
					brand$$0 = readcom_sohu_auto_driverhelperlib_entity_Brand(parcel$$6);
				}
				list$$2.add(brand$$0);
			}
		}
		maintenanceDealer$$6.subBrands = list$$2;
		maintenanceDealer$$6.focusPic = parcel$$6.readString();
		maintenanceDealer$$6.distanceDesc = parcel$$6.readString();
		maintenanceDealer$$6.name = parcel$$6.readString();
		if (parcel$$6.readInt() < 0)
		{
			int$$3 = null;
		} else
		{
			int$$3 = parcel$$6.readInt();
		}
		maintenanceDealer$$6.id = int$$3;
		return maintenanceDealer$$6;
	}
	
	/**
	 * Reads a Brand as a string name followed by an optional id, each id preceded by its own
	 * marker.
	 */
	private com.sohu.auto.driverhelperlib.entity.Brand readcom_sohu_auto_driverhelperlib_entity_Brand(android.os.Parcel parcel$$7)
	{
		java.lang.Integer integer;
		com.sohu.auto.driverhelperlib.entity.Brand brand$$1 = new com.sohu.auto.driverhelperlib.entity.Brand();
		brand$$1.name = parcel$$7.readString();
		if (parcel$$7.readInt() < 0)
		{
			integer = null;
		} else
		{
			integer = parcel$$7.readInt();
		}
		brand$$1.id = integer;
		return brand$$1;
	}
	
	/**
	 * Reads dealerName, originalPrice, discountedPrice, name, dealerType and id in that order.
	 * Every boxed number is preceded by its own -1 or 1 marker.
	 */
	private com.sohu.auto.driverhelperlib.entity.Maintenance readcom_sohu_auto_driverhelperlib_entity_Maintenance(android.os.Parcel parcel$$8)
	{
		java.lang.Double double$$4;
		java.lang.Double double$$5;
		java.lang.Integer integer$$1;
		java.lang.Integer integer$$2;
		com.sohu.auto.driverhelperlib.entity.Maintenance maintenance$$2 = new com.sohu.auto.driverhelperlib.entity.Maintenance();
		maintenance$$2.dealerName = parcel$$8.readString();
		int int$$11 = parcel$$8.readInt();
		if (int$$11 < 0)
		{
			double$$4 = null;
		} else
		{
			double$$4 = parcel$$8.readDouble();
		}
		maintenance$$2.originalPrice = double$$4;
		int int$$12 = parcel$$8.readInt();
		if (int$$12 < 0)
		{
			double$$5 = null;
		} else
		{
			double$$5 = parcel$$8.readDouble();
		}
		maintenance$$2.discountedPrice = double$$5;
		maintenance$$2.name = parcel$$8.readString();
		if (parcel$$8.readInt() < 0)
		{
			integer$$1 = null;
		} else
		{
			integer$$1 = parcel$$8.readInt();
		}
		maintenance$$2.dealerType = integer$$1;
		if (parcel$$8.readInt() < 0)
		{
			integer$$2 = null;
		} else
		{
			integer$$2 = parcel$$8.readInt();
		}
		maintenance$$2.id = integer$$2;
		return maintenance$$2;
	}
	
	/**
	 * Writes result before step, the order the reader expects. The list size goes first so the
	 * reader knows how many marked entries to read.
	 */
	private void writecom_sohu_auto_driverhelperlib_entity_MaintenanceDealerWrap(com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap
			maintenanceDealerWrap$$6, android.os.Parcel parcel$$9, int flags)
	{
		if (maintenanceDealerWrap$$6.result == null)
		{
			parcel$$9.writeInt(-1);
		} else
		{
			// Each element gets its own marker after the size, so null elements come back as nulls
			// in the same positions.
			parcel$$9.writeInt(maintenanceDealerWrap$$6.result.size());
			for (com.sohu.auto.driverhelperlib.entity.MaintenanceDealer maintenanceDealer$$7 : maintenanceDealerWrap$$6.result)
			{
				if (maintenanceDealer$$7 == null)
				{
					parcel$$9.writeInt(-1);
				} else
				{
					parcel$$9.writeInt(1);
					writecom_sohu_auto_driverhelperlib_entity_MaintenanceDealer(maintenanceDealer$$7, parcel$$9, flags);
				}
			}
		}
		if (maintenanceDealerWrap$$6.step == null)
		{
			parcel$$9.writeInt(-1);
		} else
		{
			parcel$$9.writeInt(1);
			parcel$$9.writeInt(maintenanceDealerWrap$$6.step.intValue());
		}
	}
	
	private void writecom_sohu_auto_driverhelperlib_entity_MaintenanceDealer(com.sohu.auto.driverhelperlib.entity.MaintenanceDealer
			maintenanceDealer$$8, android.os.Parcel parcel$$10, int flags)
	{
		if (maintenanceDealer$$8.marsLat == null)
		{
			parcel$$10.writeInt(-1);
		} else
		{
			parcel$$10.writeInt(1);
			parcel$$10.writeDouble(maintenanceDealer$$8.marsLat.doubleValue());
		}
		parcel$$10.writeString(maintenanceDealer$$8.address);
		if (maintenanceDealer$$8.distance == null)
		{
			parcel$$10.writeInt(-1);
		} else
		{
			parcel$$10.writeInt(1);
			parcel$$10.writeDouble(maintenanceDealer$$8.distance.doubleValue());
		}
		parcel$$10.writeString(maintenanceDealer$$8.servicePhone);
		parcel$$10.writeString(maintenanceDealer$$8.subBrandsDesc);
		parcel$$10.writeString(maintenanceDealer$$8.descType);
		if (maintenanceDealer$$8.marsLong == null)
		{
			parcel$$10.writeInt(-1);
		} else
		{
			parcel$$10.writeInt(1);
			parcel$$10.writeDouble(maintenanceDealer$$8.marsLong.doubleValue());
		}
		com.sohu.auto.driverhelperlib.entity.MaintenanceDealerType maintenanceDealerType$$1 = maintenanceDealer$$8.type;
		// The type is stored by name() rather than ordinal, so reordering constants is harmless
		// but renaming one breaks reading.
		parcel$$10.writeString(maintenanceDealerType$$1 == null ? null : maintenanceDealerType$$1.name());
		if (maintenanceDealer$$8.maintenances == null)
		{
			parcel$$10.writeInt(-1);
		} else
		{
			parcel$$10.writeInt(maintenanceDealer$$8.maintenances.size());
			for (com.sohu.auto.driverhelperlib.entity.Maintenance maintenance$$8 : maintenanceDealer$$8.maintenances)
			{
				if (maintenance$$8 == null)
				{
					parcel$$10.writeInt(-1);
				} else
				{
					parcel$$10.writeInt(1);
					writecom_sohu_auto_driverhelperlib_entity_Maintenance(maintenance$$8, parcel$$10, flags);
				}
			}
		}
		if (maintenanceDealer$$8.subBrands == null)
		{
			parcel$$10.writeInt(-1);
		} else
		{
			parcel$$10.writeInt(maintenanceDealer$$8.subBrands.size());
			for (com.sohu.auto.driverhelperlib.entity.Brand brand$$3 : maintenanceDealer$$8.subBrands)
			{
				if (brand$$3 == null)
				{
					parcel$$10.writeInt(-1);
				} else
				{
					parcel$$10.writeInt(1);
					writecom_sohu_auto_driverhelperlib_entity_Brand(brand$$3, parcel$$10, flags);
				}
			}
		}
		parcel$$10.writeString(maintenanceDealer$$8.focusPic);
		parcel$$10.writeString(maintenanceDealer$$8.distanceDesc);
		parcel$$10.writeString(maintenanceDealer$$8.name);
		if (maintenanceDealer$$8.id == null)
		{
			parcel$$10.writeInt(-1);
		} else
		{
			parcel$$10.writeInt(1);
			parcel$$10.writeInt(maintenanceDealer$$8.id.intValue());
		}
	}
	
	/**
	 * Writes the fields in the order readcom_sohu_auto_driverhelperlib_entity_Maintenance reads
	 * them; a null number costs one int, a present one an int plus its value.
	 */
	private void writecom_sohu_auto_driverhelperlib_entity_Maintenance(com.sohu.auto.driverhelperlib.entity.Maintenance maintenance$$1,
			android.os.Parcel parcel$$11, int flags)
	{
		parcel$$11.writeString(maintenance$$1.dealerName);
		if (maintenance$$1.originalPrice == null)
		{
			parcel$$11.writeInt(-1);
		} else
		{
			parcel$$11.writeInt(1);
			parcel$$11.writeDouble(maintenance$$1.originalPrice.doubleValue());
		}
		if (maintenance$$1.discountedPrice == null)
		{
			parcel$$11.writeInt(-1);
		} else
		{
			parcel$$11.writeInt(1);
			parcel$$11.writeDouble(maintenance$$1.discountedPrice.doubleValue());
		}
		parcel$$11.writeString(maintenance$$1.name);
		if (maintenance$$1.dealerType == null)
		{
			parcel$$11.writeInt(-1);
		} else
		{
			parcel$$11.writeInt(1);
			parcel$$11.writeInt(maintenance$$1.dealerType.intValue());
		}
		if (maintenance$$1.id == null)
		{
			parcel$$11.writeInt(-1);
		} else
		{
			parcel$$11.writeInt(1);
			parcel$$11.writeInt(maintenance$$1.id.intValue());
		}
	}
	
	/**
	 * Writes the name and then the marked id, matching the Brand reader.
	 */
	private void writecom_sohu_auto_driverhelperlib_entity_Brand(com.sohu.auto.driverhelperlib.entity.Brand brand$$2, android.os.Parcel
			parcel$$12, int flags)
	{
		parcel$$12.writeString(brand$$2.name);
		if (brand$$2.id == null)
		{
			parcel$$12.writeInt(-1);
		} else
		{
			parcel$$12.writeInt(1);
			parcel$$12.writeInt(brand$$2.id.intValue());
		}
	}
	
	/**
	 * Returns 0 to report that the content holds no file descriptors or other special objects.
	 */
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Gives back the wrapped object, which is null when a null wrap was written or passed in.
	 */
	public com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap getParcel()
	{
		return maintenanceDealerWrap$$0;
	}
	
	/**
	 * Lets the platform build wrappers from a Parcel through the reading constructor and allocate
	 * arrays of them.
	 */
	public static final class Creator$$12
			implements Parcelable.Creator<com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap$$Parcelable>
	{
		
		public com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap$$Parcelable createFromParcel(android.os.Parcel parcel$$0)
		{
			return new com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap$$Parcelable(parcel$$0);
		}
		
		/**
		 * The new array holds only nulls; the platform fills it in.
		 */
		public com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap$$Parcelable[] newArray(int size)
		{
			return new com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap$$Parcelable[size];
		}
	}
}
