/*
 * Carries a MineToken through an Android Parcel: writeToParcel emits a 1 or -1 presence marker
 * followed by authToken, and the Parcel constructor, reached through CREATOR, reads the marker and
 * rebuilds a new MineToken. A -1 marker leaves the wrapped token null, which getParcel then
 * returns.
 */
package com.sohu.auto.sohuauto.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MineToken$$Parcelable implements Parcelable, ParcelWrapper<MineToken> {

    private MineToken mineToken;

    public MineToken$$Parcelable(MineToken mineToken) {
        this.mineToken = mineToken;
    }

    @SuppressWarnings("unchecked")
    public MineToken$$Parcelable(Parcel parcel$$2) {
        // sourceParcel is assigned before readMineToken because that helper reads from the field.
        sourceParcel = parcel$$2;
        mineToken = parcel$$2.readInt() == -1 ? null : readMineToken();
    }

    /**
     * Reads the single authToken string that writeMineToken wrote; a null string comes back as
     * null.
     */
    private MineToken readMineToken() {
        MineToken mineToken$;
        // com.sohu.auto.sohuauto.entities.MineToken
        mineToken$ = new MineToken();
        // java.lang.String
        String string$;
        string$ = sourceParcel.readString();
        mineToken$.authToken = string$;
        // com.sohu.auto.sohuauto.entities.MineToken
        return mineToken$;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (mineToken == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeMineToken(mineToken, parcel, flags);
        }
    }

    private void writeMineToken(MineToken mineToken$, Parcel parcel$$1, int flags) {
        // java.lang.String
        parcel$$1.writeString(mineToken$.authToken);
    }

    /**
     * Zero means no special objects such as file descriptors are in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    private Parcel sourceParcel;

    public MineToken getParcel() {
        return mineToken;
    }

    public static final Creator$$18 CREATOR = new Creator$$18();

    public static final class Creator$$18 implements Creator<MineToken$$Parcelable> {
        public MineToken$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new MineToken$$Parcelable(parcel$$5);
        }

        public MineToken$$Parcelable[] newArray(int size) {
            return new MineToken$$Parcelable[size];
        }
    }
}
