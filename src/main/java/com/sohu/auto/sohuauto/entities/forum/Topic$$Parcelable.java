/*
 * Carries a forum Topic through an Android Parcel and rebuilds it on the other side. writeToParcel
 * writes a presence marker (-1 for null, 1 otherwise), then the topic's fields in a fixed order,
 * and hands nested communities, users and images to their own write helpers. The Parcel
 * constructor reads that marker and runs readTopic, whose helpers mirror those writes one for one.
 * The only state the two sides share is the Parcel's read position, so every field must be read
 * back in exactly the order, and with the same type, it was written.
 */
package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcelable;

import com.sohu.auto.sohuauto.entities.User;

import org.parceler.ParcelWrapper;

@SuppressWarnings("unused")
public class Topic$$Parcelable
    implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.entities.forum.Topic>
{

    /**
     * Wrapped topic. It is null when the object constructor got null or the incoming marker was
     * -1; in that case writeToParcel emits only the -1 marker.
     */
    private com.sohu.auto.sohuauto.entities.forum.Topic topic$$0;
    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a parcel, so
     * this field must keep its name and stay static.
     */
    public final static Topic$$Parcelable.Creator$$7 CREATOR = new Topic$$Parcelable.Creator$$7();

    /**
     * Reading constructor used by CREATOR; it must consume exactly what writeToParcel produced,
     * starting with the outer marker.
     */
    public Topic$$Parcelable(android.os.Parcel parcel$$0) {
        // Only an exact -1 means a null topic; the writer stores 1 otherwise, and any other value
        // also falls through to readTopic.
        if (parcel$$0 .readInt() == -1) {
            topic$$0 = null;
        } else {
            topic$$0 = readTopic(parcel$$0);
        }
    }

    /**
     * Keeps the given reference as is, so changes made to the topic before writeToParcel runs are
     * what get written.
     */
    public Topic$$Parcelable(com.sohu.auto.sohuauto.entities.forum.Topic topic$$2) {
        topic$$0 = topic$$2;
    }

    /**
     * Returns the wrapped topic, which is null when a null topic was wrapped or read.
     */
    public com.sohu.auto.sohuauto.entities.forum.Topic getParcel() {
        return topic$$0;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        // The outer marker comes first so the reading side can decide whether to call readTopic at
        // all; a topic with every field null still writes 1, then -1 for each boxed or nested
        // field, with null strings in between.
        if (topic$$0 == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            writeTopic(topic$$0, parcel$$1, flags);
        }
    }

    private void writeTopic(com.sohu.auto.sohuauto.entities.forum.Topic topic$$3, android.os.Parcel parcel$$2, int flags) {
        // A boxed Boolean takes two ints: marker 1, then 1 or 0. So like=false is written as 1,0
        // and like=null as a lone -1, and readTopic can tell the three states apart.
        if (topic$$3.like == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt(((topic$$3.like) ? 1 : 0));
        }
        if (topic$$3.likeCount == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt(topic$$3.likeCount);
        }
        // Strings get no marker because Parcel.writeString stores null itself, and readString
        // returns it as null.
        parcel$$2 .writeString(topic$$3.id);
        parcel$$2 .writeString(topic$$3.video);
        parcel$$2 .writeString(topic$$3.position);
        parcel$$2 .writeString(topic$$3.time);
        // The nested community is written inline, together with its whole parent chain, before the
        // type field. readTopic must therefore finish readCommunity before it can read the type
        // marker.
        if (topic$$3.community == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            writeCommunity(topic$$3.community, parcel$$2, flags);
        }
        if (topic$$3.type == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt(topic$$3.type);
        }
        if (topic$$3.user == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            writeUser(topic$$3.user, parcel$$2, flags);
        }
        // The list size takes the place of the 1 marker, so -1 means a null list and 0 an empty
        // one. Each element then gets its own marker; for example [a, null] writes 2, 1, a's
        // fields, -1.
        if (topic$$3.imageList == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(topic$$3.imageList.size());
            for (com.sohu.auto.sohuauto.entities.forum.Image image$$2 : topic$$3.imageList) {
                if (image$$2 == null) {
                    parcel$$2 .writeInt(-1);
                } else {
                    parcel$$2 .writeInt(1);
                    writeImage(image$$2, parcel$$2, flags);
                }
            }
        }
        // content comes after the image list, so an image count that differs between the two sides
        // would misalign content, commentCount and everything after them.
        parcel$$2 .writeString(topic$$3.content);
        if (topic$$3.commentCount == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt(topic$$3.commentCount);
        }
    }

