/*
 * Binds the collections screen's views to the activity's fields: it looks up the view pager and
 * tab header, and it attaches a debounced click listener that calls toBack on the back icon. The
 * returned unbinder later nulls both fields and detaches that listener. Every lookup is a required
 * view, so the layout must contain all three ids.
 */
package com.sohu.auto.sohuauto.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class AccountCollectionActivity$$ViewBinder<T extends AccountCollectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it can keep a reference to the back view
    // for cleanup.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.mine_collect_viewpager, "field 'vpCollection'");
    target.vpCollection = finder.castView(view, R.id.mine_collect_viewpager, "field 'vpCollection'");
    view = finder.findRequiredView(source, R.id.tab_header, "field 'mTabHeader'");
    target.mTabHeader = finder.castView(view, R.id.tab_header, "field 'mTabHeader'");
    view = finder.findRequiredView(source, R.id.iv_mine_collection_back, "method 'toBack'");
    // The view is stored because unbind must remove this exact listener, and the activity keeps no
    // field for the back icon.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBack();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AccountCollectionActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target was set to null by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target here makes this unbinder usable only once.
      target = null;
    }

    protected void unbind(T target) {
      target.vpCollection = null;
      target.mTabHeader = null;

      backView.setOnClickListener(null);
    }
  }
}
