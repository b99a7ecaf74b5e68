/*
 * Carries a HelperToken through an Android Parcel: writeToParcel emits a 1 or -1 presence marker
 * and then the three token strings, and the Parcel constructor, reached through CREATOR, reads the
 * marker and rebuilds a new HelperToken. getParcel hands back the wrapped object, which is null
 * when the marker was -1.
 */
package com.sohu.auto.sohuauto.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class HelperToken$$Parcelable implements Parcelable, ParcelWrapper<HelperToken> {

    private HelperToken helperToken;

    public HelperToken$$Parcelable(HelperToken helperToken) {
        this.helperToken = helperToken;
    }

    @SuppressWarnings("unchecked")
    public HelperToken$$Parcelable(Parcel parcel$$2) {
        // sourceParcel must be set first, because readHelperToken reads from that field rather
        // than a parameter.
        sourceParcel = parcel$$2;
        helperToken = parcel$$2.readInt() == -1 ? null : readHelperToken();
    }

    /**
     * Reads authToken, switchToken and refreshToken in that order, matching writeHelperToken; no
     * null markers are needed because Parcel strings encode null themselves.
     */
    private HelperToken readHelperToken() {
        HelperToken helperToken$;
        // com.sohu.auto.sohuauto.entities.HelperToken
        helperToken$ = new HelperToken();
        // java.lang.String
        String string$;
        string$ = sourceParcel.readString();
        helperToken$.authToken = string$;
        // java.lang.String
        String string$1;
        string$1 = sourceParcel.readString();
        helperToken$.switchToken = string$1;
        // java.lang.String
        String string$2;
        string$2 = sourceParcel.readString();
        helperToken$.refreshToken = string$2;
        // com.sohu.auto.sohuauto.entities.HelperToken
        return helperToken$;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (helperToken == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeHelperToken(helperToken, parcel, flags);
        }
    }

    /**
     * Order authToken, switchToken, refreshToken differs from the field declaration order but must
     * stay in step with readHelperToken.
     */
    private void writeHelperToken(HelperToken helperToken$, Parcel parcel$$1, int flags) {
        // java.lang.String
        parcel$$1.writeString(helperToken$.authToken);
        // java.lang.String
        parcel$$1.writeString(helperToken$.switchToken);
        // java.lang.String
        parcel$$1.writeString(helperToken$.refreshToken);
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    private Parcel sourceParcel;

    public HelperToken getParcel() {
        return helperToken;
    }

    public static final Creator$$17 CREATOR = new Creator$$17();

    public static final class Creator$$17 implements Creator<HelperToken$$Parcelable> {
        public HelperToken$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new HelperToken$$Parcelable(parcel$$5);
        }

        public HelperToken$$Parcelable[] newArray(int size) {
            return new HelperToken$$Parcelable[size];
        }
    }
}
