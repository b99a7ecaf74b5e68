/*
 * Hosts four stacked containers, for loading, content, no data and load failure, and makes one of
 * them visible at a time. onInitView collects the containers in index order and starts the loading
 * frame animation. The show methods map onto those indexes, and setContentView puts a view into
 * the content container.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sohu.auto.searchcar.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressFragment extends BaseFragmentSearchCar {
    private List<ViewGroup> mContainerList;
    /**
     * These indexes must match the order in which initContainers adds the containers.
     */
    private static final int PROGRESS_CONTAINER_POSITION = 0;
    private static final int CONTENT_CONTAINER_POSITION = 1;
    private static final int NO_DATA_CONTAINER_POSITION = 2;
    private static final int LOAD_FAIL_CONTAINER_POSITION = 3;

    private View mView;

    private ImageView mLoadingAnimImageView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_progress;
    }

    @Override
    protected void onInitView() {
        mView = rootView;
        initContainers();
        mLoadingAnimImageView = (ImageView) mView.findViewById(R.id.imageview_loading_anim_progress_fragment);
        // Assumes the loading image's background is an AnimationDrawable; the cast fails
        // otherwise.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingAnimImageView.getBackground();
        animationDrawable.start();
    }

    private void initContainers() {
        mContainerList = new ArrayList<ViewGroup>();
        mContainerList.add((ViewGroup) mView.findViewById(R.id.progress_container_fragment_progress));
        mContainerList
                .add((ViewGroup) mView.findViewById(R.id.content_container_fragment_progress));
        mContainerList
                .add((ViewGroup) mView.findViewById(R.id.nodata_container_fragment_progress));
        mContainerList
                .add((ViewGroup) mView.findViewById(R.id.loadfail_container_fragment_progress));
    }

    protected void setContentView(View contentView) {
        // Ignored before onInitView has built the list, or for a null view; any earlier content is
        // replaced.
        if (contentView != null && mContainerList != null) {
            mContainerList.get(CONTENT_CONTAINER_POSITION).removeAllViews();
            mContainerList.get(CONTENT_CONTAINER_POSITION).addView(contentView);
        }
    }

    public void showProgress() {
        showContainer(PROGRESS_CONTAINER_POSITION);
    }

    public void showContent() {
        showContainer(CONTENT_CONTAINER_POSITION);
    }

    public void showNoData() {
        showContainer(NO_DATA_CONTAINER_POSITION);
    }

    public void showFail(boolean isNetWorkError) {
        showContainer(LOAD_FAIL_CONTAINER_POSITION);
    }

    // Shows only the container at the given index and hides the others
    private void showContainer(int containerPosition) {
        // The counter drops by one per container, so it reaches 0 exactly at the requested index.
        // For example, showNoData passes 2: container 0 sees 2, 1 sees 1, 2 sees 0 and becomes
        // visible, and 3 sees -1.
        for (ViewGroup v : mContainerList) {
            if (v != null) {
                if (containerPosition == PROGRESS_CONTAINER_POSITION) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
            // The counter drops even for null entries, which keeps the indexes in line with the
            // containers.
            containerPosition--;
        }
    }
}
