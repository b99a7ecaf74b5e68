/*
 * Reads the image list and starting index from the host activity's intent in onCreate. In
 * onInitView it builds a GalleryAdapter around the save button, attaches it to the ViewPager and
 * circle indicator, and jumps to the index. onCreate must run first because the adapter is built
 * from mImages.
 */
package com.sohu.auto.hybrid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.CircleIndicator;
import com.sohu.auto.hybrid.R;
import com.sohu.auto.hybrid.entity.Image;
import com.sohu.auto.hybrid.ui.activity.GalleryActivity;
import com.sohu.auto.hybrid.ui.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp：GalleryFragment
 */
public class GalleryFragment extends BaseFragment {

    public ViewPager vpContent;
    public CircleIndicator indicator;
    public TextView tvSave;
    public GalleryAdapter mAdapter;
    /**
     * The empty list is replaced in onCreate by whatever the intent's images extra holds.
     */
    private List<Image> mImages = new ArrayList<>();
    private Integer mIndex;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getHoldingActivity().getIntent();
        mImages = (List<Image>) intent.getSerializableExtra(GalleryActivity.EXTRA_IMAGES);
        // Without the extra the gallery opens on page 0.
        mIndex = intent.getIntExtra(GalleryActivity.EXTRA_INDEX, 0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gallery;
    }

    @Override
    protected void onInitView() {
        vpContent = (ViewPager) findViewById(R.id.vp_gallery_fragment);
        indicator = (CircleIndicator) findViewById(R.id.ci_gallery_fragment);
        tvSave = (TextView) findViewById(R.id.tv_gallery_fragment_save);

        mAdapter = new GalleryAdapter(getHoldingActivity(), mImages, tvSave);
        vpContent.setAdapter(mAdapter);
        // The indicator is attached after setAdapter so it sees the page count.
        indicator.setViewPager(vpContent);

        // ViewPager clamps the index to the valid range, so with 3 images an index of 7 opens the
        // last page.
        vpContent.setCurrentItem(mIndex);
    }
}
