/*
 * Pages through asset records. start loads page 1 and replaces the list, and loadMore asks for the
 * page after the last one that loaded. A single in-flight flag drops any call made while a request
 * is pending.
 */
package com.sohu.auto.me.presenter;

import com.sohu.auto.me.contract.WalletContract;
import com.sohu.auto.me.entity.AssetsRecord;
import com.sohu.auto.me.model.AssetsRecordModel;
import com.sohu.auto.me.model.DataCallback;

import java.util.List;

/**
 * Exchange (type 0) or withdrawal (type 1) records, loaded by page; less than a full page means no more.
 */
public class AssetsRecordPresenter implements WalletContract.IRecordPresenter {

    private final WalletContract.RecordView mView;
    private final AssetsRecordModel mModel;
    private int mType;
    /**
     * Last page that loaded; it advances only on success, so a failed loadMore retries the same
     * page next time.
     */
    private int mPage = 1;
    private boolean mLoading;

    public AssetsRecordPresenter(WalletContract.RecordView view, AssetsRecordModel model) {
        mView = view;
        mModel = model;
        view.setPresenter(this);
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void start() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(mPage + 1);
    }

    private void load(final int page) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mModel.getRecords(mType, page, new DataCallback<List<AssetsRecord>>() {
            @Override
            public void onSuccess(List<AssetsRecord> data) {
                mLoading = false;
                mPage = page;
                // With PAGE_SIZE 20, a page of 20 reports hasMore, while 13 items or a null list
                // do not; page 1 tells the view to replace rather than append.
                mView.showRecords(data, page == 1, data != null && data.size() >= AssetsRecordModel.PAGE_SIZE);
            }

            @Override
            public void onFailure(String message) {
                mLoading = false;
                mView.showError(message);
            }
        });
    }
}
