package com.sohu.auto.me.model;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.me.entity.AssetsRecord;
import com.sohu.auto.me.net.AssetsApi;

import java.util.List;

/**
 * 兑换/提现记录的数据，每页 PAGE_SIZE 条
 */
public class AssetsRecordModel extends BaseRepository {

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
