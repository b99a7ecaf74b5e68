/*
 * A header name/value pair together with a child name/value pair, all set at once by the
 * constructor.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

public class CarTrimDataPara
{
    public String headerName;
    public String headerValue;
    public String childName;
    public String childValue;

    /**
     * Stores the four arguments exactly as given, with no null or empty checks.
     */
    public CarTrimDataPara(String headerName, String headerValue,
                           String childName, String childValue)
    {
        this.headerName = headerName;
        this.headerValue = headerValue;
        this.childName = childName;
        this.childValue = childValue;
    }
}
