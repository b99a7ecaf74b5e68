/*
 * Gson mapping of a card recognition response. The top-level fields carry the error text, time
 * used and request identifiers, and cards holds one entry per recognized card. Each Card maps the
 * service's snake_case JSON keys onto Java fields. ScanLicenseActivity reads the plate, engine and
 * vin numbers of the first card.
 */
package com.sohu.auto.violation.entity;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 行驶证识别结果
 */
public class FacePlusImageModel extends BaseEntity {
    /**
     * Filled from error_message, which is read together with the cards list to judge whether
     * recognition produced anything.
     */
    @SerializedName(value = "error_message")
    public String error;

    @SerializedName(value = "time_used")
    public Integer usedTime;

    @SerializedName(value = "image_id")
    public String imageId;

    @SerializedName(value = "request_id")
    public String requestId;

    /**
     * Null or empty when nothing was recognized; the scanner treats either case as a failure.
     */
    @SerializedName(value = "cards")
    public ArrayList<Card> cards;


    public class Card extends BaseEntity {
        @SerializedName(value = "type")
        public Integer type;

        @SerializedName(value = "side")
        public String side;

        @SerializedName(value = "plate_no")
        public String license;

        @SerializedName(value = "engine_no")
        public String engine;

        @SerializedName(value = "vin")
        public String vin;

        @SerializedName(value = "owner")
        public String owner;

        @SerializedName(value = "address")
        public String address;

        @SerializedName(value = "use_character")
        public String character;

        @SerializedName(value = "model")
        public String model;

        /**
         * Dates are kept as the raw strings the service sends; nothing here parses them.
         */
        @SerializedName(value = "register_date")
        public String registerData;

        @SerializedName(value = "issue_date")
        public String issueData;

        @SerializedName(value = "issued_by")
        public String issuedAgency;

        @SerializedName(value = "vehicle_type")
        public String vehicle_type;
    }
}
