/*
 * Moves a CarModelPraisedetailBean through an Android Parcel by writing its fields in one fixed
 * sequence and reading them back in that same sequence. writeToParcel writes -1 for a null bean,
 * or writes 1 and then every field via writeCarModelPraisedetailBean. The Parcel constructor reads
 * that marker and, unless it is -1, rebuilds the bean with readCarModelPraisedetailBean. No field
 * gets its own null marker: Strings rely on the Parcel's own null handling, and the int and float
 * fields are always present. The static CREATOR is what the platform uses to recreate the wrapper.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CarModelPraisedetailBean$$Parcelable implements Parcelable,
        ParcelWrapper<CarModelPraisedetailBean> {

    public static final Creator$$5 CREATOR = new Creator$$5();
    private CarModelPraisedetailBean carModelPraisedetailBean;

    public CarModelPraisedetailBean$$Parcelable(CarModelPraisedetailBean carModelPraisedetailBean) {
        this.carModelPraisedetailBean = carModelPraisedetailBean;
    }

    public CarModelPraisedetailBean$$Parcelable(Parcel in) {
        // The marker int is consumed first, so the field reads start right after it; a -1 marker
        // yields a null bean.
        carModelPraisedetailBean = in.readInt() == -1 ? null
                : readCarModelPraisedetailBean(in);
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (carModelPraisedetailBean == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeCarModelPraisedetailBean(carModelPraisedetailBean,
                    parcel, i);
        }
    }

    /**
     * Reads 22 values in the order that writeCarModelPraisedetailBean wrote them, which differs
     * from the field order in the bean. Each read must use the same type as its write; for
     * example, modelId and trimId are ints, avgScore is a float, and id and price are Strings.
     */
    private CarModelPraisedetailBean readCarModelPraisedetailBean(Parcel parcel) {
        CarModelPraisedetailBean carmodelpraisedetailbean = new CarModelPraisedetailBean();
        carmodelpraisedetailbean.distance = parcel.readString();
        carmodelpraisedetailbean.modelId = parcel.readInt();
        carmodelpraisedetailbean.carName = parcel.readString();
        carmodelpraisedetailbean.satisfy = parcel.readString();
        carmodelpraisedetailbean.cost_performance = parcel.readString();
        carmodelpraisedetailbean.fuel = parcel.readString();
        carmodelpraisedetailbean.fuelcost = parcel.readString();
        carmodelpraisedetailbean.oprate = parcel.readString();
        carmodelpraisedetailbean.inside = parcel.readString();
        carmodelpraisedetailbean.comfort = parcel.readString();
        carmodelpraisedetailbean.space = parcel.readString();
        carmodelpraisedetailbean.trimId = parcel.readInt();
        carmodelpraisedetailbean.avgScore = parcel.readFloat();
        carmodelpraisedetailbean.price = parcel.readString();
        carmodelpraisedetailbean.flagStatus = parcel.readInt();
        carmodelpraisedetailbean.service = parcel.readString();
        carmodelpraisedetailbean.outside = parcel.readString();
        carmodelpraisedetailbean.dissatisfy = parcel.readString();
        carmodelpraisedetailbean.id = parcel.readString();
        carmodelpraisedetailbean.power = parcel.readString();
        carmodelpraisedetailbean.others = parcel.readString();
        // status is the last of the 22 reads. A new bean field needs a matching write and read at
        // the same position in both methods, or it silently keeps its default.
        carmodelpraisedetailbean.status = parcel.readInt();
        return carmodelpraisedetailbean;
    }

    /**
     * Writes the sequence that readCarModelPraisedetailBean expects. Swapping two writes of the
     * same type, such as two Strings, would raise no error but would put the values into the wrong
     * fields.
     */
    private void writeCarModelPraisedetailBean(CarModelPraisedetailBean carmodelpraisedetailbean,
                                               Parcel parcel, int i) {
        parcel.writeString(carmodelpraisedetailbean.distance);
        parcel.writeInt(carmodelpraisedetailbean.modelId);
        parcel.writeString(carmodelpraisedetailbean.carName);
        parcel.writeString(carmodelpraisedetailbean.satisfy);
        parcel.writeString(carmodelpraisedetailbean.cost_performance);
        parcel.writeString(carmodelpraisedetailbean.fuel);
        parcel.writeString(carmodelpraisedetailbean.fuelcost);
        parcel.writeString(carmodelpraisedetailbean.oprate);
        parcel.writeString(carmodelpraisedetailbean.inside);
        parcel.writeString(carmodelpraisedetailbean.comfort);
        parcel.writeString(carmodelpraisedetailbean.space);
        parcel.writeInt(carmodelpraisedetailbean.trimId);
        // avgScore is written with writeFloat and read with readFloat; using any other type at
        // this spot would break every read that follows.
        parcel.writeFloat(carmodelpraisedetailbean.avgScore);
        parcel.writeString(carmodelpraisedetailbean.price);
        parcel.writeInt(carmodelpraisedetailbean.flagStatus);
        parcel.writeString(carmodelpraisedetailbean.service);
        parcel.writeString(carmodelpraisedetailbean.outside);
        parcel.writeString(carmodelpraisedetailbean.dissatisfy);
        parcel.writeString(carmodelpraisedetailbean.id);
        parcel.writeString(carmodelpraisedetailbean.power);
        parcel.writeString(carmodelpraisedetailbean.others);
        parcel.writeInt(carmodelpraisedetailbean.status);
    }

    /**
     * Returns 0, so no file descriptors or other special contents are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped bean, which is null when the Parcel carried the -1 marker.
     */
    public CarModelPraisedetailBean getParcel() {
        return carModelPraisedetailBean;
    }


    /**
     * Factory reached through CREATOR; createFromParcel delegates to the Parcel constructor, so
     * the marker handling lives in one place.
     */
    public static final class Creator$$5 implements
            Parcelable.Creator<CarModelPraisedetailBean$$Parcelable> {
        public CarModelPraisedetailBean$$Parcelable createFromParcel(Parcel parcel) {
            return new CarModelPraisedetailBean$$Parcelable(parcel);
        }

        /**
         * Only allocates an array of the requested size; its entries stay null until they are
         * filled.
         */
        public CarModelPraisedetailBean$$Parcelable[] newArray(int size) {
            return new CarModelPraisedetailBean$$Parcelable[size];
        }
    }

}
