/*
 * Wraps a HotTopic so it can pass through an Android Parcel. writeToParcel writes a presence flag
 * and then each field in a fixed order. The Parcel constructor, reached through CREATOR, reads
 * those values back in the same order. Nullable boxed fields and the picture list each carry a
 * leading int marker, with -1 meaning null. getParcel hands back the wrapped topic under the
 * Parceler library's ParcelWrapper contract.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class HotTopic$$Parcelable implements Parcelable, ParcelWrapper<HotTopic> {
    /**
     * The wrapped topic may be null, in which case the parcel holds only a single -1.
     */
    private HotTopic hotTopic;

    public HotTopic$$Parcelable(Parcel parcel) {
        // -1 marks a null value in the parcel
        hotTopic = parcel.readInt() == -1 ?
                null : readHotTopic(parcel);
    }

    @Override
    public HotTopic getParcel() {
        return hotTopic;
    }

    public HotTopic$$Parcelable(HotTopic hotTopic) {
        this.hotTopic = hotTopic;
    }

    /**
     * Android finds this static field by name when it rebuilds wrappers from a parcel.
     */
    public static final Creator$$11 CREATOR =
           new Creator$$11();

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so the content flags are 0.
        return 0;
    }

    @Override
        public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor checks this leading 1 or -1 before it calls readHotTopic.
        if (hotTopic == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
               writeHotTopic(hotTopic, parcel, i);
            }
        }
        /**
         * Reads fields in exactly the order writeHotTopic writes them. Any reorder, addition or
         * removal on one side must be mirrored on the other, or every later read is shifted. Each
         * nullable boxed value is a marker int, followed by the value only when the marker is not
         * negative.
         */
        private HotTopic readHotTopic(Parcel parcel) {
               HotTopic hotTopic = new HotTopic();
               hotTopic.collectTime = parcel.readInt() < 0 ? null : parcel.readLong();
               hotTopic.topicId = parcel.readString();
               // Booleans travel as an int, and only 1 is read back as true.
               hotTopic.isElite = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
               hotTopic.clickCount = parcel.readInt() < 0 ? null : parcel.readInt();
               hotTopic.replayCount = parcel.readInt() < 0 ? null : parcel.readInt();
               hotTopic.isTop = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
               hotTopic.nickName = parcel.readString();
               hotTopic.barName = parcel.readString();
               String tempThreadType = parcel.readString();
               // The parcel stores the constant's name(), not getValue(). Renaming an enum
               // constant makes valueOf throw IllegalArgumentException for parcels written under
               // the old name.
               hotTopic.threadType = tempThreadType == null ? null : ThreadType.valueOf(tempThreadType);
               hotTopic.title = parcel.readString();
               hotTopic.bid = parcel.readInt() < 0 ? null : parcel.readLong();
               List<Image> tempPics = null;
               // A negative size restores a null list, while zero gives an empty list, so null and
               // empty stay distinct.
               int tempPicsSize = parcel.readInt();
               if (tempPicsSize < 0) {
                    tempPics = null;
                } else {
                    tempPics = new ArrayList<>();
               for (int tempPicsInt = 0; tempPicsInt < tempPicsSize; tempPicsInt++) {
                        tempPics.add(parcel.readInt() == -1 ? null : readImage(parcel));
                    }
                }
               hotTopic.pics = tempPics;
               return hotTopic;
            }

        private Image readImage(Parcel parcel) {
               Image image = new Image();
               image.pid = parcel.readInt();
               image.url = parcel.readString();
               return image;
            }

        /**
         * The flags argument i is only passed along, and writeImage does not use it.
         */
        private void writeHotTopic( HotTopic hotTopic, Parcel parcel, int i) {
               if (hotTopic.collectTime == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(hotTopic.collectTime);
                }
               parcel.writeString(hotTopic.topicId);
               if (hotTopic.isElite == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(hotTopic.isElite ? 1 : 0);
                }
               if (hotTopic.clickCount == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(hotTopic.clickCount);
                }
               if (hotTopic.replayCount == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(hotTopic.replayCount);
                }
               if (hotTopic.isTop == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeInt(hotTopic.isTop ? 1 : 0);
                }
               parcel.writeString(hotTopic.nickName);
               parcel.writeString(hotTopic.barName);
               parcel.writeString(hotTopic.threadType == null ? null : hotTopic.threadType.name());
               parcel.writeString(hotTopic.title);
               if (hotTopic.bid == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(hotTopic.bid);
                }
               // For pics [a, null] this writes 2, then 1, a.pid and a.url, then -1 for the null
               // element.
               if (hotTopic.pics == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(hotTopic.pics.size());
                    for (Image image : hotTopic.pics) {
                        if (image == null) {
                            parcel.writeInt(-1);
                        } else {
                            parcel.writeInt(1);
                            writeImage(image, parcel, i);
                        }
                    }
                }
            }

        /**
         * The field order here must match readImage.
         */
        private void writeImage( Image image, Parcel parcel, int i) {
               parcel.writeInt(image.pid);
               parcel.writeString(image.url);
            }



    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the given size.
     */
    public static final class Creator$$11  implements Parcelable.Creator<HotTopic$$Parcelable> {

        @Override
        public HotTopic$$Parcelable createFromParcel(Parcel source) {
            return new HotTopic$$Parcelable(source);
        }

        @Override
        public HotTopic$$Parcelable[] newArray(int size) {
            return new HotTopic$$Parcelable [size];
        }
    }
}
