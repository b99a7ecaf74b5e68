/*
 * Wires the views of a HomeFragment layout into the fragment's fields and click handlers, and
 * returns an Unbinder that undoes this. bind looks up each view by id in source through the Finder
 * and casts it to the field's type. For the search box and the account area it also installs a
 * debouncing click listener that calls the fragment's handler. Those two views are kept in the
 * InnerUnbinder, whose unbind clears the fragment fields and removes both listeners; it may run
 * only once per bind.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.views.MPtrClassicFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what the Finder reports if the id is absent from source, so each
    // lookup names the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.rl_home_fragment_action_bar, "field 'rlActionBar'");
    target.rlActionBar = finder.castView(view, R.id.rl_home_fragment_action_bar, "field 'rlActionBar'");
    view = finder.findRequiredView(source, R.id.iv_home_fragment_action_bar_bg, "field 'ivActionBarBg'");
    target.ivActionBarBg = finder.castView(view, R.id.iv_home_fragment_action_bar_bg, "field 'ivActionBarBg'");
    view = finder.findRequiredView(source, R.id.rl_home_fragment_search_car, "field 'rlSearch' and method 'toSearchCarFragment'");
    target.rlSearch = finder.castView(view, R.id.rl_home_fragment_search_car, "field 'rlSearch'");
    // The view is also kept here because unbind must remove this listener after the rlSearch field
    // has already been set to null.
    unbinder.searchCarView = view;
    // DebouncingOnClickListener routes clicks through doClick, so rapid repeat taps do not each
    // start the search screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchCarFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home_fragment_search_icon, "field 'ivSearchIcon'");
    target.ivSearchIcon = finder.castView(view, R.id.iv_home_fragment_search_icon, "field 'ivSearchIcon'");
    view = finder.findRequiredView(source, R.id.tv_home_fragment_search_text, "field 'tvSearchText'");
    target.tvSearchText = finder.castView(view, R.id.tv_home_fragment_search_text, "field 'tvSearchText'");
    view = finder.findRequiredView(source, R.id.pcfl_home_fragment_refresh, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.pcfl_home_fragment_refresh, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.lv_home_fragment_news, "field 'lvNewsView'");
    target.lvNewsView = finder.castView(view, R.id.lv_home_fragment_news, "field 'lvNewsView'");
    view = finder.findRequiredView(source, R.id.iv_home_fragment_account, "field 'ivAccount'");
    target.ivAccount = finder.castView(view, R.id.iv_home_fragment_account, "field 'ivAccount'");
    view = finder.findRequiredView(source, R.id.tip_warning_home_fragment_account, "field 'ivTipWarning'");
    target.ivTipWarning = finder.castView(view, R.id.tip_warning_home_fragment_account, "field 'ivTipWarning'");
    // This area has no field on the fragment and is bound only for its click, so the unbinder is
    // the only holder of the view.
    view = finder.findRequiredView(source, R.id.rl_home_fragment_account, "method 'toAccountFragment'");
    unbinder.accountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccountFragment();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View searchCarView;

    View accountClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is null after the first unbind, so a second call
      // fails here instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rlActionBar = null;
      target.ivActionBarBg = null;
      // Listeners are removed so these views stop calling into a fragment whose fields have been
      // cleared.
      searchCarView.setOnClickListener(null);
      target.rlSearch = null;
      target.ivSearchIcon = null;
      target.tvSearchText = null;
      target.ptrClassicFrameLayout = null;
      target.lvNewsView = null;
      target.ivAccount = null;
      target.ivTipWarning = null;
      accountClickView.setOnClickListener(null);
    }
  }
}