    /**
     * Width and height are boxed and get -1/1 markers; the five string fields are written bare.
     */
    private void writeImage(com.sohu.auto.sohuauto.entities.forum.Image image$$3, android.os.Parcel parcel$$3, int flags) {
        parcel$$3 .writeString(image$$3.bucket);
        parcel$$3 .writeString(image$$3.prefix);
        if (image$$3.width == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            parcel$$3 .writeInt(image$$3.width);
        }
        parcel$$3 .writeString(image$$3.id);
        parcel$$3 .writeString(image$$3.fileExt);
        if (image$$3.height == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            parcel$$3 .writeInt(image$$3.height);
        }
        parcel$$3 .writeString(image$$3.thumbnailUrl);
    }

    /**
     * The three boolean flags here are primitives, written as a single 1 or 0 with no marker,
     * while gender and type are boxed and use the -1/1 marker.
     */
    private void writeUser(com.sohu.auto.sohuauto.entities.User user$$0, android.os.Parcel parcel$$4, int flags) {
        parcel$$4 .writeString(user$$0.birthday);
        if (user$$0.gender == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            parcel$$4 .writeInt(user$$0.gender);
        }
        parcel$$4 .writeString(user$$0.nickName);
        parcel$$4 .writeInt(((user$$0.certificatedStatus) ? 1 : 0));
        parcel$$4 .writeString(user$$0.mobile);
        parcel$$4 .writeInt(((user$$0.certificatedPageClicked) ? 1 : 0));
        if (user$$0.type == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            parcel$$4 .writeInt(user$$0.type);
        }
        parcel$$4 .writeInt(((user$$0.hasUserCars) ? 1 : 0));
        parcel$$4 .writeString(user$$0.genderDesc);
        parcel$$4 .writeString(user$$0.realName);
        parcel$$4 .writeString(user$$0.figureUrl);
        parcel$$4 .writeString(user$$0.drivingLicense);
        parcel$$4 .writeString(user$$0.location);
        parcel$$4 .writeString(user$$0.applyDate);
    }

    /**
     * Recurses through parentCommunity, so a chain of ancestors is written depth first inside the
     * child's record, between brandName and nation. Float and Long values follow their int marker
     * via writeFloat and writeLong.
     */
    private void writeCommunity(com.sohu.auto.sohuauto.entities.forum.Community community$$1, android.os.Parcel parcel$$5, int flags) {
        if (community$$1.maxPriceGuide == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeFloat(community$$1.maxPriceGuide);
        }
        parcel$$5 .writeString(community$$1.brandName);
        if (community$$1.parentCommunity == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            writeCommunity(community$$1.parentCommunity, parcel$$5, flags);
        }
        parcel$$5 .writeString(community$$1.nation);
        parcel$$5 .writeString(community$$1.modelId);
        if (community$$1.topicNum == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeInt(community$$1.topicNum);
        }
        parcel$$5 .writeString(community$$1.modelType);
        if (community$$1.followNumber == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeLong(community$$1.followNumber);
        }
        // follow uses the same two-int Boolean layout as Topic.like: 1 then 1 or 0, or a lone -1
        // for null.
        if (community$$1.follow == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeInt(((community$$1.follow) ? 1 : 0));
        }
        if (community$$1.createAt == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeLong(community$$1.createAt);
        }
        parcel$$5 .writeString(community$$1.url);
        parcel$$5 .writeString(community$$1.imgUrl);
        if (community$$1.minPriceGuide == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeFloat(community$$1.minPriceGuide);
        }
        parcel$$5 .writeString(community$$1.modelName);
        if (community$$1.communityType == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeInt(community$$1.communityType);
        }
        parcel$$5 .writeString(community$$1.indexLetter);
        parcel$$5 .writeString(community$$1.logo);
        parcel$$5 .writeString(community$$1.communityName);
        // Here id is a boxed Integer, unlike Topic.id, which is a String; both sides must keep the
        // matching write and read calls.
        if (community$$1.id == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeInt(community$$1.id);
        }
        if (community$$1.communityNum == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeInt(community$$1.communityNum);
        }
        if (community$$1.status == null) {
            parcel$$5 .writeInt(-1);
        } else {
            parcel$$5 .writeInt(1);
            parcel$$5 .writeInt(community$$1.status);
        }
    }

