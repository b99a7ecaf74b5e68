package com.sohu.auto.violation.entity;

import json.JsonField;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 行驶证识别结果
 */
public class FacePlusImageModel extends BaseEntity {
    @JsonField(value = "error_message")
    public String error;

    @JsonField(value = "time_used")
    public Integer usedTime;

    @JsonField(value = "image_id")
    public String imageId;

    @JsonField(value = "request_id")
    public String requestId;

    @JsonField(value = "cards")
    public ArrayList<Card> cards;


    /**
     * One recognized card. ScanLicenseActivity reads only the first card's plate_no, engine_no and
     * vin.
     */
    public class Card extends BaseEntity {
        @JsonField(value = "type")
        public Integer type;

        @JsonField(value = "side")
        public String side;

        @JsonField(value = "plate_no")
        public String license;

        @JsonField(value = "engine_no")
        public String engine;

        @JsonField(value = "vin")
        public String vin;

        @JsonField(value = "owner")
        public String owner;

        @JsonField(value = "address")
        public String address;

        @JsonField(value = "use_character")
        public String character;

        @JsonField(value = "model")
        public String model;

        /**
         * Kept as the raw string from the response; nothing here parses it.
         */
        @JsonField(value = "register_date")
        public String registerData;

        @JsonField(value = "issue_date")
        public String issueData;

        @JsonField(value = "issued_by")
        public String issuedAgency;

        @JsonField(value = "vehicle_type")
        public String vehicle_type;
    }
}
