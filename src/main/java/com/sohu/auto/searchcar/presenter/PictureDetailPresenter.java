/*
 * Loads one picture type for a fixed model, trim and color, hands the flattened list to
 * PictureDetailFragment, and separately fetches the count of each type. Both requests run on the
 * io scheduler and report on the main thread. Their subscriptions are kept, so a new picture load
 * cancels the previous one and detach cancels both. The first non-empty picture result reports one
 * reading mission for the lifetime of this presenter.
 */
package com.sohu.auto.searchcar.presenter;

import com.sohu.auto.base.entity.MissionRecord;
import com.sohu.auto.base.mission.MissionHelper;
import retrofit2.Response;
import com.sohu.auto.searchcar.entity.grand.CarPictureItemModel;
import com.sohu.auto.searchcar.entity.grand.CarPictureListModel;
import com.sohu.auto.searchcar.entity.grand.PictureDetailCountsResp;
import com.sohu.auto.searchcar.repository.PictureModel;
import com.sohu.auto.searchcar.ui.fragment.PictureDetailFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picture set detail: gets one kind of picture by model, trim and color for the page to show, and the number of pictures of each kind;
 * seeing pictures counts once for the reading mission
 */
public class PictureDetailPresenter {

    private final int modelId;
    private final int trimId;
    private final int colorId;
    private final PictureDetailFragment view;
    private final PictureModel model;
    private final MissionHelper missionHelper;
    private Subscription subscription;
    private Subscription countsSubscription;
    private boolean missionReported;

    public PictureDetailPresenter(int modelId, int trimId, int colorId, PictureDetailFragment view,
                                  PictureModel model, MissionHelper missionHelper) {
        this.modelId = modelId;
        this.trimId = trimId;
        this.colorId = colorId;
        this.view = view;
        this.model = model;
        this.missionHelper = missionHelper;
        // Registers itself with the view during construction, so the view holds this presenter
        // before any load starts.
        view.setPresenter(this);
    }

    public void loadPictures(int type) {
        // Cancels an earlier picture request, so a slow reply for a previous type cannot overwrite
        // the type just chosen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = model.getPictures(modelId, type, colorId, trimId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPictures, e -> view.showError());
    }

    private void onPictures(Response<List<CarPictureListModel>> response) {
        if (!response.isSuccessful()) {
            view.showError();
            return;
        }
        // Groups are flattened in order: groups with 3 and 2 pictures give 5 pictures, with the
        // first group's pictures first. A null body or null picList adds nothing, and an empty
        // list is still shown.
        List<CarPictureItemModel> pictures = new ArrayList<>();
        if (response.body() != null) {
            for (CarPictureListModel group : response.body()) {
                if (group.picList != null) {
                    pictures.addAll(group.picList);
                }
            }
        }
        view.showPictures(pictures);
        if (!pictures.isEmpty() && !missionReported) {
            // Set before the call, so later loads do not report again even if this report fails.
            missionReported = true;
            // MissionHelper sends nothing when signed out or when today's count is full; the mission result is not shown on this page
            missionHelper.completeMission(MissionRecord.TYPE_ARTICLE).subscribe(r -> {
            }, e -> {
            });
        }
    }

    public void loadCounts() {
        countsSubscription = model.getCounts(modelId, trimId, colorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Response<PictureDetailCountsResp> response) -> {
                    // Failed responses, errors and empty bodies are ignored, leaving the view's
                    // counts unchanged.
                    if (response.isSuccessful() && response.body() != null) {
                        view.showCounts(response.body());
                    }
                }, e -> {
                });
    }

    public void detach() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (countsSubscription != null) {
            countsSubscription.unsubscribe();
        }
    }
}
