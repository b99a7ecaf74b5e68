/*
 * Fragment whose layout holds four stacked containers (progress, content, no-data and
 * load-failure) and shows exactly one at a time. onCreateView inflates the layout, collects the
 * containers in index order and starts the loading animation. Subclasses then put their own view
 * into the content container with setContentView and switch between states with the show methods.
 * The show methods need onCreateView to have run first, because they use the container list and
 * tip view it fills.
 */
package com.sohu.auto.sohuauto.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressFragment extends BaseFragment {

	// 容器位置
	private static final int PROGRESS_CONTAINER_POSITION = 0;
	/**
	 * These values are indexes into mContainerList, so they must match the add order in
	 * initContainers.
	 */
	private static final int CONTENT_CONTAINER_POSITION = 1;
	private static final int NO_DATA_CONTAINER_POSITION = 2;
	private static final int LOAD_FAIL_CONTAINER_POSITION = 3;

	private View mView;

	// 容器
	private List<ViewGroup> mContainerList;

	// 无内容提示控件
	private TextView noDataTip;

	// 进度条
	private ImageView mLoadingAnimImageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_progress, container, false);
		
		initContainers();
		
		// The view's background must be an AnimationDrawable, or the cast on the next line fails.
		mLoadingAnimImageView = (ImageView)mView.findViewById(R.id.imageview_loading_anim_progress_fragment);
		((AnimationDrawable)mLoadingAnimImageView.getBackground()).start();
		
		return mView;
	}

	private void initContainers() {
		mContainerList = new ArrayList<ViewGroup>();
		// The add order defines the indexes used by the position constants.
		mContainerList.add((ViewGroup) (mView
				.findViewById(R.id.progress_container_fragment_progress)));
		mContainerList.add((ViewGroup) (mView
				.findViewById(R.id.content_container_fragment_progress)));
		mContainerList.add((ViewGroup) (mView
				.findViewById(R.id.nodata_container_fragment_progress)));
		mContainerList.add((ViewGroup) (mView
				.findViewById(R.id.loadfail_container_fragment_progress)));
		noDataTip = (TextView) mView
				.findViewById(R.id.textview_nodata_fragment_progress);
	}

	protected void setContentView(View view) {
		// Ignored for a null view or before onCreateView. Any previous content is removed, so the
		// container holds only one content view.
		if (view != null && mContainerList != null) {
			mContainerList.get(CONTENT_CONTAINER_POSITION).removeAllViews();
			mContainerList.get(CONTENT_CONTAINER_POSITION).addView(view);
		}
	}

	protected void setContentView(int resId) {
		// Skipped when the fragment is not attached to an activity.
		if (getActivity() != null) {
			View contentView = LayoutInflater.from(getActivity()).inflate(
					resId, null);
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
		noDataTip.setText(tip);
	}

	public void showFail(boolean showReloadBtn) {
		showContainer(LOAD_FAIL_CONTAINER_POSITION);
	}

	public boolean isProgressShowing() {
		// Returns false before onCreateView has built the container list.
		return mContainerList != null
				&& mContainerList.get(PROGRESS_CONTAINER_POSITION)
						.getVisibility() == View.VISIBLE;
	}

	/**
	 * Walks the containers while counting visiblePosition down, so only the container whose index
	 * equals the original value sees the counter at zero. Example: for 2 the counter reads 2, 1,
	 * 0, -1, so progress and content are hidden, no-data is shown and load-failure is hidden. Null
	 * containers are skipped but still counted.
	 */
	private void showContainer(int visiblePosition) {
		for (ViewGroup container : mContainerList) {
			if (container != null) {
				if (visiblePosition == PROGRESS_CONTAINER_POSITION) {
					container.setVisibility(View.VISIBLE);
				} else {
					container.setVisibility(View.GONE);
				}
			}
			visiblePosition--;// 找到指定的位置后，剩下项的visilbleposition会一直成为负数，所以都设为GONE
		}
	}
}
