/*
 * Binds the add/edit-car fragment's view fields and its click and text handlers to the views found
 * in a layout source, and returns an object that undoes those links. bind looks up each view by id
 * through the Finder, casts it and stores it in the target's field. Views that have a handler also
 * get a debouncing click listener, or a text watcher, that calls the matching method on the
 * target. The InnerUnbinder records every view that received a listener, plus the watcher, so that
 * unbind can detach them and null the target's fields. Each binding can be undone once; a second
 * unbind throws.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sohu.auto.sohuauto.R;

/**
 * T is bounded by the fragment type, so a subclass of the fragment can be bound by the same code,
 * with the target typed as that subclass.
 */
public class AddEditCarFragment$$ViewBinder<T extends AddEditCarFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view that gets a listener can be
    // recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView requires the id to exist under source; the description string tells the
    // Finder which field or method the lookup serves.
    view = finder.findRequiredView(source, R.id.tv_add_car_fragment_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_add_car_fragment_title, "field 'tvTitle'");
    // This view backs both a field and a click method, so after the cast it is also kept on the
    // unbinder, where unbind can later remove its listener.
    view = finder.findRequiredView(source, R.id.tv_add_car_fragment_delete, "field 'tvDelete' and method 'deleteCar'");
    target.tvDelete = finder.castView(view, R.id.tv_add_car_fragment_delete, "field 'tvDelete'");
    unbinder.deleteView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and forwards the accepted ones to
    // doClick, so deleteCar is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteCar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_car_fragment_city, "field 'tvSelectCity'");
    target.tvSelectCity = finder.castView(view, R.id.tv_add_car_fragment_city, "field 'tvSelectCity'");
    view = finder.findRequiredView(source, R.id.tv_add_car_fragment_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_add_car_fragment_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.ll_add_car_fragment_province, "field 'llAbbr' and method 'selectAbbr'");
    target.llAbbr = finder.castView(view, R.id.ll_add_car_fragment_province, "field 'llAbbr'");
    unbinder.abbrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAbbr();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_car_fragment_abbr, "field 'tvAbbr'");
    target.tvAbbr = finder.castView(view, R.id.tv_add_car_fragment_abbr, "field 'tvAbbr'");
    view = finder.findRequiredView(source, R.id.et_add_car_fragment_car_num, "field 'etCarNum' and method 'carNumChanged'");
    target.etCarNum = finder.castView(view, R.id.et_add_car_fragment_car_num, "field 'etCarNum'");
    unbinder.carNumView = view;
    // Only onTextChanged forwards anything. The watcher instance is stored because
    // removeTextChangedListener in unbind needs the same object that was added.
    unbinder.carNumTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The whole current text is passed on; the start, before and count arguments p1 to p3 are
        // ignored.
        target.carNumChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.carNumTextWatcher);
    view = finder.findRequiredView(source, R.id.ll_add_car_fragment_car_info, "field 'llCarInfo'");
    target.llCarInfo = finder.castView(view, R.id.ll_add_car_fragment_car_info, "field 'llCarInfo'");
    view = finder.findRequiredView(source, R.id.ll_add_car_fragment_login_info, "field 'llLoginInfo'");
    target.llLoginInfo = finder.castView(view, R.id.ll_add_car_fragment_login_info, "field 'llLoginInfo'");
    view = finder.findRequiredView(source, R.id.ll_add_car_fragment_params, "field 'llParams'");
    target.llParams = finder.castView(view, R.id.ll_add_car_fragment_params, "field 'llParams'");
    view = finder.findRequiredView(source, R.id.iv_add_car_fragment_car_pic, "field 'ivCarModel'");
    target.ivCarModel = finder.castView(view, R.id.iv_add_car_fragment_car_pic, "field 'ivCarModel'");
    view = finder.findRequiredView(source, R.id.rl_add_car_fragment_car_model, "field 'rlCarModel' and method 'selectCarModel'");
    target.rlCarModel = finder.castView(view, R.id.rl_add_car_fragment_car_model, "field 'rlCarModel'");
    unbinder.carModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarModel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_car_fragment_model, "field 'tvCarModel'");
    target.tvCarModel = finder.castView(view, R.id.tv_add_car_fragment_model, "field 'tvCarModel'");
    view = finder.findRequiredView(source, R.id.tv_add_car_fragment_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_add_car_fragment_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.btn_add_car_fragment_save, "field 'btnSave' and method 'saveCar'");
    target.btnSave = finder.castView(view, R.id.btn_add_car_fragment_save, "field 'btnSave'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCar();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_car_fragment_progress, "field 'llLoadingProgress'");
    target.llLoadingProgress = finder.castView(view, R.id.ll_add_car_fragment_progress, "field 'llLoadingProgress'");
    // The back, city-select and car-type rows bind only methods and no fields, so they touch no
    // target field; only the unbinder keeps a reference to them.
    view = finder.findRequiredView(source, R.id.iv_add_car_fragment_back, "method 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_car_fragment_city_select, "method 'selectCity'");
    unbinder.citySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_car_fragment_car_type, "method 'selectCarType'");
    unbinder.carTypeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarType();
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can supply its own InnerUnbinder subclass
   * with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddEditCarFragment> implements Unbinder {
    /**
     * This is non-null from construction until unbind completes; null means the bindings are
     * already cleared.
     */
    private T target;

    View deleteView;

    View abbrView;

    View carNumView;

    TextWatcher carNumTextWatcher;

    View carModelView;

    View saveView;

    View backView;

    View citySelectView;

    View carTypeSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeated unbind throws here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Reverses bind for one target: it removes each click listener and the text watcher recorded
     * in bind, and sets every bound field on the target to null. The view references held in this
     * unbinder's own fields are left set.
     */
    protected void unbind(final T target) {
      target.tvTitle = null;
      deleteView.setOnClickListener(null);
      target.tvDelete = null;
      target.tvSelectCity = null;
      target.tvCarType = null;
      abbrView.setOnClickListener(null);
      target.llAbbr = null;
      target.tvAbbr = null;
      ((TextView) carNumView).removeTextChangedListener(carNumTextWatcher);
      // The watcher is dropped only after it has been removed from the view above.
      carNumTextWatcher = null;
      target.etCarNum = null;
      target.llCarInfo = null;
      target.llLoginInfo = null;
      target.llParams = null;
      target.ivCarModel = null;
      carModelView.setOnClickListener(null);
      target.rlCarModel = null;
      target.tvCarModel = null;
      target.tvTips = null;
      saveView.setOnClickListener(null);
      target.btnSave = null;
      target.llLoadingProgress = null;
      backView.setOnClickListener(null);
      citySelectView.setOnClickListener(null);
      carTypeSelectView.setOnClickListener(null);
    }
  }
}
