/*
 * Fetches one page of asset records with the current session token and hands the result, or a
 * message fit to show, to the caller's DataCallback.
 */
package com.sohu.auto.me.model;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.me.entity.AssetsRecord;
import com.sohu.auto.me.net.AssetsApi;

import java.util.List;

/**
 * Data of exchange/withdrawal records, PAGE_SIZE per page
 */
public class AssetsRecordModel extends BaseRepository {

    /**
     * AssetsRecordPresenter compares each page's size with this to decide whether more pages
     * exist.
     */
    public static final int PAGE_SIZE = 20;

    public AssetsRecordModel(RxLifecycleBinder binder) {
        super(binder);
    }

    public void getRecords(int type, int page, DataCallback<List<AssetsRecord>> callback) {
        AssetsApi.getInstance()
                .getRecords(Session.getInstance().getAuthToken(), type, page, PAGE_SIZE)
                .compose(defaultRxConfig())
                .subscribe(new CallbackSubscriber<>(callback));
    }
}
