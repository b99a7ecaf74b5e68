/*
 * Lets a ViolationQueryResult, including its list of Violation records, pass through an Android
 * Parcel. writeToParcel goes down through writeViolationQueryResult and writeViolation. The Parcel
 * constructor, reached through CREATOR, comes back up through readViolationQueryResult and
 * readViolation in the same field order. Nullable numbers and objects get an int marker, -1 for
 * null and 1 for present, followed by the value when present, while strings are written directly.
 * The list uses its size as the marker, so -1 means a null list and 0 an empty one.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class ViolationQueryResult$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult> {

    /**
     * The wrapped result. A null result is written as a single -1.
     */
    private com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult violationQueryResult$$44;

    public ViolationQueryResult$$Parcelable(com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult violationQueryResult$$46) {
        this.violationQueryResult$$44 = violationQueryResult$$46;
    }

    /**
     * The first int tells the Parcel constructor whether a whole result follows.
     */
    @Override
    public void writeToParcel(Parcel parcel$$47, int flags) {
        if (violationQueryResult$$44 == null) {
            parcel$$47.writeInt(-1);
        } else {
            parcel$$47.writeInt(1);
            writeViolationQueryResult(violationQueryResult$$44, parcel$$47, flags);
        }
    }

    /**
     * Fields go out in the order vioDataSource, vioQueryID, violations, crawlTime.
     * readViolationQueryResult must read them in that same order, or every later value shifts.
     */
    private void writeViolationQueryResult(com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult violationQueryResult$$48, Parcel parcel$$49, int flags$$51) {
        parcel$$49.writeString(violationQueryResult$$48.vioDataSource);
        if (violationQueryResult$$48.vioQueryID == null) {
            parcel$$49.writeInt(-1);
        } else {
            parcel$$49.writeInt(1);
            parcel$$49.writeInt(violationQueryResult$$48.vioQueryID);
        }
        if (violationQueryResult$$48.violations == null) {
            parcel$$49.writeInt(-1);
        } else {
            // The size doubles as the presence marker. For a two-entry list whose second entry is
            // null, the parcel gets 2, then 1 followed by the first Violation's fields, then -1.
            parcel$$49.writeInt(violationQueryResult$$48.violations.size());
            for (com.sohu.auto.sohuauto.modules.violationquery.entities.Violation violation$$50 : violationQueryResult$$48.violations) {
                if (violation$$50 == null) {
                    parcel$$49.writeInt(-1);
                } else {
                    parcel$$49.writeInt(1);
                    writeViolation(violation$$50, parcel$$49, flags$$51);
                }
            }
        }
        if (violationQueryResult$$48.crawlTime == null) {
            parcel$$49.writeInt(-1);
        } else {
            parcel$$49.writeInt(1);
            parcel$$49.writeLong(violationQueryResult$$48.crawlTime);
        }
    }

    /**
     * Strings go out without markers because Parcel encodes null strings itself, while each boxed
     * number gets a -1 or 1 marker first. The order must match readViolation field for field.
     */
    private void writeViolation(com.sohu.auto.sohuauto.modules.violationquery.entities.Violation violation$$52, Parcel parcel$$53, int flags$$55) {
        parcel$$53.writeString(violation$$52.address);
        parcel$$53.writeString(violation$$52.fineStatue);
        parcel$$53.writeString(violation$$52.code);
        parcel$$53.writeString(violation$$52.processState);
        if (violation$$52.deductPoints == null) {
            parcel$$53.writeInt(-1);
        } else {
            parcel$$53.writeInt(1);
            parcel$$53.writeInt(violation$$52.deductPoints);
        }
        if (violation$$52.fineNumber == null) {
            parcel$$53.writeInt(-1);
        } else {
            parcel$$53.writeInt(1);
            parcel$$53.writeInt(violation$$52.fineNumber);
        }
        if (violation$$52.overdueFine == null) {
            parcel$$53.writeInt(-1);
        } else {
            parcel$$53.writeInt(1);
            parcel$$53.writeInt(violation$$52.overdueFine);
        }
        if (violation$$52.actualFine == null) {
            parcel$$53.writeInt(-1);
        } else {
            parcel$$53.writeInt(1);
            parcel$$53.writeInt(violation$$52.actualFine);
        }
        if (violation$$52.dbID == null) {
            parcel$$53.writeInt(-1);
        } else {
            parcel$$53.writeInt(1);
            parcel$$53.writeLong(violation$$52.dbID);
        }
        parcel$$53.writeString(violation$$52.collectionAgency);
        if (violation$$52.id == null) {
            parcel$$53.writeInt(-1);
        } else {
            parcel$$53.writeInt(1);
            parcel$$53.writeInt(violation$$52.id);
        }
        if (violation$$52.time == null) {
            parcel$$53.writeInt(-1);
        } else {
            parcel$$53.writeInt(1);
            parcel$$53.writeLong(violation$$52.time);
        }
        parcel$$53.writeString(violation$$52.behavior);
    }

    /**
     * Nothing written here holds file descriptors, so 0 is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult getParcel() {
        return violationQueryResult$$44;
    }

    /**
     * Parcelable requires this public static field. The platform calls it to recreate the wrapper
     * from a parcel.
     */
    public static final com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult$$Parcelable.Creator$$45 CREATOR = new com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult$$Parcelable.Creator$$45();

    public static final class Creator$$45 implements Parcelable.Creator<com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult$$Parcelable> {

        @Override
        public com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult$$Parcelable createFromParcel(Parcel parcel$$54) {
            // Delegates to the Parcel constructor, which reads the whole object tree in one pass.
            return new com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult$$Parcelable(parcel$$54);
        }

        @Override
        public com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult$$Parcelable[] newArray(int size) {
            return new com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult$$Parcelable[size];
        }
    }

    /**
     * Must read in the order writeToParcel wrote. The leading marker is compared with -1, and any
     * other value means a full result follows.
     */
    public ViolationQueryResult$$Parcelable(Parcel parcel$$56) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult violationQueryResult$$45;
        if (parcel$$56.readInt() == -1) {
            violationQueryResult$$45 = null;
        } else {
            violationQueryResult$$45 = readViolationQueryResult(parcel$$56);
        }
        violationQueryResult$$44 = violationQueryResult$$45;
    }

    /**
     * vioQueryID and crawlTime treat any negative marker as null. The list is rebuilt as an
     * ArrayList with exactly the stored number of entries, and null entries keep their places, so
     * positions match the written list.
     */
    private com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult readViolationQueryResult(Parcel parcel$$57) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult violationQueryResult$$58 = new com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryResult();
        violationQueryResult$$58.vioDataSource = parcel$$57.readString();
        int int$$81 = parcel$$57.readInt();
        Integer integer$$82;
        if (int$$81 < 0) {
            integer$$82 = null;
        } else {
            integer$$82 = parcel$$57.readInt();
        }
        violationQueryResult$$58.vioQueryID = integer$$82;
        int int$$59 = parcel$$57.readInt();
        java.util.List<com.sohu.auto.sohuauto.modules.violationquery.entities.Violation> list$$60;
        if (int$$59 < 0) {
            list$$60 = null;
        } else {
            list$$60 = new ArrayList<com.sohu.auto.sohuauto.modules.violationquery.entities.Violation>();
            for (int int$$61 = 0; int$$61 < int$$59; int$$61++) {
                com.sohu.auto.sohuauto.modules.violationquery.entities.Violation violation$$62;
                // Each entry carries its own -1 or 1 marker, which is read before deciding whether
                // to call readViolation.
                if (parcel$$57.readInt() == -1) {
                    violation$$62 = null;
                } else {
                    violation$$62 = readViolation(parcel$$57);
                }
                list$$60.add(violation$$62);
            }
        }
        violationQueryResult$$58.violations = list$$60;
        int int$$63 = parcel$$57.readInt();
        Long long$$64;
        if (int$$63 < 0) {
            long$$64 = null;
        } else {
            long$$64 = parcel$$57.readLong();
        }
        violationQueryResult$$58.crawlTime = long$$64;
        return violationQueryResult$$58;
    }

    /**
     * Reads the Violation fields in writeViolation's order. For example, the ints 1, 3, -1 give
     * deductPoints 3 and fineNumber null, and the next int is then the overdueFine marker.
     */
    private com.sohu.auto.sohuauto.modules.violationquery.entities.Violation readViolation(Parcel parcel$$65) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.Violation violation$$66 = new com.sohu.auto.sohuauto.modules.violationquery.entities.Violation();
        violation$$66.address = parcel$$65.readString();
        violation$$66.fineStatue = parcel$$65.readString();
        violation$$66.code = parcel$$65.readString();
        violation$$66.processState = parcel$$65.readString();
        int int$$67 = parcel$$65.readInt();
        Integer integer$$68;
        if (int$$67 < 0) {
            integer$$68 = null;
        } else {
            integer$$68 = parcel$$65.readInt();
        }
        violation$$66.deductPoints = integer$$68;
        int int$$69 = parcel$$65.readInt();
        Integer integer$$70;
        if (int$$69 < 0) {
            integer$$70 = null;
        } else {
            integer$$70 = parcel$$65.readInt();
        }
        violation$$66.fineNumber = integer$$70;
        int int$$71 = parcel$$65.readInt();
        Integer integer$$72;
        if (int$$71 < 0) {
            integer$$72 = null;
        } else {
            integer$$72 = parcel$$65.readInt();
        }
        violation$$66.overdueFine = integer$$72;
        int int$$73 = parcel$$65.readInt();
        Integer integer$$74;
        if (int$$73 < 0) {
            integer$$74 = null;
        } else {
            integer$$74 = parcel$$65.readInt();
        }
        violation$$66.actualFine = integer$$74;
        // dbID is a Long, so a present value is read with readLong. Reading it as an int would
        // leave every later field misaligned.
        int int$$75 = parcel$$65.readInt();
        Long long$$76;
        if (int$$75 < 0) {
            long$$76 = null;
        } else {
            long$$76 = parcel$$65.readLong();
        }
        violation$$66.dbID = long$$76;
        violation$$66.collectionAgency = parcel$$65.readString();
        int int$$77 = parcel$$65.readInt();
        Integer integer$$78;
        if (int$$77 < 0) {
            integer$$78 = null;
        } else {
            integer$$78 = parcel$$65.readInt();
        }
        violation$$66.id = integer$$78;
        int int$$79 = parcel$$65.readInt();
        Long long$$80;
        if (int$$79 < 0) {
            long$$80 = null;
        } else {
            long$$80 = parcel$$65.readLong();
        }
        violation$$66.time = long$$80;
        // behavior is the last value writeViolation writes. After it, the parcel is positioned at
        // the next entry's marker or at crawlTime's marker.
        violation$$66.behavior = parcel$$65.readString();
        return violation$$66;
    }
}
