/*
 * Binds ForumFragment's web view and network-error layout from a view source, and makes taps on
 * the error layout call reload. bind returns an InnerUnbinder that keeps the clickable view, so
 * unbind can detach its listener and clear the fragment's fields.
 */
package com.sohu.auto.sohuauto.modules.forum;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.forum.Jsbridge.BridgeWebView;

public class ForumFragment$$ViewBinder<T extends ForumFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time when the id is absent from the layout, so a missing view
    // is caught at once instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.bwv_forum_fragment, "field 'webView'");
    target.webView = (BridgeWebView) finder.castView(view, R.id.bwv_forum_fragment, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.ll_net_error, "field 'llNetError' and method 'reload'");
    target.llNetError = (LinearLayout) finder.castView(view, R.id.ll_net_error, "field 'llNetError'");
    // Kept so unbind can remove the click listener set just below.
    unbinder.llNetErrorView = view;
    // The debouncing listener keeps a burst of taps from starting several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ForumFragment> implements Unbinder {
    private T target;

    View llNetErrorView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Bindings can be cleared only once: target is nulled after the first unbind, so a second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.webView = null;

      llNetErrorView.setOnClickListener(null);
      target.llNetError = null;
    }
  }
}
