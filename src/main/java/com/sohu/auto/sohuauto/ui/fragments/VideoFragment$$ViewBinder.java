/*
 * Finds the three views a VideoFragment needs by resource id inside the given source, casts each
 * to its field type and stores it in the fragment's fields. It then returns an unbinder that sets
 * those same fields back to null. bind has to run before the fragment touches the fields, and each
 * returned unbinder can clear them once.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description is passed so that a missing id produces a readable error; castView
    // then checks that the view really is a RecyclerView.
    view = (View) finder.findRequiredView(source, R.id.rv_video_fragment_content, "field 'rvContent'");
    target.rvContent = (RecyclerView) finder.castView(view, R.id.rv_video_fragment_content, "field 'rvContent'");
    view = (View) finder.findRequiredView(source, R.id.pcfl_video_fragment_refresh, "field 'pcflRefresh'");
    target.pcflRefresh = (PtrClassicFrameLayout) finder.castView(view, R.id.pcfl_video_fragment_refresh, "field 'pcflRefresh'");
    view = (View) finder.findRequiredView(source, R.id.rl_video_layout, "field 'rlVideoLayout'");
    target.rlVideoLayout = (RelativeLayout) finder.castView(view, R.id.rl_video_layout, "field 'rlVideoLayout'");
    return unbinder;
  }

  /**
   * This factory is protected so a subclass binder can return its own InnerUnbinder that clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its bindings
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means a retained unbinder no longer keeps the fragment reachable.
      target = null;
    }

    protected void unbind(T target) {
      target.rvContent = null;
      target.pcflRefresh = null;
      target.rlVideoLayout = null;
    }
  }
}
