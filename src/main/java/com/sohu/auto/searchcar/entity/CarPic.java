/*
 * Picture record, Parcel-annotated and Serializable, whose Gson annotations accept either of two
 * JSON key names for id, origin and minimum price. Besides toString, helper methods turn raw
 * strings into display values: a trim id with placeholder values removed, a color kind flag, a
 * price label, and a share image URL.
 */
package com.sohu.auto.searchcar.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.utils.StringUtils;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class CarPic extends BaseEntity implements Serializable {
    @SerializedName(value = "id", alternate = {"picId"})
    public long id;

    @SerializedName(value = "origin", alternate = {"picStdLinkByDefaultProtocol"})
    public String origin;
    public String medium;
    public String modelId;
    public String picName;
    public String picPrefix;
    public String picPostfix;
    public String rootBrandName;
    public String modelName;
    public String trimId;
    public String flagType;
    public String flagTypeName;
    public String colorId; // color =0 时 的colorId
    public String colorOpt; // 颜色描述
    public String thumbnail; // 图片缩略图
    public int flagView; //查看次数
    @SerializedName(value = "minPrice", alternate = {"minDprice"})
    public String minDprice;

    @Override
    public String toString() {
        return String.format("id = %s, origin = %s", id, origin);
    }

    /**
     * Returns null for trimId "0" or "-1", otherwise trimId unchanged, null included.
     */
    public String getTrimStr() {
        return "0".equals(trimId) || "-1".equals(trimId) ? null : trimId;
    }

    /**
     * Yields "0" only when flagType is exactly "1000"; any other value, null included, gives "1".
     */
    public String getColorKind() {
        return "1000".equals(flagType) ? "0" : "1";
    }

    public String[] getFlagType() {
        return new String[]{flagType};
    }

    /**
     * When StringUtils.isNull accepts minDprice or it is "0", returns the fixed no-quote label;
     * otherwise e.g. "12.5" becomes "12.5 万起".
     */
    public String getMinDprice() {
        return StringUtils.isNull(minDprice) || "0".equals(minDprice) ? "暂无报价" : minDprice + " 万起";
    }

    /**
     * Without a thumbnail, joins picPrefix and picPostfix around a fixed resize segment, e.g. "p"
     * and "a.jpg" give "p/c_zoom,w_120/a.jpg".
     */
    public String getShareCover() {
        if (StringUtils.isNull(thumbnail)) {
            return picPrefix + "/c_zoom,w_120/" + picPostfix;
        } else {
            return thumbnail;
        }
    }
}
