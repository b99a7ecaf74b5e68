/*
 * Binds the two view fields of CollectionVideoFragment from a source view hierarchy and returns an
 * unbinder that clears them again. bind looks up each required view by id, casts it to the field's
 * type and assigns it to the fragment. The returned InnerUnbinder holds the fragment until unbind
 * nulls both fields and then drops its own reference.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

public class CollectionVideoFragment$$ViewBinder<T extends CollectionVideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CollectionVideoFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_collection_models, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_collection_models, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.ll_collection_car_blank, "field 'llEmptyContainer'");
    target.llEmptyContainer = (LinearLayout) finder.castView(view, R.id.ll_collection_car_blank, "field 'llEmptyContainer'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return an unbinder that also clears its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CollectionVideoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so each unbinder clears the
      // bindings at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.llEmptyContainer = null;
    }
  }
}
