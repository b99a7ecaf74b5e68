/*
 * Implements the garage data-source contract with a private constructor and a factory that creates
 * a fresh object on every call. None of its methods reads storage or invokes the callback it
 * receives.
 */
package com.sohu.auto.sohuauto.repository.local;

import android.support.annotation.NonNull;

import com.sohu.auto.sohuauto.repository.idataresource.GarageDataSource;

public class GarageLocalDataResource implements GarageDataSource {

    private GarageLocalDataResource() {

    }

    /**
     * Returns a new instance on each call rather than a shared one.
     */
    public static GarageLocalDataResource getInstance() {
        return new GarageLocalDataResource();
    }

    @Override
    public void getRootBrands(@NonNull GetRootBrandsCallback callback) {

    }

    @Override
    public void getBrandModels(Integer rootBrandId, @NonNull GetModelCallback callback) {

    }

    @Override
    public void getModelDetailById(Integer modelId) {

    }

    @Override
    public void getSpecs(Integer modelId) {

    }
}
