/*
 * Binds the gallery fragment's three view fields by id from the given source and returns an
 * unbinder. findRequiredView fails when any of these views is absent. The unbinder sets the same
 * fields back to null and may run only once, because it clears its own target.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

import me.relex.circleindicator.CircleIndicator;

public class GalleryFragment$$ViewBinder<T extends GalleryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_gallery_fragment, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_gallery_fragment, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.ci_gallery_fragment, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.ci_gallery_fragment, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.tv_gallery_fragment_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_gallery_fragment_save, "field 'tvSave'");
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GalleryFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vpContent = null;
      target.indicator = null;
      target.tvSave = null;
    }
  }
}
