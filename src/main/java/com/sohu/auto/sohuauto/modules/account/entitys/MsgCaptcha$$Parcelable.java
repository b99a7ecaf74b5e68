package com.sohu.auto.sohuauto.modules.account.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps a MsgCaptcha for Android Parcel transfer. writeToParcel writes -1 for a null object, or 1
 * followed by the one string field. The Parcel constructor reads that flag and, unless it is -1,
 * rebuilds the object through readMsgCaptcha. CREATOR and getParcel give access from both sides.
 */
public class MsgCaptcha$$Parcelable implements Parcelable, ParcelWrapper<MsgCaptcha> {
    private MsgCaptcha msgCaptcha;

    /**
     * {@link Parcelable.Creator Creator} interface implementation.
     */
    public static final Creator$$1 CREATOR = new Creator$$1();

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The -1 marker lets the Parcel constructor restore null without reading any field.
        if (msgCaptcha == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeMsgCaptcha(msgCaptcha, dest, flags);
        }

    }

    public MsgCaptcha$$Parcelable(Parcel in) {
        // Any flag other than -1 is taken to mean a string follows.
        msgCaptcha = in.readInt() == -1 ? null : readMsgCaptcha(in);

    }

    public MsgCaptcha$$Parcelable(MsgCaptcha wrapped) {
        this.msgCaptcha = wrapped;
    }

    static private MsgCaptcha readMsgCaptcha(Parcel in) {
        MsgCaptcha msgCaptcha = new MsgCaptcha();
        msgCaptcha.msgCaptchaType = in.readString();

        return msgCaptcha;
    }

    static private void writeMsgCaptcha(MsgCaptcha msgCaptcha, Parcel dest, int flags) {
        // Only one field is written, so readMsgCaptcha reads exactly one string back.
        dest.writeString(msgCaptcha.msgCaptchaType);
    }

    public int describeContents() {
        return 0;
    }

    public MsgCaptcha getParcel() {
        return msgCaptcha;
    }

    /**
     * {@link Parcelable.Creator Creator} implementation.
     */
    public static final class Creator$$1 implements Creator<MsgCaptcha$$Parcelable> {
        public MsgCaptcha$$Parcelable createFromParcel(Parcel in) {
            return new MsgCaptcha$$Parcelable(in);
        }

        public MsgCaptcha$$Parcelable[] newArray(int size) {
            return new MsgCaptcha$$Parcelable[size];
        }

    }
}
