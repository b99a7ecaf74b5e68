/*
 * Wraps two API clients behind one shared instance and forwards each model-data request to them,
 * keeping no state between calls. Most methods pass their arguments through unchanged and return
 * the client's Observable as is. Only the picture queries reshape their input: they turn
 * non-positive ids into null, and getPictures joins its trim id list into one comma-separated
 * string through joinIds.
 */
package com.sohu.auto.searchcar.repository;

import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.searchcar.entity.grand.BrandDetailModel;
import com.sohu.auto.searchcar.entity.grand.CarColorModel;
import com.sohu.auto.searchcar.entity.grand.CarPictureListModel;
import com.sohu.auto.searchcar.entity.grand.PictureDetailCountsResp;
import com.sohu.auto.searchcar.entity.grand.VRPictureEntity;
import com.sohu.auto.searchcar.net.ModelDataAPI;
import com.sohu.auto.searchcar.net.SearchCarAPI;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Response;
import rx.Observable;

/**
 * Source of model data (brand detail, model years, trims, picture color/trim filters, pictures, VR). Results are the API's raw Response,
 * and callers pick the threads themselves.
 */
public class ModelDataRepository {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final ModelDataRepository INSTANCE = new ModelDataRepository();

    public static ModelDataRepository getInstance() {
        return INSTANCE;
    }

    public Observable<Response<BrandDetailModel>> getBrandDetail(int brandId) {
        return ModelDataAPI.getInstance().getBrandDetail(brandId);
    }

    /**
     * Model years of a model, e.g. [2019, 2018]
     */
    public Observable<Response<List<Integer>>> getModelYears(int modelId) {
        // Model years come from the search-car client's generations call, not from the model-data
        // client used by the other picture methods.
        return SearchCarAPI.getInstance().getGenerations(modelId);
    }

    public Observable<Response<LinkedHashMap<String, List<Trim>>>> getTrimsByYear(int modelId, Integer year, String cityCode) {
        return SearchCarAPI.getInstance().getTrimsByYear(modelId, year, cityCode);
    }

    public Observable<Response<List<CarColorModel>>> getColors(Integer modelId, Integer type) {
        // Null leaves the trim filter out; getColorsByTrim makes the same call with a trim id in
        // its place.
        return ModelDataAPI.getInstance().getPictureColors(modelId, type, null);
    }

    public Observable<Response<List<CarColorModel>>> getColorsByTrim(Integer modelId, Integer type, Integer trimId) {
        return ModelDataAPI.getInstance().getPictureColors(modelId, type, trimId);
    }

    public Observable<Response<List<Integer>>> getAvailableTrimIds(Integer modelId, Integer type) {
        // Null leaves the color filter out; getTrimIdsByColor makes the same call with a color id
        // in its place.
        return ModelDataAPI.getInstance().getPictureTrimIds(modelId, type, null);
    }

    public Observable<Response<List<Integer>>> getTrimIdsByColor(Integer modelId, Integer type, Integer colorId) {
        return ModelDataAPI.getInstance().getPictureTrimIds(modelId, type, colorId);
    }

    public Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>> getTrimsByCity(Integer modelId, String cityCode) {
        return ModelDataAPI.getInstance().getTrimsOnSale(modelId, cityCode);
    }

    /**
     * colorId 0 or empty trimIds means no filtering by it
     */
    public Observable<Response<List<CarPictureListModel>>> getPictures(int modelId, int type, int colorId, List<Integer> trimIds) {
        // A colorId of 0 or below becomes null, so getPictures(5, 1, 0, [12, 34]) sends color null
        // and trim ids "12,34".
        return ModelDataAPI.getInstance().getPictures(modelId, type, colorId > 0 ? colorId : null, joinIds(trimIds));
    }

    public Observable<Response<PictureDetailCountsResp>> getPictureCounts(int modelId, int trimId, int colorId) {
        // Each non-positive id becomes null, so trimId 0 with colorId 7 sends (modelId, null, 7).
        return ModelDataAPI.getInstance().getPictureCounts(modelId, trimId > 0 ? trimId : null, colorId > 0 ? colorId : null);
    }

    public Observable<Response<VRPictureEntity>> getVr(int vrId) {
        return ModelDataAPI.getInstance().getVr(vrId);
    }

    /**
     * [12, 34] becomes "12,34"; an empty list becomes null (the parameter is left out)
     */
    static String joinIds(List<Integer> ids) {
        // Null and an empty list both return null before any building starts.
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Integer id : ids) {
            // Null entries are skipped without leaving an empty slot, so [12, null, 34] gives
            // "12,34".
            if (id == null) {
                continue;
            }
            // A comma goes in only after an id has already been written, so the result has no
            // leading or trailing comma.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        // A list holding only nulls, such as [null], builds nothing and also returns null rather
        // than an empty string.
        return builder.length() == 0 ? null : builder.toString();
    }
}
