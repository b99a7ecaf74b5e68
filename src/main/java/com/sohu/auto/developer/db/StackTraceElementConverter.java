/*
 * Stores a stack trace array in one TEXT column by turning it into a JSON array with Gson, and
 * parses that text back into an array of the same elements when reading.
 */
package com.sohu.auto.developer.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StackTraceElementConverter implements PropertyConverter<StackTraceElement[], String> {

    @Override
    public StackTraceElement[] convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // The TypeToken captures the generic list type, so Gson builds StackTraceElement objects
        // rather than untyped maps.
        ArrayList<StackTraceElement> stackTraceElements = gson.fromJson(databaseValue,
                new TypeToken<ArrayList<StackTraceElement>>(){}.getType());
        return stackTraceElements.toArray(new StackTraceElement[
                stackTraceElements.size()]);
    }

    @Override
    public String convertToDatabaseValue(StackTraceElement[] entityProperty) {
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
