/*
 * Pairs a header string with a URL, both given to the constructor.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class CarPicture {
    public String header;
    public String url;

    public CarPicture(String header, String url) {
        super();
        this.header = header;
        this.url = url;
    }
}
