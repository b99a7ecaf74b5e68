package com.sohu.auto.sohuauto.database.converter;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByCondition;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SearchByConditionCarConvert implements PropertyConverter<SearchByCondition, String> {
    /**
     * Parses the stored JSON string into a SearchByCondition.
     */
    @Override
    public SearchByCondition convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, SearchByCondition.class);
    }

    /**
     * Serializes the SearchByCondition to a JSON string for storage.
     */
    @Override
    public String convertToDatabaseValue(SearchByCondition entityProperty) {
        // Gson is used in both directions. A null condition is stored as the text "null", and that
        // reads back as null.
        Gson gson = new Gson();
       return gson.toJson(entityProperty);
    }
}
