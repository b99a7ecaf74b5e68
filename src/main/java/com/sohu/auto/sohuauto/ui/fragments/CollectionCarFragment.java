/*
 * Shows the user's collected cars in a vertical list, driven by a CollectionCarContract presenter.
 * setPresenter must supply that presenter before the views are initialised. The presenter is
 * started during view setup and again on every resume. setAdapter replaces the list adapter,
 * setBlankViewGroupStatus toggles the empty-state view, and ItemDelete signals a removed row. A
 * long press on an item opens a confirmation dialog whose positive button passes the position and
 * model id to the presenter's deleteCar.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.CollectionCarContract;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.ui.adapters.CollectionCarAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

import java.util.List;

public class CollectionCarFragment extends BaseFragment implements CollectionCarContract.IView {

    @BindView(R.id.rv_collection_models)
    RecyclerView rvCollectionCars;
    @BindView(R.id.ll_collection_car_blank)
    LinearLayout rlBlankView;
    /**
     * Assigned only through setPresenter, and dereferenced in onInitViews and onResume, so it must
     * be set before either runs.
     */
    private CollectionCarContract.IPresenter mIPresenter;
    private CollectionCarAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection_model;
    }

    public CollectionCarFragment() {
        // Required empty public constructor
    }

    public static CollectionCarFragment newInstance() {
        return new CollectionCarFragment();
    }

    @Override
    protected void onInitViews() {
        // start runs here and again in onResume, so a load is requested both on view setup and on
        // each return to the foreground.
        mIPresenter.start();
        rvCollectionCars.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        mIPresenter.start();
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        rlBlankView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter(List<SearchByConditionCar> lstCars) {
        // A fresh adapter is built for every list passed in, replacing any earlier one. The
        // long-click listener must be attached to that new adapter, or long presses on the new
        // rows do nothing.
        mAdapter = new CollectionCarAdapter(getContext(), lstCars);
        rvCollectionCars.setAdapter(mAdapter);
        mAdapter.setItemLongClickListener((view, itemPos, modelId) -> {
            deleteCollectionDialog(itemPos, modelId);
        });
    }

    @Override
    public void ItemDelete(int position) {
        // Only tells the adapter a row at this position was removed; the data list itself is not
        // touched here.
        mAdapter.notifyItemRemoved(position);
    }

    /**
     * The dialog is not cancelable, so the user must pick one of its two buttons. On confirm,
     * itemPos and modelId reach the presenter unchanged; on cancel, nothing happens beyond
     * dismissing.
     */
    private void deleteCollectionDialog(int itemPos, String modelId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("\u786e\u5b9a\u5220\u9664\u8be5\u6761\u6536\u85cf\uff1f");
        dialog.setCancelable(false);
        dialog.setPositiveButton("\u786e\u5b9a",
                (dialogInterface, which) -> mIPresenter.deleteCar(itemPos, modelId));
        dialog.setNegativeButton("\u53d6\u6d88",
                (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
    }

    @Override
    public void setPresenter(CollectionCarContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

}
