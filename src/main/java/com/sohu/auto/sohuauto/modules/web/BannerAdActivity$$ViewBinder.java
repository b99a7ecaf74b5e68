/*
 * Wires the banner ad screen's back icon to its back() method. bind looks up the required view in
 * the source, gives it a debouncing click listener that calls back(), and stores the view in an
 * unbinder so the listener can be detached later. Unbinding works only once: a second call throws.
 */
package com.sohu.auto.sohuauto.modules.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class BannerAdActivity$$ViewBinder<T extends BannerAdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the view is absent; the description names the bound method in
    // that error.
    view = finder.findRequiredView(source, R.id.iv_banner_ad_back, "method 'back'");
    unbinder.ivBannerAdBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BannerAdActivity> implements Unbinder {
    private T target;

    View ivBannerAdBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what makes a repeated unbind() throw instead of detaching twice.
      target = null;
    }

    protected void unbind(T target) {
      ivBannerAdBack.setOnClickListener(null);
    }
  }
}
