/*
 * Lists the user's collected videos, plays them inline through the adapter, and stops or pauses
 * playback when the playing video scrolls mostly off screen or the fragment pauses. A presenter is
 * injected through setPresenter and started on every resume. The presenter pushes results back
 * through loadAllNews, deleteItem and setBlankViewGroupStatus. A tap opens a detail activity for
 * the news item, and a long press asks for confirmation before handing the position to the
 * presenter for deletion. onInitViews must have built the adapter before onPause or the scroll
 * listener can use it.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.CollectionNVContract;
import com.sohu.auto.sohuauto.entities.news.News;
import com.sohu.auto.sohuauto.ui.activities.VideoDetailActivity;
import com.sohu.auto.sohuauto.ui.adapters.CollectionVideoAdapter;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.LayoutManagerUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.parceler.Parcels;

public class CollectionVideoFragment extends BaseFragment implements CollectionNVContract.IView {
    @BindView(R.id.rv_collection_models)
    RecyclerView recyclerView;

    @BindView(R.id.ll_collection_car_blank)
    LinearLayout llEmptyContainer;

    private CollectionVideoAdapter adapter;

    private CollectionNVContract.IPresenter presenter;
    private LinearLayoutManager mLayoutManager;

    private int screenHeight;

    public CollectionVideoFragment() {
    }

    public static CollectionVideoFragment newInstance() {
        return new CollectionVideoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen height is read once here and is the lower bound that isOutScreen compares the
        // video view's y position against.
        screenHeight = DeviceInfo.getScreenHeight(getHoldingActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // presenter is used without a null check, so setPresenter must run before the first
        // resume. Each resume starts it again.
        presenter.start();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection_model;
    }
    @Override
    protected void onInitViews() {
        LayoutManagerUtils.setLinearLayoutManager(recyclerView);
        // The cast relies on the helper having installed a LinearLayoutManager on the list.
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        adapter = new CollectionVideoAdapter(getContext());
        adapter.setOnItemLongClickListener(new onItemLongClickListenerImpl());
        adapter.setOnItemClickListener(new onItemClickListenerImpl());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The advert check comes first, so advert playback is stopped rather than paused.
                // Ordinary playback is only paused, and only once the video is mostly off screen.
                if (adapter.isAdvertInPlayback() && isOutScreen()) {
                    Debug.d("test", "isLastPlaying stop opt");
                    adapter.stopVideo(false);
                } else if (adapter.isPlaying() && isOutScreen()) {
                    Debug.d("test", "isLastPlaying pauseVideo opt");
                    adapter.pauseVideo();
                }
            }
        });

    }

    @Override
    public void onPause() {
        // This follows the same rule as the scroll listener but skips the off-screen test. Leaving
        // the fragment always stops an advert, and otherwise calls pauseVideo even when nothing
        // may be playing.
        if (adapter.isAdvertInPlayback()) {
            Debug.d("test", "CollectionVideoFragment onPause player isadvertInPlayback");
            adapter.stopVideo(false);
        } else {
            Debug.d("test", "CollectionVideoFragment onPause player isplayback");
            adapter.pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void setPresenter(CollectionNVContract.IPresenter presenter) {
        this.presenter = presenter;
        // Type code 2 is set on every presenter handed in, before its start is called.
        this.presenter.setNewsType(2);
    }

    @Override
    public void loadAllNews(List<News> lstNews) {
        // Replaces the adapter's list with the presenter's result.
        adapter.setDataSource(lstNews);
    }

    @Override
    public void getNewsFail(String err) {

    }

    @Override
    public void deleteItem(int position) {
        // Only tells the adapter that the row at position is gone. The data list itself is not
        // changed here.
        adapter.notifyItemRemoved(position);
    }

    private class onItemClickListenerImpl implements CollectionVideoAdapter.OnItemClickListener {
        @Override
        public void onItemClick(News news, boolean keep) {
            MobclickAgent.onEvent(getHoldingActivity().getApplicationContext(), "Auto_Video_VideoDetail");
            Intent intent = new Intent(getHoldingActivity(), VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            // The news item is wrapped with Parceler inside a nested bundle under "video_bundle",
            // and the keep flag goes in as a separate extra.
            bundle.putParcelable("news", Parcels.wrap(news));
            intent.putExtra("video_bundle", bundle);
            intent.putExtra("keep", keep);
            startActivity(intent);
        }
    }

    class onItemLongClickListenerImpl implements CollectionVideoAdapter.OnItemLongClickListener {
        private onItemLongClickListenerImpl() {
        }

        @Override
        public void onItemLongClick(int position) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("确定删除该条收藏？");
            // The dialog can't be dismissed by back or outside taps, so the user must choose a
            // button. Deletion itself is left to the presenter.
            dialog.setCancelable(false);
            dialog.setPositiveButton("确定", (dialogInterface, which) -> {
                presenter.deleteItem(position);
            });

            dialog.setNegativeButton("取消", (dialogInterface, which) -> {
                dialogInterface.dismiss();
            });
            dialog.show();
        }
    }

    // True when more than half of the video view has scrolled above or below the screen.
    private boolean isOutScreen() {
        boolean outOfScreen = true;
        // location[1] is the y coordinate of the playing video view on screen.
        int[] location = adapter.getVideoViewPositionOfScreen();
        int videoViewHeight = adapter.getVideoViewHeight();
        // For example, with screenHeight 1920 and videoViewHeight 400, the video counts as on
        // screen for y from -200 to 1720. A y of -250 puts more than half above the top and
        // returns true. Integer division rounds the half down for odd heights.
        if (location[1] >= -videoViewHeight / 2 && location[1] <= screenHeight - videoViewHeight / 2) {
            outOfScreen = false;
        } else {
            Debug.d("test", "outscreen y:" + location[1]);
        }
        return outOfScreen;
    }

    @Override
    public void setBlankViewGroupStatus(boolean isShow) {
        // GONE, not INVISIBLE, so a hidden empty container takes no layout space.
        llEmptyContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
