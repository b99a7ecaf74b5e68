/*
 * Binds RexxarFragment's web view and toolbar fields from a view source, and returns an unbinder
 * that clears them again. bind finds each required view by id, casts it to the field's type and
 * assigns it. The unbinder holds the fragment until unbind is called once; a second call throws
 * IllegalStateException.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.rexxar.view.ForumWebView;

public class RexxarFragment$$ViewBinder<T extends RexxarFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fwv_web_content, "field 'rexxarView'");
    target.rexxarView = finder.castView(view, R.id.fwv_web_content, "field 'rexxarView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass can return its own InnerUnbinder, which can clear
   * extra fields as well.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RexxarFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks this unbinder as used, so the guard above rejects any later call.
      target = null;
    }

    protected void unbind(T target) {
      target.rexxarView = null;
      target.toolbar = null;
    }
  }
}
