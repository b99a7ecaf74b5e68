/*
 * Loads car-catalogue data from the server through a GarageService.Api the caller supplies: root
 * brands, the models under a brand, specs for a model and a model's detail. Every call composes
 * the request with TransformUtils.defaultNetConfig using the stored activity and subscribes a
 * ResponseSubscriber. The server wraps lists in a map keyed by name. The success handlers that
 * have a callback pull the list out by a fixed key before passing it on.
 */
package com.sohu.auto.sohuauto.repository.remote;

import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.entities.garage.Model;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup;
import com.sohu.auto.sohuauto.entities.garage.Specs;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.GarageService;
import com.sohu.auto.sohuauto.repository.idataresource.GarageDataSource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.utils.TransformUtils;

import java.util.List;
import java.util.Map;

public class GarageRemoteDataResource implements GarageDataSource {
    /**
     * Api and activity are set once in the constructor and reused by every request from this
     * instance.
     */
    private GarageService.Api mApi;
    private BaseActivity mBaseActivity;

    private GarageRemoteDataResource(BaseActivity baseActivity, GarageService.Api api) {
        mApi = api;
        mBaseActivity = baseActivity;
    }

    /**
     * Creates a new object on each call; nothing is cached between calls.
     */
    public static GarageRemoteDataResource getInstance(BaseActivity activity, GarageService.Api api) {
        return new GarageRemoteDataResource(activity, api);
    }

    @Override
    public void getRootBrands(final GetRootBrandsCallback callback) {
        mApi.getRootBrands().
                compose(TransformUtils.<Map<String, List<BrandGroup>>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Map<String, List<BrandGroup>>>() {
                    @Override
                    public void onSuccess(Map<String, List<BrandGroup>> data) {
                        // The list is read from the "brands" key; if the map lacks that key, get
                        // returns null and null is what the callback receives.
                        callback.onRootBrandsLoaded(data.get("brands"));
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    public void getSpecs(Integer modelId) {
        mApi.getSpecs(modelId).
                compose(TransformUtils.<Map<String, List<Specs>>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Map<String, List<Specs>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Specs>> data) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    public void getBrandModels(Integer rootBrandId, final GetModelCallback callback) {
        // rootBrandId is forwarded as given, with no check for null.
        mApi.getBrandModels(rootBrandId).
                compose(TransformUtils.<Map<String, List<ModelGroup>>>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Map<String, List<ModelGroup>>>() {
                    @Override
                    public void onSuccess(Map<String, List<ModelGroup>> data) {
                        // Uses the "brandModels" key; a response without it gives the callback
                        // null.
                        callback.onModelLoaded(data.get("brandModels"));
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    public void getModelDetailById(Integer modelId) {
        mApi.getModelDetailById(modelId).
                compose(TransformUtils.<Model>defaultNetConfig(mBaseActivity))
                .subscribe(new ResponseSubscriber<Model>() {
                    @Override
                    public void onSuccess(Model data) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
