/*
 * Assigns the required model-list view of a CarModelFragment from the source and returns an
 * unbinder that nulls that field again; no listeners are bound, and unbind works only once.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

@SuppressWarnings("all")
public class CarModelFragment$$ViewBinder<T extends CarModelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itv_car_model_fragment_model_list, "field 'itvCarModelView'");
    target.itvCarModelView = finder.castView(view, R.id.itv_car_model_fragment_model_list, "field 'itvCarModelView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CarModelFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The only binding is the model-list field, so clearing it undoes everything bind did.
      target.itvCarModelView = null;
    }
  }
}
