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
 * 读取 assets 中的 json 数据文件。
 */
public class AssetUtils {

    private AssetUtils() {
    }

    /**
     * 把 assets 下的 json 数组文件解析成列表，例如 getList(LicenseArea[].class, "license_areas.json")。
     * 文件读不到时抛出 IllegalStateException。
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
