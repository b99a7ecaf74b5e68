/*
 * Hosts the image selector screen: reads the isSelectAvatar extra (false if absent), builds the
 * fragment with it, lets the presenter constructor wire itself to the fragment and content
 * resolver, then adds the fragment to the layout's container.
 */
package com.sohu.auto.base.widget.galleryselector;

import com.sohu.auto.base.R;
import com.sohu.auto.base.ui.BaseActivity;

public class ImageSelectorActivity extends BaseActivity {
  @Override protected int getLayoutResource() {
    return R.layout.activity_image_selector;
  }

  @Override protected int getFragmentContentId() {
    return R.id.fl_image_selector_content;
  }

  @Override protected void onInitView() {
    boolean isSelectAvatar = getIntent().getBooleanExtra("isSelectAvatar", false);
    ImageSelectorFragment imageSelectorFragment = ImageSelectorFragment.newInstance(isSelectAvatar);
    new ImageSelectorPresenter(imageSelectorFragment, getContentResolver());
    addFragment(imageSelectorFragment);
  }
}
