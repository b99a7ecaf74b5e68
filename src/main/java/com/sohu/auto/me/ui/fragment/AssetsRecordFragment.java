/*
 * Shows a paged list of asset records driven by a presenter. setPresenter must run before
 * onInitView, because the type is handed to the presenter and start is called there. The presenter
 * pushes each page back through showRecords, which either replaces the list on refresh or appends
 * to it. A footer row asks for the next page and is shown only while more pages exist.
 */
package com.sohu.auto.me.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.me.R;
import com.sohu.auto.me.contract.WalletContract;
import com.sohu.auto.me.entity.AssetsRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Exchange/withdrawal record list, parameter type 0 exchange, 1 withdrawal; "load more" at the bottom gets the next page.
 */
public class AssetsRecordFragment extends BaseFragment implements WalletContract.RecordView {

    /**
     * Set by setPresenter; onInitView and the footer click use it without a null check.
     */
    private WalletContract.IRecordPresenter mPresenter;
    private final List<AssetsRecord> mRecords = new ArrayList<>();
    private RecordAdapter mAdapter;
    private TextView tvEmpty;
    private TextView tvMore;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_assets_record;
    }

    @Override
    protected void onInitView() {
        ListView listView = (ListView) findViewById(R.id.lv_assets_record);
        tvEmpty = (TextView) findViewById(R.id.tv_assets_record_empty);
        // Inflated with the list as parent to get its layout params but not attached, so
        // addFooterView can add it.
        tvMore = (TextView) LayoutInflater.from(getHoldingActivity())
                .inflate(R.layout.item_assets_record_more, listView, false);
        tvMore.setOnClickListener(v -> mPresenter.loadMore());
        // Hidden until a page reports that more exist.
        tvMore.setVisibility(View.GONE);
        listView.addFooterView(tvMore);
        mAdapter = new RecordAdapter();
        listView.setAdapter(mAdapter);
        // Missing arguments or a missing key fall back to type 0.
        mPresenter.setType(getArguments() == null ? 0 : getArguments().getInt("type", 0));
        mPresenter.start();
    }

    @Override
    public void showRecords(List<AssetsRecord> records, boolean refresh, boolean hasMore) {
        // A refresh drops the earlier pages; otherwise the new page is appended after them.
        if (refresh) {
            mRecords.clear();
        }
        if (records != null) {
            mRecords.addAll(records);
        }
        mAdapter.notifyDataSetChanged();
        // The hint follows the combined list, so appending an empty page after non-empty ones
        // keeps it hidden.
        tvEmpty.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
        tvMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(getHoldingActivity(), message);
    }

    @Override
    public void setPresenter(WalletContract.IRecordPresenter presenter) {
        mPresenter = presenter;
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRecords.size();
        }

        @Override
        public AssetsRecord getItem(int position) {
            return mRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_assets_record, parent, false);
            // Amounts are printed with an explicit sign: coin -100 and money 1.5 give "-100金币
            // +1.50元". The time uses a fixed minute-precision pattern.
            AssetsRecord record = getItem(position);
            ((TextView) view.findViewById(R.id.tv_record_title)).setText(record.title);
            ((TextView) view.findViewById(R.id.tv_record_time)).setText(
                    TimeUtils.formatDate(record.createTime, "yyyy-MM-dd HH:mm"));
            ((TextView) view.findViewById(R.id.tv_record_amount)).setText(
                    String.format(Locale.US, "%+d金币  %+.2f元", record.coin, record.money));
            return view;
        }
    }
}
