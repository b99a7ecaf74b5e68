/*
 * Builds a cold Observable that opens and parses the asset again on each subscription, so nothing
 * is cached between calls. Gson parse errors reach onError the same way a missing asset does.
 */
package com.sohu.auto.violation.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.sohu.auto.violation.entity.ProvinceModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the province list from assets/provinces.json, reading on the io thread and delivering on the main thread; onError when it cannot be read.
 */
public class ProvinceLoader {

    private static final String PROVINCES_FILE = "provinces.json";

    private final Context mContext;

    public ProvinceLoader(Context context) {
        // Keeps the application context, so a loader that outlives an Activity does not hold on to
        // it.
        mContext = context.getApplicationContext();
    }

    public Observable<List<ProvinceModel>> load() {
        return Observable.fromCallable(this::readProvinces)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private List<ProvinceModel> readProvinces() throws Exception {
        try (InputStream in = mContext.getAssets().open(PROVINCES_FILE);
             InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
            ProvinceModel[] provinces = new Gson().fromJson(reader, ProvinceModel[].class);
            // Gson gives null for an empty document, which becomes an empty list; copying into an
            // ArrayList gives the subscriber a list it can resize.
            return provinces == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(provinces));
        }
    }
}
