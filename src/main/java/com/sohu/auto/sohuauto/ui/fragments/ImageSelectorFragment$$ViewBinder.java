/*
 * Connects an ImageSelectorFragment to its layout by looking up each required view by id through
 * the Finder and casting it into the matching target field. Views that carry click handlers get a
 * DebouncingOnClickListener that calls the fragment's selectFolder, complete or back. Those views
 * are also kept in an InnerUnbinder, which is returned to the caller. The unbinder holds the
 * target until its single allowed unbind call, which removes the listeners and nulls the bound
 * fields.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class ImageSelectorFragment$$ViewBinder<T extends ImageSelectorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is given a description of the binding so a failed lookup can name which
    // field or method needed this id.
    view = finder.findRequiredView(source, R.id.rv_image_list, "field 'rvImageGrid'");
    target.rvImageGrid = finder.castView(view, R.id.rv_image_list, "field 'rvImageGrid'");
    view = finder.findRequiredView(source, R.id.tv_folder_name, "field 'tvFolderName' and method 'selectFolder'");
    target.tvFolderName = finder.castView(view, R.id.tv_folder_name, "field 'tvFolderName'");
    // Keeping the view here lets unbind remove its click listener after the target's field has
    // been nulled.
    unbinder.tvFolderNameView = view;
    // The debouncing listener forwards to doClick and drops rapid repeat clicks, so one tap does
    // not call selectFolder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFolder();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_progress_bar, "field 'rlProgressBar'");
    target.rlProgressBar = finder.castView(view, R.id.rl_progress_bar, "field 'rlProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectedCount'");
    target.tvSelectedCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectedCount'");
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'llComplete' and method 'complete'");
    target.llComplete = finder.castView(view, R.id.ll_complete, "field 'llComplete'");
    unbinder.llCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    // iv_back has a method binding but no field, so the unbinder's reference is the only place
    // this view is kept.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    return unbinder;
  }

  /**
   * Creates an unbinder that is used to 'unbind' the views & events previously bound.
   *
   * @param target Target class for view binding.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Subclasses can override this hook to return an unbinder that clears extra bindings.
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImageSelectorFragment> implements Unbinder {
    private T target;

    View tvFolderNameView;

    View llCompleteView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails fast here instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views because the target's fields may already be
     * null; backView only needs its listener cleared.
     */
    protected void unbind(T target) {
      target.rvImageGrid = null;
      tvFolderNameView.setOnClickListener(null);
      target.tvFolderName = null;
      target.rlProgressBar = null;
      target.tvSelectedCount = null;
      llCompleteView.setOnClickListener(null);
      target.llComplete = null;
      backView.setOnClickListener(null);
    }
  }
}
