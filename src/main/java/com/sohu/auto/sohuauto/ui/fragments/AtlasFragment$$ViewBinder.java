/*
 * Connects an AtlasFragment's views, found in a source object, to its fields, and forwards page
 * selection and the clicks on the favorite, save, network-error, back and share views to the
 * fragment's methods. bind looks up each required view by resource id and casts it into its field.
 * Each view that receives a listener is also stored in the returned InnerUnbinder. That unbinder
 * later detaches those listeners and nulls the fields, and it can be used once: a second unbind
 * throws.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

@SuppressWarnings("all")
public class AtlasFragment$$ViewBinder<T extends AtlasFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder subtype before
    // any view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method bound to this id, so a missing view
    // produces an error that says which binding failed.
    view = finder.findRequiredView(source, R.id.vp_atlas_fragment, "field 'vpAtlasView' and method 'onPageSelected'");
    target.vpAtlasView = finder.castView(view, R.id.vp_atlas_fragment, "field 'vpAtlasView'");
    // The pager is kept so unbind can remove its page-change listener, which holds a reference to
    // target.
    unbinder.viewPagerView = view;
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Only page selection reaches the fragment; the scroll and scroll-state callbacks are left
        // empty.
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_atlas_fragment_description, "field 'tvAtlasDescription'");
    target.tvAtlasDescription = finder.castView(view, R.id.tv_atlas_fragment_description, "field 'tvAtlasDescription'");
    view = finder.findRequiredView(source, R.id.rl_atlas_fragment_navigation, "field 'rlAtlasNavigation'");
    target.rlAtlasNavigation = finder.castView(view, R.id.rl_atlas_fragment_navigation, "field 'rlAtlasNavigation'");
    view = finder.findRequiredView(source, R.id.iv_atlas_fragment_favorite, "field 'ivFavorite' and method 'favorite'");
    target.ivFavorite = finder.castView(view, R.id.iv_atlas_fragment_favorite, "field 'ivFavorite'");
    unbinder.favoriteView = view;
    // DebouncingOnClickListener routes the click through doClick and drops further clicks that
    // arrive while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_atlas_fragment_desc_layout, "field 'rlDescLayout'");
    target.rlDescLayout = finder.castView(view, R.id.rl_atlas_fragment_desc_layout, "field 'rlDescLayout'");
    view = finder.findRequiredView(source, R.id.tv_atlas_fragment_save, "field 'tvSave' and method 'save'");
    target.tvSave = finder.castView(view, R.id.tv_atlas_fragment_save, "field 'tvSave'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_atlas_net_error, "field 'rlNetError' and method 'reLoad'");
    target.rlNetError = finder.castView(view, R.id.rl_atlas_net_error, "field 'rlNetError'");
    unbinder.netErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLoad();
      }
    });
    // The back view gets only a click handler and is assigned to no field, so unbind just clears
    // its listener.
    view = finder.findRequiredView(source, R.id.iv_atlas_fragment_back, "method 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Like back, the share view is bound only to a method.
    view = finder.findRequiredView(source, R.id.iv_atlas_fragment_share, "method 'share'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that was given a listener, because those are the bindings
   * that must be undone.
   */
  protected static class InnerUnbinder<T extends AtlasFragment> implements Unbinder {
    private T target;

    View viewPagerView;

    View favoriteView;

    View saveView;

    View netErrorView;

    View backView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any later unbind call hit the check above.
      target = null;
    }

    /**
     * Detaches the six listeners and nulls the seven bound fields; back and share have listeners
     * but no fields.
     */
    protected void unbind(T target) {
      ((ViewPager) viewPagerView).setOnPageChangeListener(null);
      target.vpAtlasView = null;
      target.tvAtlasDescription = null;
      target.rlAtlasNavigation = null;
      favoriteView.setOnClickListener(null);
      target.ivFavorite = null;
      target.rlDescLayout = null;
      saveView.setOnClickListener(null);
      target.tvSave = null;
      netErrorView.setOnClickListener(null);
      target.rlNetError = null;
      backView.setOnClickListener(null);
      shareView.setOnClickListener(null);
    }
  }
}
