/*
 * Wraps a CarModelPraisedetailBean so it can travel in an Android Parcel. writeToParcel writes a
 * presence flag and then the fields through writeCarModelPraisedetailBean. The Creator's
 * createFromParcel calls the parcel constructor, which reads that flag and then calls
 * readCarModelPraisedetailBean. A parcel holds no field names, so the writer and the reader must
 * handle the same 22 values in the same order. getParcel hands the wrapped bean back to the code
 * that received the wrapper.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CarModelPraisedetailBean$$Parcelable
    implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean>
{
  /**
   * The wrapped bean may be null. A null bean goes into the parcel as a flag of -1 and no field
   * data.
   */
  private com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean bean;

  public CarModelPraisedetailBean$$Parcelable(com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean bean) {
    this.bean = bean;
  }

  /**
   * A non-null bean is written as the int 1 followed by its field values, and a null bean as the
   * single int -1. The flags argument i is passed on, but the field writer does not use it.
   */
  @Override
  public void writeToParcel(android.os.Parcel parcel, @SuppressWarnings("unused") int i) {
    // -1 marks a null bean
    if (bean == null) {
      parcel.writeInt(-1);
    } else {

    parcel.writeInt(1);
  writeCarModelPraisedetailBean(bean, parcel, i);

    }
  }

  /**
   * Writes 4 ints, 1 float and 17 strings in a fixed order that differs from the bean's
   * declaration order. readCarModelPraisedetailBean must stay in step, or every later value lands
   * in the wrong field or is read as the wrong type. writeString accepts null, so null string
   * fields come back as null.
   */
  private void writeCarModelPraisedetailBean(com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean object, android.os.Parcel parcel, int i) {
    parcel.writeString(object.distance);
    parcel.writeInt(object.modelId);
    parcel.writeString(object.carName);
    parcel.writeString(object.satisfy);
    parcel.writeString(object.cost_performance);
    parcel.writeString(object.fuel);
    parcel.writeString(object.fuelcost);
    parcel.writeString(object.oprate);
    parcel.writeString(object.inside);
    parcel.writeString(object.comfort);
    parcel.writeString(object.space);
    parcel.writeInt(object.trimId);
    parcel.writeFloat(object.avgScore);
    parcel.writeString(object.price);
    parcel.writeInt(object.flagStatus);
    parcel.writeString(object.service);
    parcel.writeString(object.outside);
    parcel.writeString(object.dissatisfy);
    parcel.writeString(object.id);
    parcel.writeString(object.power);
    parcel.writeString(object.others);
    parcel.writeInt(object.status);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean getParcel() {
    return bean;
  }

  /**
   * Android finds this public static CREATOR field by name when it rebuilds the wrapper from a
   * parcel.
   */
  public static final Creator$$33 CREATOR = new Creator$$33();

  public static final class Creator$$33 implements android.os.Parcelable.Creator<com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean$$Parcelable> {
    @Override
    public com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean$$Parcelable(parcel);
    }

    @Override
    public com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean$$Parcelable[] newArray(int size) {
      return new com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean$$Parcelable[size];
    }
  }

  /**
   * Any leading int other than -1 counts as present. A parcel that starts with 1 goes on to read
   * the 22 field values.
   */
  public CarModelPraisedetailBean$$Parcelable(android.os.Parcel parcel) {
    if (parcel.readInt() == -1) {
      bean = null;
    } else {
      bean = readCarModelPraisedetailBean(parcel);
    }
  }

  /**
   * Builds a new bean with its no-argument constructor and fills the public fields in the writer's
   * order. The result is a new object, not the instance that was written.
   */
  private com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean readCarModelPraisedetailBean(android.os.Parcel parcel) {
    com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean carModelPraisedetailBean = new com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean();
    carModelPraisedetailBean.distance = parcel.readString();
    carModelPraisedetailBean.modelId = parcel.readInt();
    carModelPraisedetailBean.carName = parcel.readString();
    carModelPraisedetailBean.satisfy = parcel.readString();
    carModelPraisedetailBean.cost_performance = parcel.readString();
    carModelPraisedetailBean.fuel = parcel.readString();
    carModelPraisedetailBean.fuelcost = parcel.readString();
    carModelPraisedetailBean.oprate = parcel.readString();
    carModelPraisedetailBean.inside = parcel.readString();
    carModelPraisedetailBean.comfort = parcel.readString();
    carModelPraisedetailBean.space = parcel.readString();
    carModelPraisedetailBean.trimId = parcel.readInt();
    carModelPraisedetailBean.avgScore = parcel.readFloat();
    carModelPraisedetailBean.price = parcel.readString();
    carModelPraisedetailBean.flagStatus = parcel.readInt();
    carModelPraisedetailBean.service = parcel.readString();
    carModelPraisedetailBean.outside = parcel.readString();
    carModelPraisedetailBean.dissatisfy = parcel.readString();
    carModelPraisedetailBean.id = parcel.readString();
    carModelPraisedetailBean.power = parcel.readString();
    carModelPraisedetailBean.others = parcel.readString();
    carModelPraisedetailBean.status = parcel.readInt();
    return carModelPraisedetailBean;
  }
}
