/*
 * Shows the gallery. onCreate reads the Parceler-wrapped image list and the start index from the
 * holding Activity's intent. onInitViews then uses the bound fields to build the adapter, link the
 * dot indicator and jump to that index. onCreate must run before onInitViews, since the adapter
 * needs the images.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class GalleryFragment extends BaseFragment {

    @BindView(R.id.vp_gallery_fragment)
    public ViewPager vpContent;

    @BindView(R.id.ci_gallery_fragment)
    public CircleIndicator indicator;

    @BindView(R.id.tv_gallery_fragment_save)
    public TextView tvSave;

    public GalleryAdapter mAdapter;
    /**
     * Replaced in onCreate by the list unwrapped from the intent.
     */
    private List<Image> mImages = new ArrayList<Image>();

    private Integer mIndex;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getHoldingActivity().getIntent();
        mImages = Parcels.unwrap(intent.getParcelableExtra(GalleryActivity.EXTRA_IMAGES));
        // Defaults to the first image when no index extra is given.
        mIndex = intent.getIntExtra(GalleryActivity.EXTRA_INDEX, 0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_gallery;
    }

    @Override
    protected void onInitViews() {
        mAdapter = new GalleryAdapter(getHoldingActivity(), mImages, tvSave);
        vpContent.setAdapter(mAdapter);
        indicator.setViewPager(vpContent);
        // Example: an index of 2 opens the pager on the third image.
        vpContent.setCurrentItem(mIndex);

    }
}
