package com.sohu.auto.searchcar.repository;

import android.content.Context;

import retrofit2.Response;
import com.sohu.auto.searchcar.entity.grand.CarPictureListModel;
import com.sohu.auto.searchcar.entity.grand.PictureDetailCountsResp;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * 图集详情的数据: 某车款某类图片、各类图片数量
 */
public class PictureModel {

    public PictureModel(Context context) {
    }

    /**
     * trimId 为 0 时取该类型全部车款的图片
     */
    public Observable<Response<List<CarPictureListModel>>> getPictures(int modelId, int type, int colorId, int trimId) {
        List<Integer> trims = trimId > 0 ? Collections.singletonList(trimId) : null;
        return ModelDataRepository.getInstance().getPictures(modelId, type, colorId, trims);
    }

    public Observable<Response<PictureDetailCountsResp>> getCounts(int modelId, int trimId, int colorId) {
        return ModelDataRepository.getInstance().getPictureCounts(modelId, trimId, colorId);
    }
}
