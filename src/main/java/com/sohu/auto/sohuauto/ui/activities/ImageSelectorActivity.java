/*
 * Image picker host. Whether the picker is for an avatar comes from the intent and defaults to
 * false; the presenter gets the content resolver to query images.
 */
package com.sohu.auto.sohuauto.ui.activities;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.presenters.ImageSelectorPresenter;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.ImageSelectorFragment;

public class ImageSelectorActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_selector;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_image_selector_content;
    }

    @Override
    protected void initViewAfterSetContentView() {
        boolean isSelectAvatar = getIntent().getBooleanExtra("isSelectAvatar",false);
        ImageSelectorFragment fragment = ImageSelectorFragment.newInstance(isSelectAvatar);
        new ImageSelectorPresenter(fragment, getContentResolver());
        addFragment(fragment);
    }
}
