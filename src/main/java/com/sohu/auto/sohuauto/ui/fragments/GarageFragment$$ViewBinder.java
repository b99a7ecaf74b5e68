/*
 * Attaches a GarageFragment to its views. bind finds the tip layout, the brand tree view and the
 * index indicator by id and casts them into the fragment's fields. It then hooks a debouncing
 * click listener on the back arrow that calls back(). The InnerUnbinder keeps the back arrow so
 * unbind can remove its listener while nulling the three fields. A second unbind call throws
 * IllegalStateException.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView;
import com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView;

public class GarageFragment$$ViewBinder<T extends GarageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout missing one of these ids makes bind fail, with the
    // quoted field named in the message.
    view = finder.findRequiredView(source, R.id.rl_car_type_tip, "field 'rlGarageTip'");
    target.rlGarageTip = finder.castView(view, R.id.rl_car_type_tip, "field 'rlGarageTip'");
    view = finder.findRequiredView(source, R.id.itv_garage_fragment_brand_groups, "field 'itvBrandList'");
    target.itvBrandList = finder.castView(view, R.id.itv_garage_fragment_brand_groups, "field 'itvBrandList'");
    view = finder.findRequiredView(source, R.id.index_view_garage_fragment, "field 'iivIndicator'");
    target.iivIndicator = finder.castView(view, R.id.index_view_garage_fragment, "field 'iivIndicator'");
    // The back arrow is bound for clicks only, with no field, so backView is its sole reference
    // for unbinding.
    view = finder.findRequiredView(source, R.id.iv_car_model_fragment_back, "method 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GarageFragment> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target is what makes a second unbind call throw.
      target = null;
    }

    protected void unbind(T target) {
      target.rlGarageTip = null;
      target.itvBrandList = null;
      target.iivIndicator = null;
      backView.setOnClickListener(null);
    }
  }
}
