/*
 * Hosts a GalleryFragment in the activity_gallery container; the fragment reads the image list and
 * start index from this activity's intent.
 */
package com.sohu.auto.hybrid.ui.activity;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.hybrid.R;
import com.sohu.auto.hybrid.ui.fragment.GalleryFragment;

/**
 * @desp：GalleryActivity
 */
public class GalleryActivity extends BaseActivity {
    /**
     * These keys must hold a serializable List of Image and an int page index.
     */
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_INDEX = "index";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gallery;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.activity_gallery;
    }

    @Override
    protected void onInitView() {
        addFragment(GalleryFragment.newInstance());
    }
}
