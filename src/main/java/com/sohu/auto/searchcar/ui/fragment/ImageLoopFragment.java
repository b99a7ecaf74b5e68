/*
 * Shows a looping pager of images from a URL list with a "current/total" counter, and passes image
 * taps on to an optional listener. newInstance cleans up the inputs and stores them in the
 * fragment arguments. onCreateView reads them back, builds the pager with an
 * InfiniteImageViewPagerAdapter and gives it the loop interval. Page selections from the pager
 * update the counter text, and taps from the adapter are passed by position to the
 * OnImageClickListener set through setOnImageClickListener.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.widget.InfiniteViewPager.InfiniteImageViewPagerAdapter;
import com.sohu.auto.base.widget.InfiniteViewPager.InfiniteViewPager;
import com.sohu.auto.base.widget.InfiniteViewPager.InfiniteViewPagerAdapter;
import com.sohu.auto.searchcar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 图片轮播组件
 */
@Deprecated
public class ImageLoopFragment extends Fragment {
    /**
     * 默认轮播时间间隔为5秒
     */
    private static final int DEFAULT_DURATION = 5000;
    private static final String ARG_IMAGE_URL = "imageUrl";
    private static final String ARG_DURATION = "duration";
    /**
     * Loop interval read back from the arguments in onCreateView and passed to the pager's
     * setDuration.
     */
    private long mDuration;
    private List<String> mImageUrl;
    private View mView;
    private InfiniteViewPager mViewPager;
    private InfiniteViewPagerAdapter mViewPagerAdapter;
    //图片左下角文本指示器，格式 "1/3"
    private TextView mCountTextview;
    private static final int MSG_MOVE_TO_NEXT_PAGE = 0;
    private boolean AUTOLOOP = true;
    private OnImageClickListener mListener;

    public interface OnImageClickListener {
        void onImageClicked(int position);
    }

    /**
     * desc: 轮播的Fragment
     *
     * @param imageUrl 轮播图片Url集合
     * @param duration 轮播时间
     */
    public static ImageLoopFragment newInstance(List<String> imageUrl, long duration) {
        // A zero or negative interval falls back to DEFAULT_DURATION, and a null list becomes an
        // empty one, so the arguments always hold both values.
        if (duration <= 0) duration = DEFAULT_DURATION;
        if (imageUrl == null) imageUrl = new ArrayList<>();
        ImageLoopFragment imageLoopFragment = new ImageLoopFragment();
        imageLoopFragment.setArgs(imageUrl, duration);
        return imageLoopFragment;
    }

    /**
     * 启动轮播
     */
    public void startAutoLoop() {
        AUTOLOOP = true;
    }

    /**
     * 停止轮播
     */
    public void stopAutoLoop() {
        AUTOLOOP = false;
    }

    private void setArgs(List<String> imageUrl, long duration) {
        // The URLs are copied into a new list, so later changes to the caller's list don't reach
        // the pager. They are kept in the arguments, so a fragment recreated by the system gets
        // them too.
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IMAGE_URL, new ArrayList<>(imageUrl));
        args.putLong(ARG_DURATION, duration);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_image_loop, container, false);
        // Only newInstance sets these arguments, so the fragment has to be created through it for
        // this read to find them.
        mImageUrl = getArguments().getStringArrayList(ARG_IMAGE_URL);
        mDuration = getArguments().getLong(ARG_DURATION);
        initViews();
        // Sets the counter for the first page before any page-change callback has fired, so it
        // reads "1/…" from the start.
        updateCountTextView(0);
        return mView;
    }

    private void initViews() {
        mViewPager = (InfiniteViewPager) mView.findViewById(R.id.viewpager_image_loop_fragment);
        mCountTextview = (TextView) mView.findViewById(R.id.textview_viewpager_image_loop_fragment);
        // An empty list hides the counter; a null list leaves it visible.
        if (mImageUrl != null && mImageUrl.size() == 0) {
            mCountTextview.setVisibility(View.GONE);
        }
        mViewPagerAdapter = new InfiniteImageViewPagerAdapter(mImageUrl, true);
        // Taps are passed on only while a listener is set, and the adapter's position is forwarded
        // unchanged.
        mViewPagerAdapter.setOnItemClickListener(new InfiniteViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                if (mListener != null) {
                    mListener.onImageClicked(position);
                }
            }
        });
        mViewPager.setAdapter(mViewPagerAdapter);

        //根据给定的轮播时间间隔，设置轮播
        mViewPager.setDuration(mDuration);
        mViewPager.setOnPageChangedListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCountTextView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateCountTextView(int position) {
        if (mCountTextview != null) {
            // Two is subtracted from the adapter count only when the result is still above one;
            // otherwise the raw count is used. An adapter count of 5 gives 3 pages, while 3 stays
            // 3 and 1 stays 1.
            int pageCount = (mViewPagerAdapter.getCount() - 2) > 1 ? (mViewPagerAdapter.getCount() - 2) : mViewPagerAdapter.getCount();

            String format = "%s/%s";
            // The position is zero-based, so page index 0 of 3 pages shows "1/3".
            mCountTextview.setText(String.format(format, position + 1, pageCount));


        }
    }

    /**
     * Can be called before or after the view exists, because the adapter callback reads mListener
     * only when a tap happens.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        mListener = listener;
    }
}
