/*
 * Displays the user's saved cars in a RecyclerView, or a blank view when the presenter says there
 * are none. The presenter must be injected through setPresenter before onInitView runs, because
 * onInitView calls start on it. start runs again on every onResume to reload. The presenter pushes
 * results back through setAdapter, setBlankViewGroupStatus and ItemDelete. A long press on an item
 * opens a confirmation dialog whose confirm button hands the position and model id to the
 * presenter.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.contract.CollectionCarContract;
import com.sohu.auto.searchcar.entity.SearchByConditionCar;
import com.sohu.auto.searchcar.ui.adapter.CollectionCarAdapter;

import java.util.List;

public class CollectionCarFragment extends BaseFragment implements CollectionCarContract.IView {

    RecyclerView rvCollectionCars;

    LinearLayout llBlankView;

    private CollectionCarContract.IPresenter mIPresenter;

    private CollectionCarAdapter mAdapter;

    public CollectionCarFragment() {
        // Required empty public constructor
    }

    public static CollectionCarFragment newInstance() {
        return new CollectionCarFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection_model;
    }

    @Override
    protected void onInitView() {
        rvCollectionCars = ((RecyclerView) findViewById(R.id.rv_collection_models));
        llBlankView = ((LinearLayout) findViewById(R.id.ll_collection_car_blank));

        // mIPresenter is still null here unless setPresenter was called first.
        mIPresenter.start();

        rvCollectionCars.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新刷新
        mIPresenter.start();
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        llBlankView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter(List<SearchByConditionCar> lstCars) {
        // Each call builds a new adapter and replaces the old one, so the long-press listener is
        // registered again below.
        mAdapter = new CollectionCarAdapter(getContext(), lstCars);
        rvCollectionCars.setAdapter(mAdapter);

        mAdapter.setItemLongClickListener((view, itemPos, modelId) -> {
            deleteCollectionDialog(itemPos, modelId);
        });


    }

    @Override
    public void ItemDelete(int position) {
        // Only notifies the adapter, so the data the adapter holds must already lack the item at
        // position.
        mAdapter.notifyItemRemoved(position);
    }

    /**
     * 长按删除
     */
    private void deleteCollectionDialog(int itemPos, String modelId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("确定删除该条收藏？");
        // The dialog cannot be cancelled from outside, so it closes only through one of its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", (dialog1, which) -> {
            mIPresenter.deleteCar(itemPos, modelId);
        });
        dialog.setNegativeButton("取消", (dialog12, which) -> {
            dialog12.dismiss();
        });
        dialog.show();
    }


    @Override
    public void setPresenter(CollectionCarContract.IPresenter presenter) {
        this.mIPresenter = presenter;
    }
}
