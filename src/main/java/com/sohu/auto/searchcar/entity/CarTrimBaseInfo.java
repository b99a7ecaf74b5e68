/*
 * Pairs a long trim id with a trim year name; the only constructor requires both, and setters can
 * replace either later.
 */
package com.sohu.auto.searchcar.entity;

public class CarTrimBaseInfo {

    private long id;
    private String trimYearName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTrimYearName() {
        return trimYearName;
    }

    public void setTrimYearName(String trimYearName) {
        this.trimYearName = trimYearName;
    }

    public CarTrimBaseInfo(long id, String trimYearName) {
        this.id = id;
        this.trimYearName = trimYearName;
    }
}
