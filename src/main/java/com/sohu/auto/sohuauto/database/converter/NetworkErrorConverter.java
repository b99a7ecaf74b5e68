/*
 * Stores a NetworkError in one greenDAO string column: reading parses JSON with Gson, writing
 * stores toString, so a round trip holds only if toString yields JSON that Gson maps back.
 */
package com.sohu.auto.sohuauto.database.converter;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.entities.NetworkError;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * NetWorkError转换器
 * <p>
 */

public class NetworkErrorConverter implements PropertyConverter<NetworkError, String> {
    @Override
    public NetworkError convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, NetworkError.class);
    }

    @Override
    public String convertToDatabaseValue(NetworkError entityProperty) {
        return entityProperty.toString();
    }
}
