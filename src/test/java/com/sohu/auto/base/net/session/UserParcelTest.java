/*
 * Wraps a User with Parceler, writes it into a Parcel, rewinds, reads it back with User's class
 * loader, unwraps it, and checks that two fields survived the round trip.
 */
package com.sohu.auto.base.net.session;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The signed-in user passed through a parcel, as an intent extra carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserParcelTest {

    @Test
    public void aParcelledUserKeepsItsInviteCode() {
        User user = new User();
        user.nickName = "车友小王";
        user.code = "A1B2C3";
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(user), 0);
        // Reading starts where writing stopped, so the position must be reset to 0 before reading.
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(User.class.getClassLoader());
        // The parcel is recycled only after reading; unwrap works on the Parcelable that was
        // already read out.
        parcel.recycle();
        User back = Parcels.unwrap(read);
        assertEquals("车友小王", back.nickName);
        assertEquals("A1B2C3", back.code);
    }
}
