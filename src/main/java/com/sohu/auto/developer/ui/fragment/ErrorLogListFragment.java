/*
 * Lists every stored error log in a vertical RecyclerView, most recently triggered first, under a
 * titled toolbar whose left image goes back. The records are read synchronously in onInitView and
 * handed to a new ErrorLogAdapter, so the list reflects the database at the moment the view is
 * initialised.
 */
package com.sohu.auto.developer.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.developer.R;
import com.sohu.auto.developer.entity.ErrorLog;
import com.sohu.auto.developer.repository.ErrorLogRepository;
import com.sohu.auto.developer.ui.adapter.ErrorLogAdapter;

import java.util.List;

public class ErrorLogListFragment extends BaseFragment {


    SHAutoActionbar shaaToolbar;
    RecyclerView rvErrorLogList;

    public static ErrorLogListFragment newInstance() {
        return new ErrorLogListFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_error_log_list;
    }

    @Override
    protected void onInitView() {
        shaaToolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
        shaaToolbar.setTitle("错误日志");
        shaaToolbar.setType(SHAutoActionbar.ActionBarType.COMMON);
        // Only the left-image event is handled, and it goes back through the host activity. Other
        // toolbar events are ignored.
        shaaToolbar.setListener(event -> {
            switch (event) {
                case LEFT_IMG_CLICK:
                    mActivity.onBackPressed();
                    break;
                default:
                    break;
            }
        });

        rvErrorLogList = (RecyclerView) findViewById(R.id.rv_error_log_list_fragment);
        rvErrorLogList.setLayoutManager(new LinearLayoutManager(mActivity));
        ErrorLogRepository repository = new ErrorLogRepository();
        List<ErrorLog> errorLogs = repository.getErrorLogs();
        ErrorLogAdapter mAdapter = new ErrorLogAdapter();
        // The data is set before the adapter is attached, so the first layout already has every
        // row.
        mAdapter.setErrorLogs(errorLogs);
        rvErrorLogList.setAdapter(mAdapter);

    }
}
