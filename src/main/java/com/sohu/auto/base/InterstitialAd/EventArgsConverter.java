/*
 * greenDAO converter that stores EventArgs as JSON text: Gson serializes it on write and parses it
 * back on read.
 */
package com.sohu.auto.base.InterstitialAd;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * EventArgs <-> JSON text (EVENT_ARGS column)
 */
public class EventArgsConverter implements PropertyConverter<EventArgs, String> {

    private final Gson mGson = new Gson();

    @Override
    public EventArgs convertToEntityProperty(String databaseValue) {
        // A null column gives a null property and a null property gives a null column, so Gson is
        // never handed null.
        return databaseValue == null ? null : mGson.fromJson(databaseValue, EventArgs.class);
    }

    @Override
    public String convertToDatabaseValue(EventArgs entityProperty) {
        return entityProperty == null ? null : mGson.toJson(entityProperty);
    }
}
