/*
 * Binds the views of a ColumnFragment layout to the fragment's fields and wires the back button's
 * click to back(), returning an unbinder that later undoes both. bind() looks up each view by id
 * in the given source, casts it to the field's declared type and assigns it. The back button's
 * view is kept inside the unbinder so its listener can be detached later. Each bind result
 * supports one unbind() call; after that the target reference is gone and a second call throws
 * IllegalStateException.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.views.BlurredView;

public class ColumnFragment$$ViewBinder<T extends ColumnFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that names the field when the id is not under source,
    // and castView then casts to the field's type, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.fragment_column_appbar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.fragment_column_appbar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.collapsing_column, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_column, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.ll_column_detail, "field 'llColumnDetail'");
    target.llColumnDetail = finder.castView(view, R.id.ll_column_detail, "field 'llColumnDetail'");
    view = finder.findRequiredView(source, R.id.ry_column_fragment, "field 'ryColumns'");
    target.ryColumns = finder.castView(view, R.id.ry_column_fragment, "field 'ryColumns'");
    view = finder.findRequiredView(source, R.id.fragment_column_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.fragment_column_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'");
    target.rlToolbar = finder.castView(view, R.id.rl_toolbar, "field 'rlToolbar'");
    view = finder.findRequiredView(source, R.id.iv_column_detail_cover, "field 'ivColumnCover'");
    target.ivColumnCover = finder.castView(view, R.id.iv_column_detail_cover, "field 'ivColumnCover'");
    view = finder.findRequiredView(source, R.id.tv_column_detail_description, "field 'tvColumnDesc'");
    target.tvColumnDesc = finder.castView(view, R.id.tv_column_detail_description, "field 'tvColumnDesc'");
    view = finder.findRequiredView(source, R.id.iv_column_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_column_loading, "field 'ivLoading'");
    // This view is bound for its click handler only and is not stored on the fragment; the
    // unbinder keeps it instead.
    view = finder.findRequiredView(source, R.id.iv_tb_back_column, "method 'back'");
    // Stored so unbind() can clear the click listener; without it the listener would keep a
    // reference to the fragment.
    unbinder.backView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, so a
    // burst of taps reaches back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
    return unbinder;
  }

  /**
   * Builds the unbinder before any view is looked up, so bind() can fill backView while it wires
   * the click.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment from bind() until unbind(); the null check on target is what marks it
   * as already used.
   */
  protected static class InnerUnbinder<T extends ColumnFragment> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind() on the same object lands here, because the first call set target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls every field that bind() assigned, so the fragment keeps no views from a layout it no
     * longer uses.
     */
    protected void unbind(T target) {
      target.mAppBar = null;
      target.collapsingToolbar = null;
      target.llColumnDetail = null;
      target.ryColumns = null;
      target.mToolbar = null;
      target.rlToolbar = null;
      target.ivColumnCover = null;
      target.tvColumnDesc = null;
      target.ivLoading = null;

      // Detaches the listener set in bind(); backView is never null here because bind() assigns it
      // before returning the unbinder.
      backView.setOnClickListener(null);
    }
  }
}
