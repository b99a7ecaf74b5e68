/*
 * Lists saved news items through a presenter that is set to news type 0 when attached and started
 * again on every onResume, so the list reloads each time the screen comes back. A long press on a
 * row opens a confirmation dialog, and confirming asks the presenter to delete that position. The
 * presenter then calls back to animate the removal and to toggle the empty placeholder.
 */
package com.sohu.auto.news.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.CollectionNVContract;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.ui.adapter.CollectionContentAdapter;

import java.util.List;

public class CollectionContentFragment extends BaseFragment implements CollectionNVContract.IView {

    RecyclerView rvCollectionContent;
    LinearLayout llBlankView;
    private CollectionNVContract.IPresenter mIPresenter;
    private CollectionContentAdapter mAdapter;

    public static CollectionContentFragment newInstance() {
        return new CollectionContentFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection_model;
    }

    @Override
    protected void onInitView() {
        rvCollectionContent = (RecyclerView) findViewById(R.id.rv_collection_models);
        llBlankView = (LinearLayout) findViewById(R.id.ll_collection_car_blank);
        rvCollectionContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CollectionContentAdapter(getContext());
        rvCollectionContent.setAdapter(mAdapter);
        // The long-press position is captured when the dialog opens and passed unchanged to the
        // presenter if the user confirms.
        mAdapter.setItemLongClickListener((view,itemPos)->deleteCollectionDialog(itemPos));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starting the presenter here rather than once at creation reloads the collection every
        // time the fragment resumes.
        mIPresenter.start();
    }

    @Override
    public void setPresenter(CollectionNVContract.IPresenter presenter) {
        mIPresenter = presenter;
        // The news type is fixed as soon as the presenter is attached, before onResume starts it.
        mIPresenter.setNewsType(0);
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
        // notifyItemRemoved only signals the change to the RecyclerView and does not alter the
        // adapter's list.
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        llBlankView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void deleteCollectionDialog(int itemPos){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("确定删除该条收藏？");
        // With cancel turned off, the dialog cannot be dismissed by back or an outside tap, so one
        // of the two buttons has to be chosen.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", (d,which) ->{
            mIPresenter.deleteItem(itemPos);
        });
        dialog.setNegativeButton("取消", (d,which) ->{
            d.dismiss();
        });
        dialog.show();
    }
}
