/*
 * Holds a header name and value and a child name and value, all strings. The constructor takes
 * them in that order, with the header pair first.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class CarTrimDataPara {
    public String headerName;
    public String headerValue;
    public String childName;
    public String childValue;

    public CarTrimDataPara(String headerName, String headerValue, String childName, String childValue) {
        super();
        this.headerName = headerName;
        this.headerValue = headerValue;
        this.childName = childName;
        this.childValue = childValue;
    }
}
