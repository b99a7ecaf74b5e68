/*
 * Maps a restriction reply from JSON: whether restricted, the letter rule, and per-entry
 * descriptions, dates and number arrays. Boxed fields stay null when their keys are absent.
 */
package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestrictionResult {
    @SerializedName("is_restricted")
    public Boolean isRestricted;

    @SerializedName("letter_rule")
    public Integer letterRule;

    public List<Restriction> restrictions;

    public class Restriction {
        public String desc;
        public String date;
        public Integer[] numbers;
    }
}
