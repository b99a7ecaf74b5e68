/*
 * Wires SettingFragment's views to fields and click handlers. Three views are assigned to fields,
 * and nine get a DebouncingOnClickListener that calls a fragment method. The developer and exit
 * views are both a field and a click target. The returned unbinder keeps each clickable view so
 * unbind can detach its listener, and it nulls the three fields. Like the other unbinders it works
 * once and throws IllegalStateException after that.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_setting_cache_size, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_setting_cache_size, "field 'tvCache'");
    // If the view is missing, findRequiredView fails with this description, so it names both the
    // field and the click method that need the view.
    view = finder.findRequiredView(source, R.id.tv_setting_fragment_developer, "field 'tvDeveloper' and method 'toDeveloper'");
    target.tvDeveloper = finder.castView(view, R.id.tv_setting_fragment_developer, "field 'tvDeveloper'");
    // Each clickable view is stored on the unbinder, because views bound only for clicks have no
    // fragment field to reach them by at unbind time.
    unbinder.developerView = view;
    // Butterknife's DebouncingOnClickListener routes a click to doClick and suppresses rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDeveloper();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_exit, "field 'rlExitContainer' and method 'exit'");
    target.rlExitContainer = finder.castView(view, R.id.rl_exit, "field 'rlExitContainer'");
    unbinder.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting_back, "method 'toBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_clear_cache, "method 'clearCache'");
    unbinder.clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    // About and feedback share onClick, which receives the clicked view so it can branch on its
    // id.
    view = finder.findRequiredView(source, R.id.rl_setting_about, "method 'onClick'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_feedback, "method 'onClick'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_evaluate, "method 'toEvaluate'");
    unbinder.evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEvaluate();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_share, "method 'showShareDialog'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShareDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting_update, "method 'checkUpdate'");
    unbinder.updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass binder supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
    private T target;

    View developerView;

    View exitView;

    View backView;

    View clearCacheView;

    View aboutView;

    View feedbackView;

    View evaluateView;

    View shareView;

    View updateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target makes any later unbind call fail at the guard above.
      target = null;
    }

    /**
     * Clearing each listener drops the view's reference to an anonymous listener that captured the
     * fragment. Views bound only for clicks are reached through the stored references.
     */
    protected void unbind(T target) {
      target.tvCache = null;
      developerView.setOnClickListener(null);
      target.tvDeveloper = null;
      exitView.setOnClickListener(null);
      target.rlExitContainer = null;
      backView.setOnClickListener(null);
      clearCacheView.setOnClickListener(null);
      aboutView.setOnClickListener(null);
      feedbackView.setOnClickListener(null);
      evaluateView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      updateView.setOnClickListener(null);
    }
  }
}
