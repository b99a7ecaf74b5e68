/*
 * Connects an AboutFragment to its inflated views in the Butter Knife style: bind finds the
 * edition text view and the back icon in the given source, stores the text view on the fragment,
 * and wires a debounced click on the icon to toBack. The returned InnerUnbinder keeps the icon so
 * that unbind can later clear the field and detach the listener. unbind may run once; a second
 * call throws.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_about_edition, "field 'tv_edition'");
    target.tv_edition = finder.castView(view, R.id.tv_about_edition, "field 'tv_edition'");
    // The back icon has no field on the fragment, so the unbinder holds it to remove its listener
    // later.
    view = finder.findRequiredView(source, R.id.iv_about_back, "method 'toBack'");
    unbinder.ivAboutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutFragment> implements Unbinder {
    private T target;

    View ivAboutBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any later unbind fail the null check above.
      target = null;
    }

    protected void unbind(T target) {
      target.tv_edition = null;
      ivAboutBack.setOnClickListener(null);
    }
  }
}
