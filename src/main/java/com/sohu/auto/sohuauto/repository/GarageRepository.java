/*
 * Serves car brand data from a remote source, keeping the root brand groups in memory so later
 * requests for them skip the network. Models, specs and model details go to the remote source on
 * every request.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.repository.idataresource.GarageDataSource;
import com.sohu.auto.sohuauto.repository.local.GarageLocalDataResource;
import com.sohu.auto.sohuauto.repository.remote.GarageRemoteDataResource;

import java.util.ArrayList;
import java.util.List;

public class GarageRepository implements GarageDataSource {
    private GarageLocalDataResource garageLocalDataResource;
    private GarageRemoteDataResource garageRemoteDataResource;
    /**
     * Null until the first load; an empty list counts as not loaded, so an empty server answer is
     * fetched again next time.
     */
    List<BrandGroup> cacheBrandGroups;

    private GarageRepository(GarageLocalDataResource garageLocalDataResource, GarageRemoteDataResource garageRemoteDataResource) {
        this.garageLocalDataResource = garageLocalDataResource;
        this.garageRemoteDataResource = garageRemoteDataResource;
    }

    /**
     * Takes the remote source first while the constructor takes local first, so the arguments are
     * swapped here. A new repository with an empty cache is made on every call.
     */
    public static GarageRepository getInstance(GarageRemoteDataResource garageRemoteDataResource, GarageLocalDataResource garageLocalDataResource) {
        return new GarageRepository(garageLocalDataResource, garageRemoteDataResource);
    }

    @Override
    public void getRootBrands(final GetRootBrandsCallback callback) {
        if(cacheBrandGroups == null || cacheBrandGroups.isEmpty()){
            garageRemoteDataResource.getRootBrands(new GetRootBrandsCallback() {
                @Override
                public void onRootBrandsLoaded(List<BrandGroup> rootBrands) {
                    if(cacheBrandGroups == null){
                        cacheBrandGroups = new ArrayList<BrandGroup>();
                    }
                    // Copies into the repository's own list, so the first caller gets the server's
                    // list and later callers get the cached copy.
                    cacheBrandGroups.clear();
                    cacheBrandGroups.addAll(rootBrands);
                    callback.onRootBrandsLoaded(rootBrands);

                }
            });
        }else{
            callback.onRootBrandsLoaded(cacheBrandGroups);
        }

    }


    @Override
    public void getSpecs(Integer modelId) {
        garageRemoteDataResource.getSpecs(modelId);
    }


    /**
     * No caching for models; the raw list is passed on as received.
     */
    @Override
    public void getBrandModels(Integer rootBrandId, final GetModelCallback callback) {
        garageRemoteDataResource.getBrandModels(rootBrandId, new GetModelCallback() {
            @Override
            public void onModelLoaded(List brands) {
                callback.onModelLoaded(brands);
            }
        });
    }

    @Override
    public void getModelDetailById(Integer modelId) {
        garageRemoteDataResource.getModelDetailById(modelId);
    }
}
