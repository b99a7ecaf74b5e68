package com.sohu.auto.searchcar.repository;

import android.content.Context;

import retrofit2.Response;
import com.sohu.auto.searchcar.entity.grand.CarPictureListModel;
import com.sohu.auto.searchcar.entity.grand.PictureDetailCountsResp;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Data of the picture set detail: one kind of picture of a trim, the number of pictures of each kind
 */
public class PictureModel {

    public PictureModel(Context context) {
    }

    /**
     * trimId 0 takes the pictures of all trims of that type
     */
    public Observable<Response<List<CarPictureListModel>>> getPictures(int modelId, int type, int colorId, int trimId) {
        List<Integer> trims = trimId > 0 ? Collections.singletonList(trimId) : null;
        return ModelDataRepository.getInstance().getPictures(modelId, type, colorId, trims);
    }

    public Observable<Response<PictureDetailCountsResp>> getCounts(int modelId, int trimId, int colorId) {
        return ModelDataRepository.getInstance().getPictureCounts(modelId, trimId, colorId);
    }
}
