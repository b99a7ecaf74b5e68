/*
 * Shows the user's saved videos in a vertical list and pauses or stops inline playback when the
 * playing video leaves the screen or the fragment pauses. A presenter supplied through
 * setPresenter is started on every resume and pushes results back into the adapter and the
 * empty-state view. Long-pressing an item asks for confirmation before the presenter deletes it.
 * Tapping an item records an analytics event and routes to the video detail page by video id. The
 * off-screen test compares the video view's on-screen position against the screen height read in
 * onCreate.
 */
package com.sohu.auto.news.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.CollectionNVContract;
import com.sohu.auto.news.entity.news.CollectionVideoModel;
import com.sohu.auto.news.ui.adapter.CollectionVideoAdapter;
import com.sohu.auto.news.utils.LayoutManagerUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CollectionVideoFragment extends BaseFragment implements CollectionNVContract.VideoView {

    RecyclerView recyclerView;

    LinearLayout llEmptyContainer;

    private CollectionNVContract.VideoPresenter presenter;
    private CollectionVideoAdapter adapter;

    /**
     * Screen height in pixels, read once in onCreate; it is the lower bound in isOutScreen.
     */
    private int screenHeight;

    private LinearLayoutManager mLayoutManager;

    public CollectionVideoFragment() {

    }

    public static CollectionVideoFragment newInstance() {
        return new CollectionVideoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHeight = DeviceInfo.getScreenHeight(getHoldingActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter must have been set through setPresenter before the first resume or this
        // throws; start is called again on every resume.
        presenter.start();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection_model;
    }

    @Override
    protected void onInitView() {
        llEmptyContainer = (LinearLayout) findViewById(R.id.ll_collection_car_blank);
        recyclerView = (RecyclerView) findViewById(R.id.rv_collection_models);
        LayoutManagerUtils.setLinearLayoutManager(recyclerView);
        // The cast relies on LayoutManagerUtils having installed a LinearLayoutManager; any other
        // manager type throws ClassCastException here.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        adapter = new CollectionVideoAdapter(getContext());
        adapter.setOnItemLongClickListener(new onItemLongClickListenerImpl());
        adapter.setOnItemClickListener(new onItemClickListenerImpl());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The advert check comes first, so an advert in playback is stopped rather than
                // paused even when isPlaying would also hold.
                if (adapter.isAdvertInPlayback() && isOutScreen()) {
                    LogUtils.d("test", "isLastPlaying stop opt");
                    adapter.stopVideo(false);
                } else if (adapter.isPlaying() && isOutScreen()) {
                    LogUtils.d("test", "isLastPlaying pauseVideo opt");
                    adapter.pauseVideo();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Playback is halted before super.onPause so the player is released from the screen while
        // the fragment is still in its resumed state.
        if (adapter.isAdvertInPlayback()) {
            LogUtils.d("test", "CollectionVideoFragment onPause player isadvertInPlayback");
            adapter.stopVideo(false);
        } else {
            LogUtils.d("test", "CollectionVideoFragment onPause player isplayback");
            adapter.pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void setPresenter(CollectionNVContract.VideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadAllNews(List<CollectionVideoModel> videoModels) {
        adapter.setDataSource(videoModels);
    }

    @Override
    public void getNewsFail(String err) {

    }

    @Override
    public void deleteItem(int position) {
        // notifyItemRemoved only tells the RecyclerView about the change, so the adapter's data
        // must already lack the item at position when this runs.
        adapter.notifyItemRemoved(position);
    }

    private class onItemClickListenerImpl implements CollectionVideoAdapter.OnItemClickListener {
        @Override
        public void onItemClick(CollectionVideoModel videoModel, boolean newsBeenVisited) {
            MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_Video_VideoDetail");
            RouterManager.getInstance().createUri("/news/videoNewsDetail")
                    .addParams("videoId", videoModel.getVideo_id() + "").buildByUri();
        }
    }


    /**
     * The video counts as off screen when its top edge is more than half its height above the
     * screen, or below the screen height minus half its height. With height 400 and screenHeight
     * 1920 it is out when y is under -200 or over 1720; odd heights are halved by integer
     * division.
     */
    private boolean isOutScreen() {
        boolean isOut = false;
        int[] location = adapter.getVideoViewPositionOfScreen();
        int videoVieHeight = adapter.getVideoViewHeight();
        if (location[1] < -videoVieHeight / 2 || location[1] > screenHeight - videoVieHeight / 2) {
            isOut = true;
            LogUtils.d("test", "outscreen y:" + location[1]);
        }
        return isOut;
    }

    private class onItemLongClickListenerImpl implements CollectionVideoAdapter.OnItemLongClickListener {

        @Override
        public void onItemLongClick(int position) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("确定删除该条收藏？");
            // Not cancelable, so only the two buttons can close the dialog; the long-pressed
            // position is captured for the delete call.
            dialog.setCancelable(false);
            dialog.setPositiveButton("确定", (d, which) -> {
                presenter.deleteItem(position);
            });
            dialog.setNegativeButton("取消", (d, which) -> d.dismiss());
            dialog.show();
        }
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
        llEmptyContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
