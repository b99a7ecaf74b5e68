/*
 * Shows images from a list of URLs in an InfiniteViewPager with a "position/total" counter, using
 * the period stored with the fragment. newInstance builds it, normalising its inputs and storing
 * them in the fragment's arguments. onCreateView reads them back before initViews builds the pager
 * and its adapter. Taps on an image go to the listener set through setOnImageClickListener, if one
 * is set.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteImageViewPagerAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteViewPager;
import com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager.InfiniteViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 不维护
 */
@Deprecated
public class ImageLoopFragment extends Fragment {
    private static final int MSG_MOVE_TO_NEXT_PAGE = 0;
    /**
     * Period in milliseconds used when newInstance is given a duration of zero or less.
     */
    private static final int DEFAULT_DURATION = 5000;
    private static final String ARG_IMAGE_URL = "imageUrl";
    private static final String ARG_DURATION = "duration";

    private View mView;

    private InfiniteViewPager mViewPager;
    private TextView mCountTextview;

    private List<String> mImageUrl;
    private long mDuration;

    private InfiniteViewPagerAdapter mViewPagerAdapter;

    /**
     * May stay null, and taps are then ignored.
     */
    private OnImageClickListener mListener;

    private boolean AUTOLOOP = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the arguments that newInstance stores.
        mView = inflater.inflate(R.layout.fragment_image_loop, container, false);
        mImageUrl = getArguments().getStringArrayList(ARG_IMAGE_URL);
        mDuration = getArguments().getLong(ARG_DURATION);
        initViews();
        updateCountTextView(0);
        return mView;
    }

    /**
     * @param imageUrlList 图片地址集合
     * @param duration     图片翻动周期（毫秒）
     * @return imageLoopFragment
     */
    public static ImageLoopFragment newInstance(List<String> imageUrlList, long duration) {
        // Example: a duration of 0 or -1 becomes 5000 ms and a null list becomes an empty one, so
        // onCreateView finds both arguments.
        duration = duration <= 0 ? DEFAULT_DURATION : duration;
        imageUrlList = imageUrlList == null ? new ArrayList<String>() : imageUrlList;
        ImageLoopFragment fragment = new ImageLoopFragment();
        fragment.setArgs(imageUrlList, duration);
        return fragment;
    }

    public void startAutoLoop() {
        AUTOLOOP = true;
    }

    public void stopAutoLoop() {
        AUTOLOOP = false;
    }

    /**
     * The URLs are copied into a new list, so later changes to the caller's list do not reach the
     * pager. They are kept in the arguments, so a fragment recreated by the system gets them too.
     */
    private void setArgs(List<String> imageUrl, long duration) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IMAGE_URL, new ArrayList<>(imageUrl));
        args.putLong(ARG_DURATION, duration);
        setArguments(args);
    }

    private void initViews() {
        mViewPager = (InfiniteViewPager) mView.findViewById(R.id.viewpager_image_loop_fragment);
        mCountTextview = (TextView) mView.findViewById(R.id.textview_viewpager_image_loop_fragment);
        // With no images the counter is hidden, though the pager is still set up with the empty
        // list.
        if (mImageUrl.size() == 0) {
            mCountTextview.setVisibility(View.GONE);
        }

        mViewPagerAdapter = new InfiniteImageViewPagerAdapter(mImageUrl, true);
        mViewPagerAdapter.setOnItemClickListener(new InfiniteViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                if (mListener != null) {
                    mListener.onImageClicked(position);
                }
            }
        });
        mViewPager.setAdapter(mViewPagerAdapter);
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
            // Example: an adapter count of 5 is shown as 3; a count of 3 gives 1, which is not
            // above 1, so 3 is shown unchanged, as are counts of 1 or 0.
            int pageCount = mViewPagerAdapter.getCount() - 2 > 1 ? mViewPagerAdapter.getCount() - 2 : mViewPagerAdapter.getCount();
            mCountTextview.setText(String.format("%s/%s", position + 1, pageCount));
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Told the position the adapter reports for a tapped image.
     */
    public interface OnImageClickListener {
        void onImageClicked(int position);
    }

}