    /**
     * Returns 0 because the parcel carries only ints, floats, longs and strings, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a topic by reading the parcel in the same order writeTopic wrote it, reusing one
     * int local for each marker. Boxed values are checked with < 0 and nested objects with == -1;
     * the two checks agree because the writer only ever emits -1 or 1.
     */
    private com.sohu.auto.sohuauto.entities.forum.Topic readTopic(android.os.Parcel parcel$$6) {
        int int$$1;
        Topic topic$$1 = new Topic();
        int$$1 = parcel$$6 .readInt();
        if (int$$1< 0) {
            topic$$1 .like = null;
        } else {
            // Any stored value other than 1 reads back as false.
            topic$$1 .like = parcel$$6 .readInt() == 1;
        }
        int$$1 = parcel$$6 .readInt();
        if (int$$1< 0) {
            topic$$1 .likeCount = null;
        } else {
            topic$$1 .likeCount = parcel$$6 .readInt();
        }
        topic$$1 .id = parcel$$6 .readString();
        topic$$1 .video = parcel$$6 .readString();
        topic$$1 .position = parcel$$6 .readString();
        topic$$1 .time = parcel$$6 .readString();
        int$$1 = parcel$$6 .readInt();
        if (int$$1 == -1) {
            topic$$1 .community = null;
        } else {
            topic$$1 .community = readCommunity(parcel$$6);
        }
        int$$1 = parcel$$6 .readInt();
        if (int$$1< 0) {
            topic$$1 .type = null;
        } else {
            topic$$1 .type = parcel$$6 .readInt();
        }
        int$$1 = parcel$$6 .readInt();
        if (int$$1 == -1) {
            topic$$1 .user = null;
        } else {
            topic$$1 .user = readUser(parcel$$6);
        }
        int$$1 = parcel$$6 .readInt();
        java.util.List<com.sohu.auto.sohuauto.entities.forum.Image> list$$0;
        // A negative size gives a null list, and a size of 0 gives an empty ArrayList, matching
        // what writeTopic stored.
        if (int$$1< 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<Image>();
            for (int int$$0 = 0; int$$0 <int$$1; int$$0++) {
                com.sohu.auto.sohuauto.entities.forum.Image image$$0 = null;
                // A -1 element marker adds a null entry, so list positions and length match the
                // written list.
                if (parcel$$6 .readInt() == -1) {
                    image$$0 = null;
                } else {
                    image$$0 = readImage(parcel$$6);
                }
                list$$0.add(image$$0);
            }
        }
        topic$$1 .imageList = list$$0;
        topic$$1 .content = parcel$$6 .readString();
        int$$1 = parcel$$6 .readInt();
        if (int$$1< 0) {
            topic$$1 .commentCount = null;
        } else {
            topic$$1 .commentCount = parcel$$6 .readInt();
        }
        return topic$$1;
    }

    /**
     * Mirror of writeImage: a negative marker leaves width or height null instead of reading a
     * following value.
     */
    private com.sohu.auto.sohuauto.entities.forum.Image readImage(android.os.Parcel parcel$$7) {
        int int$$2;
        Image image$$1 = new Image();
        image$$1 .bucket = parcel$$7 .readString();
        image$$1 .prefix = parcel$$7 .readString();
        int$$2 = parcel$$7 .readInt();
        if (int$$2< 0) {
            image$$1 .width = null;
        } else {
            image$$1 .width = parcel$$7 .readInt();
        }
        image$$1 .id = parcel$$7 .readString();
        image$$1 .fileExt = parcel$$7 .readString();
        int$$2 = parcel$$7 .readInt();
        if (int$$2< 0) {
            image$$1 .height = null;
        } else {
            image$$1 .height = parcel$$7 .readInt();
        }
        image$$1 .thumbnailUrl = parcel$$7 .readString();
        return image$$1;
    }

