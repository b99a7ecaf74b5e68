/*
 * Pairs a header text with an image URL, both set by the constructor and left publicly mutable.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

public class CarPicture {
    public String header;
    public String url;

    public CarPicture(String header, String url) {
        this.header = header;
        this.url = url;
    }
}
