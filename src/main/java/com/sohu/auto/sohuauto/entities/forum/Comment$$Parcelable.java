/*
 * Carries a forum Comment through an Android Parcel, together with its author and any comment it
 * replies to. writeToParcel writes a presence marker, then writeComment writes the fields in a
 * fixed order, recursing into replyComment and calling writeUser for the author. The Parcel
 * constructor, reached through CREATOR, mirrors this with readComment and readUser. The user
 * layout here is the same as in User$$Parcelable, field for field.
 */
package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.sohu.auto.sohuauto.entities.User;

import org.parceler.ParcelWrapper;

public class Comment$$Parcelable
        implements Parcelable, ParcelWrapper<Comment> {
    private Comment comment;

    public Comment$$Parcelable(Comment comment) {
        this.comment = comment;
    }

    /**
     * -1 means the wrapped comment was null, and no fields follow it.
     */
    public Comment$$Parcelable(Parcel in) {
        if (in.readInt() == -1)
            comment = null;
        else
            comment = readComment(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (comment == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            writeComment(comment, out, flags);
        }
    }

    /**
     * Reads topicId, deleted, the reply, id, time, user and content, matching writeComment; the
     * reply is read in full by a nested call before id.
     */
    private Comment readComment(Parcel in) {
        Comment comment = new Comment();
        comment.topicId = in.readString();
        comment.deleted = in.readInt() == 1;
        // Recursion ends at the first reply whose marker is -1, so a comment that replies to one
        // other comment reads two nested levels.
        if (in.readInt() == -1)
            comment.replyComment = null;
        else
            comment.replyComment = readComment(in);
        comment.id = in.readString();
        comment.time = in.readString();
        if (in.readInt() == -1)
            comment.user = null;
        else
            comment.user = readUser(in);
        comment.content = in.readString();
        return comment;
    }

    /**
     * Uses the same order as writeUser; a negative gender or type marker leaves that field null,
     * which for type replaces the declared default of 1.
     */
    private User readUser(Parcel in) {
        User user = new User();
        user.birthday = in.readString();
        if (in.readInt() < 0)
            user.gender = null;
        else
            user.gender = in.readInt();
        user.nickName = in.readString();
        user.certificatedStatus = in.readInt() == 1;
        user.mobile = in.readString();
        user.certificatedPageClicked = in.readInt() == 1;
        if (in.readInt() < 0)
            user.type = null;
        else
            user.type = in.readInt();
        user.hasUserCars = in.readInt() == 1;
        user.genderDesc = in.readString();
        user.realName = in.readString();
        user.figureUrl = in.readString();
        user.drivingLicense = in.readString();
        user.location = in.readString();
        user.applyDate = in.readString();

        return user;
    }

    /**
     * Writes a reply chain of any depth inline, each level before the outer comment's id, so the
     * recursion stops only where replyComment is null.
     */
    private void writeComment(Comment comment, Parcel out, int flags) {
        out.writeString(comment.topicId);
        out.writeInt(comment.deleted ? 1 : 0);
        if (comment.replyComment == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            writeComment(comment.replyComment, out, flags);
        }
        out.writeString(comment.id);

        out.writeString(comment.time);
        // A null author writes only -1, which readComment turns back into a null user.
        if (comment.user == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            writeUser(comment.user, out, flags);
        }
        out.writeString(comment.content);
    }

    /**
     * Integer fields get a -1 or 1 marker before their value, and booleans are written as 1 or 0.
     */
    private void writeUser(User user, Parcel out, int flags) {
        out.writeString(user.birthday);
        if (user.gender == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            out.writeInt(user.gender);
        }
        out.writeString(user.nickName);
        out.writeInt(user.certificatedStatus ? 1 : 0);
        out.writeString(user.mobile);
        out.writeInt(user.certificatedPageClicked ? 1 : 0);
        if (user.type == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            out.writeInt(user.type);
        }
        out.writeInt(user.hasUserCars ? 1 : 0);
        out.writeString(user.genderDesc);
        out.writeString(user.realName);
        out.writeString(user.figureUrl);
        out.writeString(user.drivingLicense);
        out.writeString(user.location);
        out.writeString(user.applyDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Comment getParcel() {
        return comment;
    }

    /**
     * Android looks up this static field to rebuild wrappers from a Parcel.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();

    public static final class Creator$$2
            implements android.os.Parcelable.Creator<Comment$$Parcelable> {

        @Override
        public Comment$$Parcelable createFromParcel(Parcel in) {
            return new Comment$$Parcelable(in);
        }

        @Override
        public Comment$$Parcelable[] newArray(int size) {
            return new Comment$$Parcelable[size];
        }
    }
}