    /**
     * Mirror of writeUser. The primitive booleans are read directly as value == 1, because no
     * marker precedes them.
     */
    private com.sohu.auto.sohuauto.entities.User readUser(android.os.Parcel parcel$$8) {
        int int$$4;
        User user$$1 = new User();
        user$$1 .birthday = parcel$$8 .readString();
        int$$4 = parcel$$8 .readInt();
        if (int$$4< 0) {
            user$$1 .gender = null;
        } else {
            user$$1 .gender = parcel$$8 .readInt();
        }
        user$$1 .nickName = parcel$$8 .readString();
        user$$1 .certificatedStatus = parcel$$8 .readInt() == 1;
        user$$1 .mobile = parcel$$8 .readString();
        user$$1 .certificatedPageClicked = parcel$$8 .readInt() == 1;
        int$$4 = parcel$$8 .readInt();
        if (int$$4< 0) {
            user$$1 .type = null;
        } else {
            user$$1 .type = parcel$$8 .readInt();
        }
        user$$1 .hasUserCars = parcel$$8 .readInt() == 1;
        user$$1 .genderDesc = parcel$$8 .readString();
        user$$1 .realName = parcel$$8 .readString();
        user$$1 .figureUrl = parcel$$8 .readString();
        user$$1 .drivingLicense = parcel$$8 .readString();
        user$$1 .location = parcel$$8 .readString();
        user$$1 .applyDate = parcel$$8 .readString();
        return user$$1;
    }

    /**
     * Mirror of writeCommunity. When the parent marker is not -1 it recurses before reading
     * nation, so the parent's whole record, including its own ancestors, is read first.
     */
    private com.sohu.auto.sohuauto.entities.forum.Community readCommunity(android.os.Parcel parcel$$9) {
        int int$$6;
        Community community$$2 = new Community();
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .maxPriceGuide = null;
        } else {
            community$$2 .maxPriceGuide = parcel$$9 .readFloat();
        }
        community$$2 .brandName = parcel$$9 .readString();
        int$$6 = parcel$$9 .readInt();
        if (int$$6 == -1) {
            community$$2 .parentCommunity = null;
        } else {
            community$$2 .parentCommunity = readCommunity(parcel$$9);
        }
        community$$2 .nation = parcel$$9 .readString();
        community$$2 .modelId = parcel$$9 .readString();
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .topicNum = null;
        } else {
            community$$2 .topicNum = parcel$$9 .readInt();
        }
        community$$2 .modelType = parcel$$9 .readString();
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .followNumber = null;
        } else {
            community$$2 .followNumber = parcel$$9 .readLong();
        }
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .follow = null;
        } else {
            community$$2 .follow = parcel$$9 .readInt() == 1;
        }
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .createAt = null;
        } else {
            community$$2 .createAt = parcel$$9 .readLong();
        }
        community$$2 .url = parcel$$9 .readString();
        community$$2 .imgUrl = parcel$$9 .readString();
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .minPriceGuide = null;
        } else {
            community$$2 .minPriceGuide = parcel$$9 .readFloat();
        }
        community$$2 .modelName = parcel$$9 .readString();
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .communityType = null;
        } else {
            community$$2 .communityType = parcel$$9 .readInt();
        }
        community$$2 .indexLetter = parcel$$9 .readString();
        community$$2 .logo = parcel$$9 .readString();
        community$$2 .communityName = parcel$$9 .readString();
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .id = null;
        } else {
            community$$2 .id = parcel$$9 .readInt();
        }
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .communityNum = null;
        } else {
            community$$2 .communityNum = parcel$$9 .readInt();
        }
        int$$6 = parcel$$9 .readInt();
        if (int$$6< 0) {
            community$$2 .status = null;
        } else {
            community$$2 .status = parcel$$9 .readInt();
        }
        return community$$2;
    }

    /**
     * Parcelable.Creator for the wrapper: createFromParcel passes the parcel to the reading
     * constructor, and newArray allocates an array of the given size with every slot null.
     */
    public static final class Creator$$7
        implements android.os.Parcelable.Creator<Topic$$Parcelable>
    {

        public Topic$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new Topic$$Parcelable(parcel$$0);
        }

        public Topic$$Parcelable[] newArray(int size) {
            return new Topic$$Parcelable[size] ;
        }

    }

}
