/*
 * Four public strings pairing a header name and value with a child name and value, all set by the
 * constructor and writable afterwards.
 */
package com.sohu.auto.searchcar.entity;

public class CarTrimDataPara {
    public String headerName;
    public String headerValue;
    public String childName;
    public String childValue;

    public CarTrimDataPara(String headerName, String headerValue, String childName, String childValue) {
        this.headerName = headerName;
        this.headerValue = headerValue;
        this.childName = childName;
        this.childValue = childValue;
    }
}
