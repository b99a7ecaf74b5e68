/*
 * Wraps a Topic so it can pass through an Android Parcel. writeToParcel writes a 1 or -1 presence
 * marker and then topicId, bid and title as strings. The Parcel constructor, reached via CREATOR,
 * reads the marker and the three strings back in that order. getParcel returns the wrapped topic.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Topic$$Parcelable implements Parcelable, ParcelWrapper<Topic> {
    private Topic topic;

    public Topic$$Parcelable(Parcel parcel) {

        // -1 marks a null value in the parcel
        topic = parcel.readInt() == -1 ?
                null : readTopic(parcel)
        ;

    }

    @Override
    public Topic getParcel() {
        return topic;
    }

    public Topic$$Parcelable(Topic topic) {
        this.topic = topic;
    }

    public static final Creator$$13 CREATOR =
            new Creator$$13();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override

    public void writeToParcel(Parcel parcel, int i) {
        if (topic == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);

            writeTopic(topic, parcel, i);
        }

    }

    /**
     * Must read in the order writeTopic writes. Parcel strings can hold null themselves, so the
     * fields need no separate marker.
     */
    private Topic readTopic(Parcel parcel) {
        Topic topic = new Topic();
        topic.topicId = parcel.readString();
        topic.bid = parcel.readString();
        topic.title = parcel.readString();
        return topic;
    }

    private void writeTopic(Topic topic, Parcel parcel, int i) {
        parcel.writeString(topic.topicId);
        parcel.writeString(topic.bid);
        parcel.writeString(topic.title);
    }

    /**
     * Supplies the static CREATOR that Android uses to rebuild Topic wrappers.
     */
    public static final class Creator$$13 implements Parcelable.Creator<Topic$$Parcelable> {

        @Override
        public Topic$$Parcelable createFromParcel(Parcel source) {
            return new Topic$$Parcelable(source);
        }

        @Override
        public Topic$$Parcelable[] newArray(int size) {
            return new Topic$$Parcelable[size];
        }
    }
}
