/*
 * Binds a ViolationFragment's layout views into its fields and wires two click handlers, then
 * returns an unbinder that undoes both. bind finds each required view by id through the Finder,
 * casts it to the field's type and assigns it on the target. The back and edit views also have
 * listeners, so they are recorded on the InnerUnbinder, which has to detach those listeners later.
 * unbind works once: it nulls its target afterwards, and a second call throws
 * IllegalStateException.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ViolationFragment$$ViewBinder<T extends ViolationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be stored on it as soon
    // as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted label names the
    // member in Finder's error; castView uses the same label if the view has another type.
    view = finder.findRequiredView(source, R.id.tv_violation_fragment_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_violation_fragment_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_violation_fragment_error_tip, "field 'rlErrorTip'");
    target.rlErrorTip = (RelativeLayout) finder.castView(view, R.id.rl_violation_fragment_error_tip, "field 'rlErrorTip'");
    view = finder.findRequiredView(source, R.id.tv_error_prefix, "field 'tvErrorTipPre'");
    target.tvErrorTipPre = (TextView) finder.castView(view, R.id.tv_error_prefix, "field 'tvErrorTipPre'");
    view = finder.findRequiredView(source, R.id.tv_error_cities, "field 'tvErrorTipCon'");
    target.tvErrorTipCon = (TextView) finder.castView(view, R.id.tv_error_cities, "field 'tvErrorTipCon'");
    view = finder.findRequiredView(source, R.id.tv_error_suffix, "field 'tvErrorTipSuf'");
    target.tvErrorTipSuf = (TextView) finder.castView(view, R.id.tv_error_suffix, "field 'tvErrorTipSuf'");
    view = finder.findRequiredView(source, R.id.tv_modify, "field 'tvErrorTipModify'");
    target.tvErrorTipModify = (TextView) finder.castView(view, R.id.tv_modify, "field 'tvErrorTipModify'");
    view = finder.findRequiredView(source, R.id.pc_fl_violation_fragment_refresh_layout, "field 'ptrViolationFrame'");
    target.ptrViolationFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.pc_fl_violation_fragment_refresh_layout, "field 'ptrViolationFrame'");
    view = finder.findRequiredView(source, R.id.rl_new_violation_activity_no_violation, "field 'rlNoViolationView'");
    target.rlNoViolationView = (RelativeLayout) finder.castView(view, R.id.rl_new_violation_activity_no_violation, "field 'rlNoViolationView'");
    view = finder.findRequiredView(source, R.id.lv_violation_fragment_violations, "field 'lvViolations'");
    target.lvViolations = (ListView) finder.castView(view, R.id.lv_violation_fragment_violations, "field 'lvViolations'");
    view = finder.findRequiredView(source, R.id.rl_violation_fragment_progress, "field 'rlProgress'");
    target.rlProgress = (RelativeLayout) finder.castView(view, R.id.rl_violation_fragment_progress, "field 'rlProgress'");
    // The target has no field for this view, so only the unbinder keeps it, which is needed to
    // clear its listener in unbind.
    view = finder.findRequiredView(source, R.id.iv_violation_fragment_back, "method 'back'");
    unbinder.backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls back() once
    // rather than finishing the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_violation_fragment_edit, "method 'editCar'");
    unbinder.editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCar();
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own InnerUnbinder subtype with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment and the two views with listeners from bind until unbind releases
   * them.
   */
  protected static class InnerUnbinder<T extends ViolationFragment> implements Unbinder {
    private T target;

    View backView;

    View editView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled on the first call, which is what makes a repeated unbind fail here
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable per-target step; an override that clears more should still call this to null the
     * ten view fields.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.rlErrorTip = null;
      target.tvErrorTipPre = null;
      target.tvErrorTipCon = null;
      target.tvErrorTipSuf = null;
      target.tvErrorTipModify = null;
      target.ptrViolationFrame = null;
      target.rlNoViolationView = null;
      target.lvViolations = null;
      target.rlProgress = null;

      // The anonymous listeners capture target, so removing them drops the views' references to
      // the fragment.
      backView.setOnClickListener(null);
      editView.setOnClickListener(null);
    }
  }
}
