/*
 * Shows a three-page swipeable guide, then routes to the main screen. initViews inflates the three
 * page layouts and gives them to a ViewPager. It also wires two exits to the same action: the skip
 * button from the activity layout and the enjoy button from the third page. Both navigate to
 * /main/MainActivity and finish this activity.
 */
package com.sohu.auto.base.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.R;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.ui.BaseActivity;

import java.util.ArrayList;

@Route(path = "/base/GuideActivity")
public class GuideActivity extends BaseActivity {

  private ViewPager viewPager;
  private Button skipButton;
  private Button enjoyButton;

  private ViewGroup itemOne;
  private ViewGroup itemTwo;
  private ViewGroup itemThree;

  @Override protected int getLayoutId() {
    return R.layout.invite_guide;
  }

  @Override protected int getContainerId() {
    return 0;
  }

  /**
   * Slide-back is switched off before super.setupWindow because BaseActivity.onCreate reads the
   * flag right after setupWindow returns, when it decides whether to attach the slide layout.
   */
  @Override protected void setupWindow() {
    setSlideBackEnabled(false);
    super.setupWindow();
  }

  @Override protected void initViews() {

    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    itemOne = (ViewGroup) inflater.inflate(R.layout.invite_guide_item_one, null);
    itemTwo = (ViewGroup) inflater.inflate(R.layout.invite_guide_item_two, null);
    itemThree = (ViewGroup) inflater.inflate(R.layout.invite_guide_item_three, null);

    skipButton = (Button) findViewById(R.id.btn_guide_skip);
    skipButton.setOnClickListener((v) -> openMainActivity());

    // The enjoy button is looked up in the third page's own view tree, since that page is not yet
    // attached to the activity.
    enjoyButton = (Button) itemThree.findViewById(R.id.btn_invite_guide_enjoy);
    enjoyButton.setOnClickListener((v) -> openMainActivity());

    viewPager = (ViewPager) findViewById(R.id.vp_guide);

    setupViewPager();
  }

  private void setupViewPager() {

    ArrayList<ViewGroup> plist = new ArrayList<>();
    plist.add(itemOne);
    plist.add(itemTwo);
    plist.add(itemThree);

    GuidePagerAdapter adapter = new GuidePagerAdapter(plist);
    viewPager.setAdapter(adapter);
  }

  private void openMainActivity() {
    AutoRouter.getInstance().navigate("/main/MainActivity");
    finish();
  }

  /**
   * Back moves one page left with animation. super is not called, so on the first page back does
   * nothing and the guide can only be left through the buttons.
   */
  @Override public void onBackPressed() {
    if (viewPager != null) {
      int currentPage = viewPager.getCurrentItem();
      if (currentPage > 0) {
        viewPager.setCurrentItem(currentPage - 1, true);
      }
    }
  }

  /**
   * Uses each page view itself as the page key, so isViewFromObject is an identity check. The
   * three views are created once in initViews and are only added and removed as the pager scrolls,
   * never inflated again.
   */
  private static class GuidePagerAdapter extends PagerAdapter {

    private ArrayList<ViewGroup> pages;

    public GuidePagerAdapter(ArrayList<ViewGroup> pages) {
      this.pages = pages;
    }

    @Override public int getCount() {
      return pages.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      container.addView(pages.get(position));
      return pages.get(position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(pages.get(position));
    }
  }
}
