/*
 * Lists the user's collected content items in a vertical list, driven by a CollectionNVContract
 * presenter that must be supplied through setPresenter before views are initialised. The adapter
 * is created once during view setup, and the presenter is then started and restarted on every
 * resume. loadAllNews pushes a new list into that adapter, and deleteItem signals a removed row.
 * setBlankViewGroupStatus toggles the empty-state view. A long press opens a confirmation dialog
 * whose positive button asks the presenter to delete that position.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.CollectionNVContract;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.ui.adapters.CollectionContentAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

import java.util.List;

public class CollectionContentFragment extends BaseFragment implements CollectionNVContract.IView {

    @BindView(R.id.rv_collection_models)
    RecyclerView rvCollectionContent;
    @BindView(R.id.ll_collection_car_blank)
    LinearLayout rlBlankView;
    /**
     * Set only in setPresenter and used by onInitViews and onResume, so it must be assigned first.
     */
    private CollectionNVContract.IPresenter mIPresenter;
    private CollectionContentAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection_model;
    }

    public CollectionContentFragment() {
        // Required empty public constructor
    }

    public static CollectionContentFragment newInstance() {
        return new CollectionContentFragment();
    }

    @Override
    protected void onInitViews() {
        rvCollectionContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike the car fragment, one adapter lives for the fragment's view lifetime, and data
        // arrives later through setDataSource.
        mAdapter = new CollectionContentAdapter(getContext());
        rvCollectionContent.setAdapter(mAdapter);
        mAdapter.setItemLongClickListener((view, itemPos) -> deleteCollectionDialog(itemPos));
        // Started only after the adapter exists, so a loadAllNews call has an adapter to fill.
        mIPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIPresenter.start();
    }

    @Override
    public void setPresenter(CollectionNVContract.IPresenter presenter) {
        mIPresenter = presenter;
        // The news type is fixed at 10 as soon as the presenter is assigned, before any start
        // call.
        mIPresenter.setNewsType(10);
    }

    @Override
    public void loadAllNews(List<News> lstNews) {
        mAdapter.setDataSource(lstNews);
    }

    @Override
    public void getNewsFail(String err) {

    }

    @Override
    public void deleteItem(int position) {
        // Only notifies the adapter of the removed row; the underlying data is not changed here.
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        rlBlankView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Confirming passes itemPos straight to
     * the presenter, while cancelling just closes the dialog.
     */
    private void deleteCollectionDialog(int itemPos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("\u786e\u5b9a\u5220\u9664\u8be5\u6761\u6536\u85cf\uff1f");
        dialog.setCancelable(false);
        dialog.setPositiveButton("\u786e\u5b9a",
                (dialogInterface, which) -> mIPresenter.deleteItem(itemPos));
        dialog.setNegativeButton("\u53d6\u6d88",
                (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
    }

}
