/*
 * Parcelable wrapper that carries one Image through a Parcel. A leading int marks null (-1) or
 * present (1), followed by the small, thumbnail and large strings in that order. The parcel
 * constructor reads the same layout back, CREATOR builds wrappers from parcels, and getParcel
 * returns the wrapped Image.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Image$$Parcelable implements Parcelable, ParcelWrapper<Image> {

    public static final Creator$$31 CREATOR = new Creator$$31();

    private Image image;

    public Image$$Parcelable(Parcel parcel) {
        // A -1 marker leaves image null and reads nothing more; any other value goes on to read
        // the three strings.
        image = parcel.readInt() == -1 ? null : readcom_sohu_auto_sohuauto_modules_rexxar_widget_gallery_Image(parcel);
    }

    public Image$$Parcelable(Image image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (image == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_sohu_auto_sohuauto_modules_rexxar_widget_gallery_Image(image, parcel, flags);
        }
    }

    /**
     * Read order must match the write order below; swapping two lines would silently exchange
     * field values.
     */
    private Image readcom_sohu_auto_sohuauto_modules_rexxar_widget_gallery_Image(Parcel parcel) {
        Image image = new Image();
        image.small = parcel.readString();
        image.thumbnail = parcel.readString();
        image.large = parcel.readString();
        return image;
    }

    private void writecom_sohu_auto_sohuauto_modules_rexxar_widget_gallery_Image(Image image, Parcel parcel, int flags) {
        parcel.writeString(image.small);
        parcel.writeString(image.thumbnail);
        parcel.writeString(image.large);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Image getParcel() {
        return image;
    }

    public static final class Creator$$31 implements Parcelable.Creator<Image$$Parcelable> {
        @Override
        public Image$$Parcelable createFromParcel(Parcel parcel) {
            return new Image$$Parcelable(parcel);
        }

        @Override
        public Image$$Parcelable[] newArray(int size) {
            return new Image$$Parcelable[size];
        }
    }
}
