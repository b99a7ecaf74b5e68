/*
 * Fragment that stacks four containers (progress, content, no-data and load-failure) and shows one
 * of them at a time. onInitViews collects the containers in a fixed order and starts the loading
 * animation; the show methods then pick a container by its index in that list. Subclasses put
 * their own layout into the content container through setContentView. The show methods need
 * onInitViews to have run first.
 */
package com.sohu.auto.sohuauto.modules.searchcar.base;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.BaseFragmentSearchCar;

import java.util.ArrayList;
import java.util.List;

public class ProgressFragment extends BaseFragmentSearchCar {

    /**
     * Indices into mContainerList; they must match the order in which initContainers adds the
     * containers.
     */
    private static final int PROGRESS_CONTAINER_POSITION = 0;
    private static final int CONTENT_CONTAINER_POSITION = 1;
    private static final int NO_DATA_CONTAINER_POSITION = 2;
    private static final int LOAD_FAIL_CONTAINER_POSITION = 3;

    private ImageView mLoadingAnimImageView;
    private View mView;
    private List<ViewGroup> mContainerList;

    private TextView noDataTip;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_progress;
    }

    @Override
    protected void onInitViews() {
        mView = rootView;
        initContainers();

        mLoadingAnimImageView = (ImageView) mView.findViewById(R.id.imageview_loading_anim_progress_fragment);
        ((AnimationDrawable) mLoadingAnimImageView.getBackground()).start();
    }

    private void initContainers() {
        mContainerList = new ArrayList<>();
        mContainerList.add((ViewGroup) mView.findViewById(R.id.progress_container_fragment_progress));
        mContainerList.add((ViewGroup) mView.findViewById(R.id.content_container_fragment_progress));
        mContainerList.add((ViewGroup) mView.findViewById(R.id.nodata_container_fragment_progress));
        mContainerList.add((ViewGroup) mView.findViewById(R.id.loadfail_container_fragment_progress));
        noDataTip = (TextView)mView.findViewById(R.id.textview_nodata_fragment_progress);
    }

    /**
     * Replaces whatever is in the content container; a null view, or a call before onInitViews,
     * does nothing.
     */
    protected void setContentView(View view) {
        if (view != null && mContainerList != null) {
            mContainerList.get(CONTENT_CONTAINER_POSITION).removeAllViews();
            mContainerList.get(CONTENT_CONTAINER_POSITION).addView(view);
        }
    }

    /**
     * Inflates with no parent and does nothing while the fragment has no activity.
     */
    protected void setContentView(int resId) {
        if (getActivity() != null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(resId, null);
            setContentView(contentView);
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

    public void showNoData(String tip) {
        showContainer(NO_DATA_CONTAINER_POSITION);
        // The tip text stays set, so a later showNoData() without a tip shows it again.
        noDataTip.setText(tip);
    }

    public void showFail(boolean showReloadBtn) {
        showContainer(LOAD_FAIL_CONTAINER_POSITION);
    }

    public boolean isProgressShowing() {
        // Returns false before onInitViews has built the container list.
        return mContainerList != null && mContainerList.get(PROGRESS_CONTAINER_POSITION).getVisibility() == View.VISIBLE;
    }

    // Shows only the container at the given index and hides all others
    private void showContainer(int position) {
        // The index counts down once per container, so only the one reached at zero is shown; for
        // showNoData, index 2 hides progress (2) and content (1), shows no-data (0) and hides
        // load-failure (-1).
        for (ViewGroup container : mContainerList) {
            if (container != null) {
                if (position == 0) {
                    container.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.GONE);
                }
            }
            position--;
        }

    }
}
