/*
 * Declares catalogue lookups: root brand groups, model groups under one brand, and model details
 * and specs by id.
 */
package com.sohu.auto.sohuauto.repository.idataresource;

import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup;

import java.util.List;

public interface GarageDataSource {

    void getRootBrands(GetRootBrandsCallback callback);

    void getBrandModels(Integer brandId, GetModelCallback callback);

    /**
     * getModelDetailById and getSpecs take no callback, so this interface gives no way to receive
     * their results.
     */
    void getModelDetailById(Integer id);

    void getSpecs(Integer carId);

    interface GetRootBrandsCallback{
        void onRootBrandsLoaded(List<BrandGroup> brands);
    }

    interface GetModelCallback {
        void onModelLoaded(List<ModelGroup> modelGroups);
    }

}
