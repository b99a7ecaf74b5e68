/*
 * Holds two strings, large and small, and can be serialized.
 */
package com.sohu.auto.hybrid.entity;

import java.io.Serializable;

public class Image implements Serializable {
    public String large;
    public String small;
}
