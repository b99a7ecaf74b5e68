/*
 * Lets a MaintenanceDealer travel in an Android Parcel by writing and reading every field by hand
 * in one fixed order. writeToParcel writes a presence marker for the whole dealer and then calls
 * writeMaintenanceDealer, which hands each nested item to writeMaintenance or writeBrand. The
 * Parcel constructor reverses this through readMaintenanceDealer, readMaintenance and readBrand.
 * The parcel holds no field names, so each read method must consume values in exactly the order
 * its matching write method produced them. CREATOR lets the framework rebuild the wrapper, and
 * getParcel returns the dealer it holds.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class MaintenanceDealer$$Parcelable implements Parcelable, ParcelWrapper<MaintenanceDealer> {
    /**
     * The wrapped dealer, which may be null; a null dealer is written as a lone -1 and nothing
     * else.
     */
    private MaintenanceDealer maintenanceDealer;

    public MaintenanceDealer$$Parcelable(MaintenanceDealer maintenanceDealer) {
        this.maintenanceDealer = maintenanceDealer;
    }

    public MaintenanceDealer$$Parcelable(Parcel parcel) {
        // Reads the marker that writeToParcel put first: -1 means null, and anything else
        // (writeToParcel writes 1) means the dealer's fields follow.
        this.maintenanceDealer = (parcel.readInt() == -1)? null : readMaintenanceDealer(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (this.maintenanceDealer == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        writeMaintenanceDealer(this.maintenanceDealer, parcel, i);
    }

    private MaintenanceDealer readMaintenanceDealer(Parcel parcel) {
        MaintenanceDealer maintenanceDealer = new MaintenanceDealer();
        int marsLatFlag = parcel.readInt();
        Double marsLat  = null;
        // Nullable numbers are preceded by a flag: the writer puts -1 for null, or 1 followed by
        // the value, so any non-negative flag means a double follows. For example, marsLat 39.9 is
        // written as 1, 39.9, and a null marsLat is written as -1 alone.
        if(marsLatFlag >= 0) {
            marsLat  = parcel.readDouble();
        }
        maintenanceDealer.marsLat = marsLat;
        maintenanceDealer.address = parcel.readString();
        int distanceFlag = parcel.readInt();
        Double distance = null;
        if(distanceFlag >= 0) {
            distance = parcel.readDouble();
        }
        maintenanceDealer.distance = distance;
        maintenanceDealer.servicePhone = parcel.readString();
        maintenanceDealer.subBrandsDesc = parcel.readString();
        maintenanceDealer.descType = parcel.readString();
        int marsLongFlag = parcel.readInt();
        Double marsLong = null;
        if(marsLongFlag >= 0) {
            marsLong = parcel.readDouble();
        }
        maintenanceDealer.marsLong = marsLong;
        // The enum travels as its constant name, and a null string means no type. Enum.valueOf
        // throws IllegalArgumentException if the name read is not a current constant of
        // MaintenanceDealerType.
        String typeName = parcel.readString();
        MaintenanceDealerType type = null;
        if(typeName != null) {
            type = Enum.valueOf(MaintenanceDealerType.class, typeName);
        }
        maintenanceDealer.type = type;
        // The size doubles as the null marker: -1 gives a null list and 0 an empty one. Each
        // element then has its own -1/1 marker, so null entries survive the round trip; for
        // example, [m, null] is read from 2, 1, the fields of m, -1.
        int maintenancesSize = parcel.readInt();
        ArrayList<Maintenance> maintenances = null;
        if(maintenancesSize >= 0) {
            maintenances = new ArrayList<Maintenance>();
            for(int i = 0; i < maintenancesSize; i++) {
                maintenances.add((parcel.readInt() == -1)? null : readMaintenance(parcel));
            }
        }
        maintenanceDealer.maintenances = maintenances;
        // subBrands uses the same size-then-marked-elements layout as maintenances, with each
        // present item read by readBrand.
        int subBrandsSize = parcel.readInt();
        ArrayList<Brand> subBrands = null;
        if(subBrandsSize >= 0) {
            subBrands = new ArrayList<Brand>();
            for(int i = 0; i < subBrandsSize; i++) {
                subBrands.add((parcel.readInt() == -1)? null : readBrand(parcel));
            }
        }
        maintenanceDealer.subBrands = subBrands;
        maintenanceDealer.focusPic = parcel.readString();
        maintenanceDealer.distanceDesc = parcel.readString();
        maintenanceDealer.name = parcel.readString();
        // The dealer id is an Integer behind the same flag scheme, and it is the last value in the
        // dealer's layout.
        int idFlag = parcel.readInt();
        Integer id = null;
        if(idFlag >= 0) {
            id = parcel.readInt();
        }
        maintenanceDealer.id = id;

        return maintenanceDealer;
    }

    /**
     * Consumes dealerName, originalPrice, discountedPrice, name, dealerType and id, the order in
     * which writeMaintenance emits them. Each boxed number is preceded by its own flag.
     */
    private Maintenance readMaintenance(Parcel parcel) {
        Maintenance maintenance = new Maintenance();
        maintenance.dealerName = parcel.readString();
        int originalPriceFlag = parcel.readInt();
        Double originalPrice = null;
        if(originalPriceFlag >= 0) {
            originalPrice = parcel.readDouble();
        }
        maintenance.originalPrice = originalPrice;
        int discountedPriceFlag = parcel.readInt();
        Double discountedPrice = null;
        if(discountedPriceFlag >= 0) {
            discountedPrice = parcel.readDouble();
        }
        maintenance.discountedPrice = discountedPrice;
        maintenance.name = parcel.readString();
        int dealerTypeFlag = parcel.readInt();
        Integer dealerType = null;
        if(dealerTypeFlag >= 0) {
            dealerType = parcel.readInt();
        }
        maintenance.dealerType = dealerType;
        int idFlag = parcel.readInt();
        Integer id = null;
        if(idFlag >= 0) {
            id = parcel.readInt();
        }
        maintenance.id = id;
        return maintenance;
    }

    /**
     * Reads the name and then the flagged id, mirroring writeBrand.
     */
    private Brand readBrand(Parcel parcel) {
        Brand brand = new Brand();
        brand.name = parcel.readString();
        int idFlag = parcel.readInt();
        Integer id = null;
        if(idFlag >= 0) {
            id = parcel.readInt();
        }
        brand.id = id;
        return brand;
    }

    /**
     * The sequence of writes here defines the layout that readMaintenanceDealer expects. If a
     * field is added or moved in one method and not the other, every later read shifts and picks
     * up the wrong values.
     */
    private void writeMaintenanceDealer(MaintenanceDealer maintenanceDealer, Parcel parcel, int i) {
        if (maintenanceDealer.marsLat == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(maintenanceDealer.marsLat);
        }
        parcel.writeString(maintenanceDealer.address);
        if (maintenanceDealer.distance == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(maintenanceDealer.distance);
        }
        parcel.writeString(maintenanceDealer.servicePhone);
        parcel.writeString(maintenanceDealer.subBrandsDesc);
        parcel.writeString(maintenanceDealer.descType);
        if (maintenanceDealer.marsLong == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(maintenanceDealer.marsLong);
        }
        // The enum is written by name() rather than ordinal, so reordering the constants is
        // harmless, but renaming one breaks reading of data written under the old name.
        parcel.writeString((maintenanceDealer.type == null)? null : maintenanceDealer.type.name());
        if (maintenanceDealer.maintenances == null) {
            parcel.writeInt(-1);
        } else {
            // The element count goes first so the reader knows how many marked elements to loop
            // over. The list must not change while it is being written, or the count and the
            // elements will disagree.
            parcel.writeInt(maintenanceDealer.maintenances.size());
            for(Maintenance maintenance : maintenanceDealer.maintenances) {
                if(maintenance == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeMaintenance(maintenance, parcel, i);
                }
            }
        }
        // Same layout as maintenances: either -1, or the size followed by a -1/1 marker per Brand.
        if (maintenanceDealer.subBrands == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(maintenanceDealer.subBrands.size());
            for(Brand brand : maintenanceDealer.subBrands) {
                if(brand == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeBrand(brand, parcel, i);
                }
            }
        }
        parcel.writeString(maintenanceDealer.focusPic);
        parcel.writeString(maintenanceDealer.distanceDesc);
        parcel.writeString(maintenanceDealer.name);
        // The id comes last, matching the final read in readMaintenanceDealer.
        if (maintenanceDealer.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(maintenanceDealer.id);
        }
    }

    private void writeMaintenance(Maintenance maintenance, Parcel parcel, int i) {
        parcel.writeString(maintenance.dealerName);
        if (maintenance.originalPrice == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(maintenance.originalPrice);
        }
        if (maintenance.discountedPrice == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(maintenance.discountedPrice);
        }
        parcel.writeString(maintenance.name);
        if (maintenance.dealerType == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(maintenance.dealerType);
        }
        if (maintenance.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(maintenance.id);
        }
    }

    private void writeBrand(Brand brand, Parcel parcel, int i) {
        parcel.writeString(brand.name);
        if (brand.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(brand.id);
        }
    }

    /**
     * The framework finds this static CREATOR field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator$$11 CREATOR = new Creator$$11();

    public static final class Creator$$11 implements Parcelable.Creator<MaintenanceDealer$$Parcelable> {
        @Override
        public MaintenanceDealer$$Parcelable createFromParcel(Parcel parcel) {
            return new MaintenanceDealer$$Parcelable(parcel);
        }

        @Override
        public MaintenanceDealer$$Parcelable[] newArray(int size) {
            return new MaintenanceDealer$$Parcelable[size];
        }
    }

    @Override
    public int describeContents() {
        // None of the written fields is a file descriptor, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public MaintenanceDealer getParcel() {
        // Returns the wrapped dealer, or null if a null dealer was wrapped or read.
        return maintenanceDealer;
    }
}
