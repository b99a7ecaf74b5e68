/*
 * Full-screen gallery screen. It supplies its layout and container id to BaseActivity and adds a
 * GalleryFragment, which reads the images and start index passed under these extra keys.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget.gallery;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.BaseActivity;

public class GalleryActivity extends BaseActivity {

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
    protected void initViewAfterSetContentView() {
        addFragment(GalleryFragment.newInstance());
    }
}
