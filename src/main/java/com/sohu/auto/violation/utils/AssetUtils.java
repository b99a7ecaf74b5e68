package com.sohu.auto.violation.utils;

import com.google.gson.Gson;
import com.sohu.auto.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads json data files in assets.
 */
public class AssetUtils {

    private AssetUtils() {
    }

    /**
     * Parses a json array file under assets into a list, e.g. getList(LicenseArea[].class, "license_areas.json").
     * Throws IllegalStateException when the file cannot be read.
     */
    public static <T> List<T> getList(Class<T[]> clazz, String fileName) {
        try (InputStream in = BaseApplication.getBaseApplication().getAssets().open(fileName);
             InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
            T[] items = new Gson().fromJson(reader, clazz);
            return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read asset " + fileName, e);
        }
    }
}
