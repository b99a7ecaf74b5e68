/*
 * Lists the accounts the user follows, fetched in a single request of up to 50 entries, and routes
 * a tap to that user's headline page. Loading starts in onInitView once the list and the empty
 * hint are bound. Results replace the shared list that the inner adapter reads, and show refreshes
 * the list and the empty hint together.
 */
package com.sohu.auto.me.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.WatchAccount;
import com.sohu.auto.me.net.AssetsApi;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Accounts I follow; tapping one opens that account's headline page.
 */
public class AccountWatchFragment extends BaseFragment {

    /**
     * Only page 1 is requested, so at most this many accounts appear.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Backing data for both the adapter and the click handler; both index it by list position.
     */
    private final List<WatchAccount> mAccounts = new ArrayList<>();
    private WatchAdapter mAdapter;
    private TextView tvEmpty;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_account_watch;
    }

    @Override
    protected void onInitView() {
        ListView listView = (ListView) findViewById(R.id.lv_account_watch);
        tvEmpty = (TextView) findViewById(R.id.tv_account_watch_empty);
        mAdapter = new WatchAdapter();
        listView.setAdapter(mAdapter);
        // The position indexes mAccounts directly, and the user id is passed as a string
        // parameter.
        listView.setOnItemClickListener((parent, view, position, id) ->
                RouterManager.getInstance().createUri("/news/UserHeadLine")
                        .addParams("userId", String.valueOf(mAccounts.get(position).userId))
                        .buildByUri());
        load();
    }

    private void load() {
        AssetsApi.getInstance()
                .getWatches(Session.getInstance().getAuthToken(), 1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<List<WatchAccount>>() {
                    @Override
                    public void onSuccess(List<WatchAccount> data) {
                        // A null payload is treated as an empty list, which makes show display the
                        // empty hint.
                        mAccounts.clear();
                        if (data != null) {
                            mAccounts.addAll(data);
                        }
                        show();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure the empty hint is hidden, so an error does not read as
                        // "nothing followed".
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void show() {
        // Does nothing if the empty hint was never bound.
        if (tvEmpty == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        // For example, 0 accounts makes the hint visible; any account hides it.
        tvEmpty.setVisibility(mAccounts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class WatchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAccounts.size();
        }

        @Override
        public WatchAccount getItem(int position) {
            return mAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are plain positions, not account ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given and inflates a new one only otherwise.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_account_watch, parent, false);
            WatchAccount account = getItem(position);
            ((TextView) view.findViewById(R.id.tv_watch_name)).setText(account.nickName);
            ((TextView) view.findViewById(R.id.tv_watch_desc)).setText(account.description);
            ImageLoadUtils.loadCircle(parent.getContext(), R.drawable.v_account_head_picture, account.figureUrl,
                    (ImageView) view.findViewById(R.id.iv_watch_avatar));
            return view;
        }
    }
}
