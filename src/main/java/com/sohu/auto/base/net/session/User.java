/*
 * Account profile that Gson fills from the user-info endpoint and that changeUserInfo sends back.
 * Session caches it as JSON in preferences, and User$$Parcelable carries it through a Parcel.
 * SerializedName alternates let Gson accept several JSON spellings for one field, such as
 * nickname, nickName or userName.
 */
package com.sohu.auto.base.net.session;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class User extends BaseEntity implements Cloneable {

    public String birthday;
    /**
     * Boxed so a missing value stays null rather than 0; type and mBlogAuthor are boxed for the
     * same reason.
     */
    public Integer gender;
    @SerializedName(alternate = {"nickName", "userName"}, value = "nickname")
    public String nickName;
    public boolean certificatedStatus;
    public String mobile;
    public String auditDescription;
    public boolean certificatedPageClicked;
    /**
     * Gson builds User through its no-arg constructor, so JSON without this field leaves it at 1.
     */
    public Integer type = 1;
    public long userId;
    public boolean hasUserCars;
    @SerializedName("gender_desc")
    public String genderDesc;
    public int mblogCount;
    @SerializedName(alternate = "realName", value = "realname")
    public String realName;
    @SerializedName(alternate = {"figureUrl", "userAvatar"}, value = "figure_url")
    public String figureUrl;
    @SerializedName("driving_license")
    public String drivingLicense;
    public int mblogReplyCount;
    public String location;
    @SerializedName("apply_date")
    public String applyDate;
    public int mblogAgreeCount;
    @SerializedName("mblog_author")
    public Boolean mBlogAuthor;
    /**
     * The user's own invite code.
     */
    @SerializedName("invite_code")
    public String code;



    /**
     * Object.clone makes a shallow copy, so the strings and boxed values are shared, and those
     * types are immutable. The result is null only if super.clone throws, and it cannot throw here
     * because the class implements Cloneable.
     */
    @Override
    public User clone() {
        User clone = null;
        try {
            clone = (User) super.clone();
        } catch (CloneNotSupportedException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return clone;
    }

}
