/*
 * Base class for entities whose toString renders the object as JSON with Gson, for debugging.
 */
package com.sohu.auto.base.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 1.所有实体类都继承该类。
 * 2.重写了toString方法便于调式。
 */
public class BaseEntity implements Serializable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
